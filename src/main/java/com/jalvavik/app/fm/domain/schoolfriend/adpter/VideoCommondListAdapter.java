/*
 * Binds FriendClass entries into half-width cards that show a rounded thumbnail, a title, a play
 * count, a duration and the title of the first tag. Each bind first sizes the card and thumbnail
 * from the screen width, then fills in content from the entry's radio ContentBean. Entries without
 * that bean get the sizing but no content. The title's selected state shows whether the entry is
 * selected.
 */
package com.jalvavik.app.fm.domain.schoolfriend.adpter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.FriendClass;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.utils.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VideoCommondListAdapter extends BaseQuickAdapter<FriendClass, BaseViewHolder> implements LoadMoreModule {


    /**
     * No data is passed here; the list is supplied later through the base adapter.
     */
    public VideoCommondListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendClass item) {
        try {
            LinearLayout llItemRoot = (LinearLayout) helper.getView(R.id.ll_item_root);
            ImageView ivRadio = (ImageView) helper.getView(R.id.iv_radio);
            TextView tvTopRightTitle = (TextView) helper.getView(R.id.tv_sort);
            TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
            TextView tvPlayNum = (TextView) helper.getView(R.id.tv_play_num);
            TextView tvTime = (TextView) helper.getView(R.id.tv_time);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llItemRoot.getLayoutParams();
            ViewGroup.LayoutParams ivLayoutParams = ivRadio.getLayoutParams();
            // Example: with a 1080 px screen and 35 dp converting to 105 px, size = 975, size2 =
            // 487 with integer division, and the thumbnail height is 487 * 96 / 170 = 275, which
            // keeps a 170:96 aspect.
            int size = ScreenUtils.getWidth(getContext()) - DensityUtil.dip2px(35);
            int size2 = size / 2;
            // Only the root's params are written back with setLayoutParams; the thumbnail's params
            // object is changed in place.
            layoutParams.width = size2;
            ivLayoutParams.width = size2;
            ivLayoutParams.height = (size2 * 96) / 170;
            llItemRoot.setLayoutParams(layoutParams);
            ContentBean radio = item.getRadio();
            // Returns after sizing, so an entry without radio content gets no image or text set
            // here.
            if (radio == null) {
                return;
            }
            //圆角
            int padding = DensityUtil.dip2px(4);
            // The same default drawable is shown while loading and on failure.
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
            // Loads through the application context, so the request is not tied to an activity
            // lifecycle; corners are rounded with a 4 dp radius and zero margin.
            Glide.with(BaseApplication.context())
                    .load(radio.getImage())
                    .dontAnimate()
                    .transform(new RoundedCornersTransformation(padding, 0))
                    .apply(options)
                    .into(ivRadio);


            // Both branches set the state because holders are recycled.
            if (item.isSelect()) {
                tvTitle.setSelected(true);
            } else {
                tvTitle.setSelected(false);
            }

            // Only the first tag is shown, and the label is removed from the layout when there are
            // no tags.
            if (item.getTag() != null && item.getTag().size() > 0) {
                tvTopRightTitle.setVisibility(View.VISIBLE);
                tvTopRightTitle.setText(item.getTag().get(0).getTitle());
            } else {
                tvTopRightTitle.setVisibility(View.GONE);
            }
            tvTitle.setText(radio.getTitle());
            // Appending an empty string turns the count into text before it is set.
            tvPlayNum.setText(radio.getLearn_num() + "");
            tvTime.setText(TimeFormater.formatMsString(radio.getDuration()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


    }
}
