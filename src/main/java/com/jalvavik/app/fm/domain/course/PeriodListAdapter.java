/*
 * Binds course items to list rows, showing the title, play icon, a tip marker, and a status line
 * of duration, learner count and study state. The study state comes from the item's learn status
 * and is overridden by the selected flag, which marks the item as currently being studied with an
 * accent title color. Clicks on the row's more button are reported as child clicks.
 */
package com.jalvavik.app.fm.domain.course;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;

public class PeriodListAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {

    public PeriodListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.iv_play_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTimeCountStatus = helper.getView(R.id.tv_time_count_status);
        ImageView ivPlayStatus = helper.getView(R.id.iv_play_status);
        TextView tvTip = helper.getView(R.id.tv_tip);
        tvTitle.setText(item.getTitle());
        // Colors are reset on every bind because rows are reused; without this, a recycled row
        // could keep a previous item's color.
        tvTitle.setTextColor(Color.parseColor("#333333"));
        String status = "未学习";
        // Learn status "2" reads as finished and "1" as unfinished; any other value, or no learn
        // record, keeps the not-studied label.
        if (item.getLearn() != null) {
            String subStatus = item.getLearn().getStatus();
            if ("2".equals(subStatus)) {
                status = "已学完";
                tvTitle.setTextColor(Color.parseColor("#FF999999"));
                tvTimeCountStatus.setTextColor(Color.parseColor("#FF999999"));
            } else if ("1".equals(subStatus)) {
                status = "未学完";
                tvTitle.setTextColor(Color.parseColor("#333333"));
                tvTimeCountStatus.setTextColor(Color.parseColor("#FF666666"));
            }
        }
        // Selection wins over learn status. For example, a finished item that is selected shows
        // the studying label, the playing icon, the accent title and a visible tip.
        if (item.isSelected()) {
            ivPlayStatus.setImageResource(R.mipmap.audio_icon_playing);
            tvTitle.setTextColor(Color.parseColor("#C09251"));
            tvTimeCountStatus.setTextColor(Color.parseColor("#FF666666"));
            tvTip.setVisibility(View.VISIBLE);
            status = "学习中";
        } else {
            ivPlayStatus.setImageResource(R.mipmap.alumnus_icon_story_play);
            tvTip.setVisibility(View.INVISIBLE);
            // Unselected rows recompute the state from the learn record, with the same labels and
            // colors as the first pass.
            if (item.getLearn() != null) {
                String subStatus = item.getLearn().getStatus();
                if ("2".equals(subStatus)) {
                    status = "已学完";
                    tvTitle.setTextColor(Color.parseColor("#FF999999"));
                    tvTimeCountStatus.setTextColor(Color.parseColor("#FF999999"));
                } else if ("1".equals(subStatus)) {
                    status = "未学完";
                    tvTitle.setTextColor(Color.parseColor("#333333"));
                    tvTimeCountStatus.setTextColor(Color.parseColor("#FF666666"));
                }
            } else {
                // As in the first pass, an unselected item with no learn record is shown as
                // not studied.
                status = "未学习";
                tvTitle.setTextColor(Color.parseColor("#333333"));
                tvTimeCountStatus.setTextColor(Color.parseColor("#FF666666"));
            }
        }
        // Example: an unselected item with learn status "1" ends with the unfinished label, after
        // the formatted duration and learner count, separated by vertical bars.
        String timeText = String.format("%s | %s人学过 | %s", TimeFormater.formatMsString(item.getDuration()), item.getLearn_num(), status);
        tvTimeCountStatus.setText(timeText);
    }
}
