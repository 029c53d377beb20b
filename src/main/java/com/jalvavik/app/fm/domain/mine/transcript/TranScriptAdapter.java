/*
 * Binds each transcript entry to a list row. The course image and title come from the radio
 * object. The cut-off date, rank and total come from the user score, and ranks 1 to 3 also get a
 * badge. Each branch sets or resets every view it touches, because row holders are reused across
 * positions. Implementing LoadMoreModule gives the adapter the paging support that the fragment
 * switches on.
 */
package com.jalvavik.app.fm.domain.mine.transcript;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.TranScriptBean;
import com.jalvavik.app.fm.utils.DateUtil;

import java.text.ParseException;

public class TranScriptAdapter extends BaseQuickAdapter<TranScriptBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public TranScriptAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TranScriptBean item) {
        ImageView ivUser = helper.getView(R.id.iv_user);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView ivStatus = helper.getView(R.id.iv_status);
        TextView tvPos = helper.getView(R.id.tv_position);
        TextView tvScore = helper.getView(R.id.tv_score);

        // Without a course, the image and title are cleared so the recycled holder shows nothing
        // from an earlier row.
        if (item.getRadio() != null) {
            Glide.with(BaseApplication.context()).load(item.getRadio().getImage()).into(ivUser);
            tvTitle.setText(item.getRadio().getTitle());
        } else {
            // Clearing the Glide request first stops an earlier image load from landing in this
            // reused view.
            Glide.with(BaseApplication.context()).clear(ivUser);
            ivUser.setImageDrawable(null);
            tvTitle.setText("");
        }
        if (item.getUserScore() != null) {
            TranScriptBean.UserScoreBean user = item.getUserScore();
            String time;
            try {
                // The update time is multiplied by 1000 to get milliseconds, so 1700000000 becomes
                // 1700000000000; the long literal keeps the product in long arithmetic.
                time=DateUtil.longToString(user.getUpdate_time()*1000L, "yyyy年MM月dd日");
                String strinformat= String.format("统计截止%s",time);
                tvTime.setText(strinformat);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The rank and total are shown as plain numbers, so a rank of 0 displays as "0".
            tvPos.setText(String.valueOf(user.getRanking()));
            tvScore.setText(String.valueOf(user.getTotal()));
            // Only ranks 1, 2 and 3 show a badge, each with its own icon; any other value, such as
            // 4 or 0, hides it.
            switch (user.getRanking()) {
                case 1:
                    ivStatus.setImageResource(R.mipmap.mine_icon_performance_top1);
                    ivStatus.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ivStatus.setImageResource(R.mipmap.mine_icon_performance_top2);
                    ivStatus.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ivStatus.setImageResource(R.mipmap.mine_icon_performance_top3);
                    ivStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    ivStatus.setVisibility(View.GONE);
                    break;
            }

        } else {
            // Without a score the badge is hidden, so a recycled row shows no earlier badge.
            ivStatus.setVisibility(View.GONE);
            // Entries without a score get placeholder text, "--" for rank and 0 for total.
            tvTime.setText("暂未参加课程");
            tvPos.setText("--");
            tvScore.setText("0");
        }

    }
}
