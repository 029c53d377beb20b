/*
 * Binds content entries into cards that show a rounded cover image, title, description and
 * formatted duration. Spacer views alternate by position, so even and odd items get mirrored side
 * gaps. It implements LoadMoreModule for the list's load-more support.
 */
package com.jalvavik.app.fm.domain.main.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.utils.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class KnowUsAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    public KnowUsAdapter(Context context, int layoutId) {
        super(layoutId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        // The adapter position, not the layout position, decides which spacer is shown below.
        int pos = helper.getAdapterPosition();
        View leftSpace = helper.getView(R.id.view_left_space);
        View rightSpace = helper.getView(R.id.view_right_space);
        ImageView ivBg = helper.getView(R.id.iv_radio);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDes = helper.getView(R.id.tv_des);
        TextView tvTime = helper.getView(R.id.tv_time);

        tvTitle.setText(item.getTitle());
        tvDes.setText(item.getDescribe());
        RequestOptions options = RequestOptions
                .placeholderOf(R.mipmap.pic_course16x9_default)
                .error(R.mipmap.pic_course16x9_default);
        // Corners are rounded on all four sides by 5dp converted to pixels, with zero margin. The
        // default 16:9 image covers both loading and failure.
        Glide.with( BaseApplication.context()).load(item.getImage()).dontAnimate()
                .transform(new RoundedCornersTransformation( DensityUtil.dip2px(5),0, RoundedCornersTransformation.CornerType.ALL))
                .apply(options).dontAnimate()
                .into(ivBg);


        tvTime.setText(TimeFormater.formatMsString(item.getDuration()));

        // Even positions show only the right spacer and odd positions only the left: position 0
        // gets its gap on the right, position 1 on the left and position 2 on the right again.
        // Both branches set both views because a recycled holder keeps the visibility from its
        // last bind.
        if (pos % 2 == 0){
            leftSpace.setVisibility(View.GONE);
            rightSpace.setVisibility(View.VISIBLE);
        }else {
            leftSpace.setVisibility(View.VISIBLE);
            rightSpace.setVisibility(View.GONE);
        }

    }
}
