/*
 * Binds each ContentBean to one row. The card is sized from the screen width, the title and tag
 * text are filled in, and the rounded cover image is loaded through Glide. The duration is
 * formatted for display. The LoadMoreModule interface adds BaseQuickAdapter's load-more support,
 * which the fragment turns off.
 */
package com.jalvavik.app.fm.domain.goodridge;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.utils.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GoodRidgeListAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    public GoodRidgeListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        ImageView ivBg = helper.getView(R.id.iv_bg);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDes = helper.getView(R.id.tv_des);
        RelativeLayout rlEssential = helper.getView(R.id.rl_essential);
        TextView tvTime = helper.getView(R.id.tv_time);

        ViewGroup.LayoutParams layoutParams = rlEssential.getLayoutParams();
        // The card is the screen width less 30dp, so it shrinks with the device width.
        layoutParams.width = ScreenUtils.getWidth(context) - DensityUtil.dip2px(30);
        // Multiplying before dividing keeps the 96:170 ratio; 96/170 alone is 0 in integer math.
        // For example, a width of 1050px gives 100800/170, which truncates to 592px.
        layoutParams.height = layoutParams.width * 96/170;
        tvTitle.setText(item.getTitle());
        tvDes.setText(item.getTag());
        // The same default picture covers both the loading wait and a failed load.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.pic_course16x9_default)
                .error(R.mipmap.pic_course16x9_default);
        // Using the application context ties the image request to the app's lifecycle rather than
        // the activity's. The corners are rounded by 5dp with no margin.
        Glide.with(BaseApplication.context()).load(item.getImage()).dontAnimate()
                .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                .apply(requestOptions).dontAnimate().into(ivBg);
        tvTime.setText(TimeFormater.formatMsString(item.getDuration()));
    }
}
