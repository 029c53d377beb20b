/*
 * Fills item_mine_evalute rows for the "exam" list from MineExamBean items. A row whose radio is
 * null is blanked and returned from early, so its status button gets no colour or state. Otherwise
 * the radio's image and title are shown, and unlock_status with examInfo choose the button's look.
 * tv_status is registered as a child click view so that ExamFragment receives its taps.
 */
package com.jalvavik.app.fm.domain.mine.exam;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.MineExamBean;

public class ExamAdapter extends BaseQuickAdapter<MineExamBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used only to resolve colors and drawables.
     */
    private Context context;

    public ExamAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        addChildClickViewIds(R.id.tv_status);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineExamBean item) {
        // A row with no radio is cleared, so a recycled holder shows nothing of the previous row.
        if(item.getRadio()==null){
            Glide.with(BaseApplication.context()).clear(helper.<ImageView>getView(R.id.iv_user));
            helper.setText(R.id.tv_title, "").setText(R.id.tv_status, "");
            // Removing the background as well as the text leaves none of the previous row's button
            // look on a recycled holder.
            helper.getView(R.id.tv_status).setBackground(null);
            return;
        }
        ImageView ivUser = helper.getView(R.id.iv_user);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvStatus = helper.getView(R.id.tv_status);
        //设置item中的内容
        Glide.with(BaseApplication.context()).load(item.getRadio().getImage()).into(ivUser);
        tvTitle.setText(item.getRadio().getTitle());

        // Any unlock_status other than 1 shows 待解锁 in gray. With 1, examInfo decides: a score of
        // 90 yields 得分:90 on the completed background, and null yields the 开始考试 prompt.
        if (item.getUnlock_status() != 1) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
            tvStatus.setBackground(context.getResources().getDrawable(R.drawable.mine_exam_unlock));
            tvStatus.setText("待解锁");
        } else {
            if (item.getExamInfo() != null) {
                tvStatus.setText("得分:" + item.getExamInfo().getScore());
                tvStatus.setTextColor(context.getResources().getColor(R.color.theme_text_color));
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.mine_exam_lock_complete));
            } else {
                tvStatus.setTextColor(context.getResources().getColor(R.color.white));
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.mine_exam_lock_no_complete));
                tvStatus.setText("开始考试");
            }
        }
    }
}
