/*
 * Binds ContentBean entries into list rows showing a title, a "duration | learners" line, a play
 * icon and a divider, with load-more support from LoadMoreModule. The icon and the title's
 * selected state follow isSelected, and the divider is hidden on the last data row. When
 * setHide(true) is in effect, rows whose learn status is "2" are collapsed to zero size instead of
 * being removed, so data size and positions stay unchanged.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;

public class DayBusinessAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;
    /**
     * Read only during convert, so rows already on screen change only after they are bound again.
     */
    private boolean isHide;

    public void setHide(boolean hide) {
        isHide = hide;
    }


    public DayBusinessAdapter(Context context, int resLayoutId) {
        super(resLayoutId);
        this.context = context;
        // Taps on the share area and the row root reach the host as child clicks, not item clicks.
        addChildClickViewIds(R.id.rl_share, R.id.item_root_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, ContentBean contentBean) {
        TextView tvTitle = helper.getView(R.id.tv_title);

        TextView tvTimeCountStatus = helper.getView(R.id.tv_time_count_status);

        ImageView ivPlayStatus = helper.getView(R.id.iv_play_status);

        tvTitle.setText(contentBean.getTitle());

        View line = helper.getView(R.id.line);

        // With no learn record the status stays empty, so such rows are never hidden.
        String learnStatus = "";

        if (contentBean.getLearn() != null) {
            learnStatus = contentBean.getLearn().getStatus();
        }
        // 2 已学完
        if (isHide) {
            if ("2".equals(learnStatus)) {
                setItemVisible(helper, View.GONE);
            } else {
                setItemVisible(helper, View.VISIBLE);
            }
        } else {
            setItemVisible(helper, View.VISIBLE);
        }


        String tvTimeCountStatusStr = String.format("%s | %s人学过", TimeFormater.formatMsString(contentBean.getDuration()), contentBean.getLearn_num());
        tvTimeCountStatus.setText(tvTimeCountStatusStr);

        //播放选中状态

        if (contentBean.isSelected()) {
            ivPlayStatus.setImageResource(R.mipmap.xiaoyou_icon_playing);
            tvTitle.setSelected(true);

        } else {
            ivPlayStatus.setImageResource(R.mipmap.alumnus_icon_story_play);
            tvTitle.setSelected(false);

        }
        // Only the final entry in getData() loses its divider; every other row shows it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }


    }


    /**
     * 0 (View.VISIBLE) restores MATCH_PARENT by WRAP_CONTENT; any other value hides the root and
     * sets its size to 0 by 0, so a collapsed row takes no space.
     */
    public void setItemVisible(BaseViewHolder helper, int isVisible) {
        LinearLayout llBuryingLayout = (LinearLayout) helper.getView(R.id.item_root_layout);
        if (llBuryingLayout != null) {
            if (isVisible == 0) {
                llBuryingLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams ll = llBuryingLayout.getLayoutParams();
                if (ll != null) {
                    ll.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    ll.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
            } else {
                llBuryingLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams ll = llBuryingLayout.getLayoutParams();

                if (ll != null) {
                    ll.width = 0;
                    ll.height = 0;
                }

            }
        }
    }

}
