/*
 * Binds ContentBean entries into rows with a title, a "duration | learners" line, an optional rank
 * icon and a divider, with load-more through LoadMoreModule. The constructor's flag decides
 * whether the icon is shown at all, and its index picks between two sets of images for the first
 * three positions. When setHide(true) is in effect, rows whose learn status is "2" are collapsed
 * to zero size rather than removed, so data size and positions stay unchanged. Selection only
 * toggles the title's selected state, and the divider is dropped on the last data row.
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

public class DayBusinessNewAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;
    private boolean isHide;
    private boolean show;//是否显示前三序号
    /**
     * Index 1 selects the icon_day_new1 to 3 images; any other value selects icon_day_new4 to 6.
     */
    private int index;

    public void setHide(boolean hide) {
        isHide = hide;
    }


    public DayBusinessNewAdapter(Context context, int resLayoutId,boolean isSHOW,int index) {
        super(resLayoutId);
        this.context = context;
        this.show = isSHOW;
        this.index = index;
        // Taps on the share area and the row root reach the host as child clicks.
        addChildClickViewIds(R.id.rl_share, R.id.item_root_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, ContentBean contentBean) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView iv_play_status = helper.getView(R.id.iv_num);
        LinearLayout view = helper.getView(R.id.item_root_layout);
        TextView tvTimeCountStatus = helper.getView(R.id.tv_time_count_status);
        tvTitle.setText(contentBean.getTitle());

        View line = helper.getView(R.id.line);

        String learnStatus = "";

        // An absent learn record leaves the status empty, so the row is never collapsed.
        if (contentBean.getLearn() != null) {
            learnStatus = contentBean.getLearn().getStatus();
        }
        if (!show){
            iv_play_status.setVisibility(View.GONE);
        }else{
            iv_play_status.setVisibility(View.VISIBLE);
            // Example: with the flag on and index 2, position 2 gets icon_day_new6 and position 3
            // keeps the cleared image.
            int adapterPosition = helper.getAdapterPosition();
            // Only positions 0 to 2 set an icon; later rows are left without an image.
            iv_play_status.setImageDrawable(null);
            if (index==1){
                switch (adapterPosition){
                    case 0:
                        iv_play_status.setImageResource(R.mipmap.icon_day_new1);
                        break;
                    case 1:
                        iv_play_status.setImageResource(R.mipmap.icon_day_new2);
                        break;
                    case 2:
                        iv_play_status.setImageResource(R.mipmap.icon_day_new3);
                        break;
                }
            }else {
                switch (adapterPosition){
                    case 0:
                        iv_play_status.setImageResource(R.mipmap.icon_day_new4);
                        break;
                    case 1:
                        iv_play_status.setImageResource(R.mipmap.icon_day_new5);
                        break;
                    case 2:
                        iv_play_status.setImageResource(R.mipmap.icon_day_new6);
                        break;
                }
            }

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
            tvTitle.setSelected(true);

        } else {
            tvTitle.setSelected(false);

        }
        // Only the final entry in getData() loses its divider.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 0 (View.VISIBLE) restores MATCH_PARENT by WRAP_CONTENT; any other value hides the root and
     * shrinks it to 0 by 0.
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
