/*
 * Renders one article search row in the three-image layout for the multi-type search adapter.
 * itemData unwraps the inner ArticleSearchBean, binds the title and read count, and loads up to
 * three images into fixed slots. It also sets a row click that opens the article web page, built
 * from the article id and the current user id. Visibility is managed through setItemVisible from
 * BaseAdapterItem.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ArticleSearchBean;
import com.jalvavik.app.fm.bean.SearchArticleBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;

import java.util.List;

public class SearchArticleThreePicItem extends BaseAdapterItem implements IBaseAdapterItem<SearchArticleBean> {

    public SearchArticleThreePicItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_articlesearch_three;
    }

    @Override
    public void itemData(BaseViewHolder baseViewHolder, SearchArticleBean searchArticleBean) {
        if (searchArticleBean != null) {
            ArticleSearchBean searchBean = searchArticleBean.getSearchBean();
            // Returning here leaves the row's visibility and previous content as they were.
            if (searchBean == null) {
                return;
            }
            TextView tv_title = baseViewHolder.getView(R.id.tv_title);
            ImageView iv_img1 = baseViewHolder.getView(R.id.iv_img1);
            ImageView iv_img2 = baseViewHolder.getView(R.id.iv_img2);
            ImageView iv_img3 = baseViewHolder.getView(R.id.iv_img3);
            TextView tv_read_count = baseViewHolder.getView(R.id.tv_read_count);

            LinearLayout itemRootLayout = baseViewHolder.getView(R.id.item_root_layout);
            // The handler is set again on each bind so it uses this row's current article; the id
            // fills both the URL and the description argument passed to UrlRedirectActivity.
            itemRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchBean != null) {
                        String urlWeb = "https://m.app-host.example/#/article?&id=%s&showtitle=1&uid=%s";
                        String ur = String.format(urlWeb, searchBean.getId(), AccountHelper.getUserId());
                        UrlRedirectActivity.startWithDesc(context, null, ur, 0L, String.valueOf(searchBean.getId()));
                    }
                }
            });

            // All three slots share the same square default as placeholder and error image.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default);
            List<String> img = searchBean.getImage();

            // Each slot is filled only when the list has an image at that index. For example, two
            // images load slots one and two and make no request for slot three.
            if (img != null && img.size() > 0) {
                Glide.with(XDJYApplication.context())
                        .load(img.get(0))
                        .apply(options)
                        .into(iv_img1);
            }
            if (img != null && img.size() > 1) {
                Glide.with(XDJYApplication.context())
                        .load(img.get(1))
                        .apply(options)
                        .into(iv_img2);
            }
            if (img != null && img.size() > 2) {
                Glide.with(XDJYApplication.context())
                        .load(img.get(2))
                        .apply(options)
                        .into(iv_img3);
            }
            // 设置标题
            tv_title.setText(Html.fromHtml(searchBean.getTitle()));
            // 设置播放量
            tv_read_count.setText(String.format("%s阅读", searchBean.getView_num()));
            // Shows the row again in case it was hidden while bound to a null bean.
            setItemVisible(baseViewHolder, View.VISIBLE);
        } else {
            setItemVisible(baseViewHolder, View.GONE);
        }
    }
}
