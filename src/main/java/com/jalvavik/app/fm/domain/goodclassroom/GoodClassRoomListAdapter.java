/*
 * Fills each list row from a ContentBean. It sizes the banner container to the screen width less
 * 30dp at a 170:96 ratio and sets the title and description. It then loads the image with rounded
 * corners and shows the formatted duration.
 */
package com.jalvavik.app.fm.domain.goodclassroom;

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

/**
 * 精彩课室adapter
 */

public class GoodClassRoomListAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public GoodClassRoomListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        ImageView iv_bg = helper.getView(R.id.iv_bg);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_des = helper.getView(R.id.tv_des);
        RelativeLayout rlEssential = helper.getView(R.id.rl_essential);
        TextView tv_time = helper.getView(R.id.tv_time);

        ViewGroup.LayoutParams layoutParams = rlEssential.getLayoutParams();
        // Example: on a 1080px-wide screen where dip2px(30) gives 90, imgWidth is 990 and
        // imgheight is 990 * 96 / 170 = 559 after integer division; multiplying first matters,
        // since 96 / 170 alone is 0 in int arithmetic.
        int imgWidth = ScreenUtils.getWidth(context) - DensityUtil.dip2px(30);
        int imgheight = imgWidth * 96 / 170;
        layoutParams.width = imgWidth;
        layoutParams.height = imgheight;
        tv_title.setText(item.getTitle());
        tv_des.setText(item.getDescribe());

        // The same default picture stands in while loading and when loading fails.
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default)
                .error(R.mipmap.pic_course16x9_default);
        // Corner radius is 5dp with no margin; the request uses the application context rather
        // than the adapter's context.
        Glide.with(BaseApplication.context())
                .load(item.getImage())
                .dontAnimate()
                .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                .apply(options)
                .dontAnimate()
                .into(iv_bg);

        tv_time.setText(TimeFormater.formatMsString(item.getDuration()));


    }
}
