/*
 * Renders one article search row in the single-image layout for the multi-type search adapter.
 * itemData unwraps the ArticleSearchBean inside the row bean and binds the title, description,
 * read count and first image. It also sets a click handler on the row root that opens the article
 * web page. Row visibility is set through setItemVisible from BaseAdapterItem.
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

public class SearchArticleOnePicItem extends BaseAdapterItem implements IBaseAdapterItem<SearchArticleBean> {

    public SearchArticleOnePicItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_articlesearch_one;
    }

    @Override
    public void itemData(BaseViewHolder baseViewHolder, SearchArticleBean searchArticleBean) {
        if (searchArticleBean != null) {
            ArticleSearchBean searchBean = searchArticleBean.getSearchBean();
            // A row bean without an inner search bean returns here without changing the row's
            // visibility or content.
            if (searchBean == null) {
                return;
            }
            TextView tv_title = baseViewHolder.getView(R.id.tv_title);
            ImageView ivImg = baseViewHolder.getView(R.id.iv_img);
            TextView tv_des = baseViewHolder.getView(R.id.tv_des);
            TextView tv_read_count = baseViewHolder.getView(R.id.tv_read_count);

            LinearLayout itemRootLayout = baseViewHolder.getView(R.id.item_root_layout);
            // The listener is set again on every bind, so the captured searchBean matches the
            // row's current item.
            itemRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchBean != null) {
                        String urlWeb = "https://m.app-host.example/#/article?&id=%s&showtitle=1&uid=%s";
                        // The page URL is filled with the article id and the current user id; for
                        // example, id 42 and user id 7 become the id and uid query values. The id
                        // is also passed as the description argument, and context is inherited
                        // from BaseAdapterItem.
                        String ur = String.format(urlWeb, searchBean.getId(), AccountHelper.getUserId());
                        UrlRedirectActivity.startWithDesc(context, null, ur, 0L, String.valueOf(searchBean.getId()));
                    }
                }
            });

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default);
            List<String> img = searchBean.getImage();

            // Only the first image is used; with a null or empty list no load is made.
            if (img != null && img.size() > 0) {
                Glide.with(XDJYApplication.context())
                        .load(img.get(0))
                        .apply(options)
                        .into(ivImg);
            }

            tv_title.setText(Html.fromHtml(searchBean.getTitle()));
            tv_des.setText(Html.fromHtml(searchBean.getContent()));
            // 设置播放量
            tv_read_count.setText(String.format("%s阅读", searchBean.getView_num()));
            setItemVisible(baseViewHolder, View.VISIBLE);
        } else {
            setItemVisible(baseViewHolder, View.GONE);
        }
    }
}
