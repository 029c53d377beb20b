/*
 * Renders one topic row in search results from the article inside a SearchArticleBean, loading its
 * first image and opening the article page when the row is tapped. The adapter calls itemData for
 * each row. A null bean hides the row and a usable article shows it. A bean without an article
 * returns early and leaves the row's visibility as it was.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class SearchTopicsItem extends BaseAdapterItem implements IBaseAdapterItem<SearchArticleBean> {

    public SearchTopicsItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_topics_search;
    }

    @Override
    public void itemData(BaseViewHolder helper, SearchArticleBean item) {
        if (item != null) {
            final ArticleSearchBean searchBean = item.getSearchBean();
            if(searchBean==null){
                return;
            }
            // The listener captures the final searchBean, so each tap uses the article bound at
            // that moment.
            LinearLayout itemRootLayout = helper.getView(R.id.item_root_layout);
            itemRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchBean != null) {
                        String urlTemplate = "https://m.article-host.example/#/article?&id=%s&showtitle=1&uid=%s";
                        // Both %s slots are filled in order, with the article id first and the
                        // current user id second. For example, id 42 and user 7 give
                        // "...article?&id=42&showtitle=1&uid=7".
                        String url = String.format(urlTemplate,searchBean.getId(),AccountHelper.getUserId());
                        UrlRedirectActivity.startWithDesc(context,null,url,0L,String.valueOf(searchBean.getId()));
                    }
                }
            });
            ImageView iv_topics = (ImageView) helper.getView(R.id.iv_topics);
            // The same default picture is used while the image loads and if loading fails.
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
            List<String> img = searchBean.getImage();
            // Only the first image is used. When the list is null or empty no load starts, so the
            // ImageView keeps whatever it showed before.
            if(img!=null && img.size()>0){
                Glide.with(XDJYApplication.context())
                        .load(img.get(0))
                        .apply(options)
                        .into(iv_topics);
            }
            setItemVisible(helper,View.VISIBLE);
        } else {
            setItemVisible(helper,View.GONE);
        }
    }
}
