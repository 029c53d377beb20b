/*
 * Binds each EffectiveTutorBean to a single image view by loading its poster through Glide with
 * rounded corners. A square default picture is used both while loading and when the load fails.
 * LoadMoreModule lets the base adapter add paging.
 */
package com.jalvavik.app.fm.domain.main.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.EffectiveTutorBean;
import com.jalvavik.app.fm.utils.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/***
 * 精选导师
 */
public class EffectiveTutorAdapter extends BaseQuickAdapter<EffectiveTutorBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public EffectiveTutorAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EffectiveTutorBean item) {

        ImageView ivEffective = helper.getView(R.id.iv_effective);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default);

        // Loading through the application context ties the request to the app rather than to the
        // hosting screen's lifecycle. The transformation rounds all corners by 5dp converted to
        // pixels, with a margin of 0.
        Glide.with(BaseApplication.context())
                .load(item.getPoster())
                .dontAnimate()
                .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                .apply(requestOptions)
                .dontAnimate()
                .into(ivEffective);
    }

}
