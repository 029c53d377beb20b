/*
 * Fills one row per ContentBean with its title, description, a Glide-loaded image with 5dp rounded
 * corners and a formatted duration. The row's adapter position then picks which of two spacer
 * views is shown, so the side gaps alternate. A default picture is shown while the image loads and
 * also when the load fails. Implementing LoadMoreModule lets BaseQuickAdapter attach its load-more
 * support.
 */
package com.jalvavik.app.fm.domain.main.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

public class AlumnaAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public AlumnaAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {

        // Parity comes from the RecyclerView adapter position, so any rows the adapter places
        // ahead of the data change which items count as even. A position of -1 gives -1 % 2 == -1
        // and falls into the odd branch.
        int pos = helper.getAdapterPosition();
        View viewLeftSpace = helper.getView(R.id.view_left_space);
        View viewRightSpace = helper.getView(R.id.view_right_space);
        ImageView ivBg = helper.getView(R.id.iv_radio);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDes = helper.getView(R.id.tv_des);
        TextView tvTime = helper.getView(R.id.tv_time);

        tvTitle.setText(item.getTitle());
        tvDes.setText(item.getDescribe());

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.pic_course16x9_default)
                .error(R.mipmap.pic_course16x9_default);

        Glide.with(BaseApplication.context())
                .load(item.getImage())
                .dontAnimate()
                .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                .apply(requestOptions)
                .dontAnimate()
                .into(ivBg);

        tvTime.setText(TimeFormater.formatMsString(item.getDuration()));

        // Alternate the side spacing between the two grid columns
        if (pos % 2 == 0) {
            // Each branch sets both spacers because recycled holders keep their last visibility.
            // Position 0 ends with only the right gap, position 1 with only the left.
            viewLeftSpace.setVisibility(View.GONE);
            viewRightSpace.setVisibility(View.VISIBLE);
        } else {
            viewLeftSpace.setVisibility(View.VISIBLE);
            viewRightSpace.setVisibility(View.GONE);
        }
    }
}
