/*
 * Binds category entries into grid cells, each showing the entry's icon, loaded by Glide, and its
 * name. The adapter implements LoadMoreModule, so the BaseQuickAdapter load-more support is
 * available to whichever list hosts it.
 */
package com.jalvavik.app.fm.domain.main.home;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.HomeClassifyBean;

public class HomeTagAdapter extends BaseQuickAdapter<HomeClassifyBean, BaseViewHolder> implements LoadMoreModule {
    private boolean isLimitTextLength;

    public HomeTagAdapter( Context context, int layoutResId, boolean isLimitTextLength) {
        super(layoutResId);

        this.isLimitTextLength = isLimitTextLength;
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeClassifyBean item) {
        Log.d("HomeTagAdapter", String.valueOf(helper.getLayoutPosition()));
        ImageView tvClassify = helper.getView(R.id.iv_classify);
        TextView tvTitle = helper.getView(R.id.tv_title);
        // The same default image serves as placeholder while the icon loads and as the fallback
        // when loading fails or the URL is null.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default);
        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than a screen's.
        Glide.with(BaseApplication.context()).load(item.getIcon()).apply(options)
                .into(tvClassify);
        tvTitle.setText(item.getName());
    }


}
