/*
 * Binds ContentBean entries into rows whose root is sized to the screen width less 80dp, each
 * showing a title, a "duration | learners" line, a rank image and a divider, with load-more
 * through LoadMoreModule. The first three positions always get the icon_day_new1 to 3 images and
 * later rows an empty image. The title's selected state follows isSelected, and the last data row
 * has no divider.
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
import com.jalvavik.app.fm.utils.AbScreenUtils;

public class DayBusinessNewAdapter2 extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;
    private boolean isHide;

    public void setHide(boolean hide) {
        isHide = hide;
    }


    public DayBusinessNewAdapter2(Context context, int resLayoutId) {
        super(resLayoutId);
        this.context = context;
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

        // When the root has no layout params its size is left as it is.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // Example: on a 1080px screen at 3x density, 80dp is 240px, leaving an 840px row.
            layoutParams.width= AbScreenUtils.getScreenWidth(context)-AbScreenUtils.dp2px(context,80f);
            layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        }


        String learnStatus = "";

        if (contentBean.getLearn() != null) {
            learnStatus = contentBean.getLearn().getStatus();
        }
        // The icon is shown on every row, but only positions 0 to 2 get a rank image; later rows
        // have the image cleared.
        iv_play_status.setVisibility(View.VISIBLE);
        // Example: position 1 shows icon_day_new2, while position 5 falls to the default branch.
        int adapterPosition = helper.getAdapterPosition();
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
          default:
              iv_play_status.setImageDrawable(null);
              break;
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
