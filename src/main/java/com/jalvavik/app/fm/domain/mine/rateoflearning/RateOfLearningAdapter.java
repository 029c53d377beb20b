/*
 * Renders one row per LearningProgressBean: a cover image and title, five step icons that light
 * when the matching progress flag equals 1, and a completion bar with a percentage. A row whose
 * radio_id equals its playback_id hides the live step and computes the percentage out of three
 * instead of four. A four-step row at 100% swaps the bar area for the status view. Taps on the
 * step views and the status view are reported as child clicks for the hosting list to handle.
 */
package com.jalvavik.app.fm.domain.mine.rateoflearning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.LearningProgressBean;

public class RateOfLearningAdapter extends BaseQuickAdapter<LearningProgressBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    public RateOfLearningAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        // Registering these ids makes BaseQuickAdapter report taps on them as item-child clicks; a
        // view id left out here gets no click callback.
        addChildClickViewIds(R.id.ll_schedule_test, R.id.ll_schedule_video, R.id.ll_schedule_live,
                R.id.ll_schedule_exam, R.id.ll_schedule_precept, R.id.tv_status);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningProgressBean item) {
        ImageView ivUser = helper.getView(R.id.iv_user);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvStatus = helper.getView(R.id.tv_status);
        ImageView ivEvaluate = helper.getView(R.id.iv_evaluate);
        ImageView ivVideo = helper.getView(R.id.iv_video);
        ImageView ivDialog = helper.getView(R.id.iv_dialog);
        ImageView ivExam = helper.getView(R.id.iv_exam);
        ImageView ivExercise = helper.getView(R.id.iv_exercise);
        ProgressBar progressBar = helper.getView(R.id.progress);
        TextView tvProgress = helper.getView(R.id.tv_progress);
        View vView = helper.getView(R.id.v_view);
        TextView tvProgressValue = helper.getView(R.id.tv_progress_value);
        RelativeLayout rlRight = helper.getView(R.id.rl_right);
        LinearLayout llScheduleLive = helper.getView(R.id.ll_schedule_live);

        // When the two ids are equal, the live step and its separator view are hidden; the
        // visibility set here later selects the four-step or three-step formula.
        if (Long.compare(item.getRadio_id(), item.getPlayback_id()) == 0) {
            llScheduleLive.setVisibility(View.GONE);
            vView.setVisibility(View.GONE);
        } else {
            llScheduleLive.setVisibility(View.VISIBLE);
            vView.setVisibility(View.VISIBLE);
        }
        if (item.getRadio() != null) {
            Glide.with(BaseApplication.context())
                    .load(item.getRadio().getImage())
                    .into(ivUser);
            // The title is the radio title and the lecturer name joined by a middle dot, e.g.
            // "Title·Lecturer".
            tvTitle.setText(item.getRadio().getTitle() + "·" + item.getLecturer().getName());
        }
        if (item.getProgress() != null) {
            ivEvaluate.setSelected(1 == item.getProgress().getEvaluate());
            ivVideo.setSelected(1 == item.getProgress().getRadio());
            ivDialog.setSelected(1 == item.getProgress().getLive());
            ivExam.setSelected(1 == item.getProgress().getExam());
            ivExercise.setSelected(1 == item.getProgress().getExercise());
        } else {
            ivEvaluate.setSelected(false);
            ivVideo.setSelected(false);
            ivDialog.setSelected(false);
            ivExam.setSelected(false);
            ivExercise.setSelected(false);
        }

        // Counts the radio, live, exam and exercise flags that equal 1; the evaluate flag lights
        // its icon but is not counted.
        int progress = 0;
        if (item.getProgress() != null) {
            if (1 == item.getProgress().getRadio()) {
                progress++;
            }
            if (1 == item.getProgress().getLive()) {
                progress++;
            }
            if (1 == item.getProgress().getExam()) {
                progress++;
            }
            if (1 == item.getProgress().getExercise()) {
                progress++;
            }
        }
        if (llScheduleLive.getVisibility() == View.VISIBLE) {
            // Integer percentage of four steps: 3 done gives 300/4 = 75, and 1 done gives 25.
            progress = (progress * 100) / 4;
            progressBar.setProgress(progress);
            tvProgressValue.setText(progressBar.getProgress() + "%");
            // Only a full 100 hides the bar area and shows tv_status, which the fragment treats as
            // the clock-in tap.
            if (progress == 100) {
                rlRight.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                rlRight.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.GONE);
            }
            ProgressBar finalProgressBar = progressBar;
            RelativeLayout finalRlRight = rlRight;
            // Posted so it runs after layout, when rlRight has a measured width; reading
            // getWidth() directly while binding can return 0 for a fresh view.
            rlRight.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = finalProgressBar.getLayoutParams();
                    params.width = finalRlRight.getWidth();
                    finalProgressBar.setLayoutParams(params);
                }
            });
        } else {
            rlRight.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.GONE);

            // Three-step rows: 2 done gives 200/3 = 66 after integer truncation, while exactly 3
            // is set to 100 directly.
            if (progress == 3) {
                progressBar.setProgress(100);
                tvProgressValue.setText(100 + "%");
            } else {
                progress = (progress * 100) / 3;
                progressBar.setProgress(progress);
                tvProgressValue.setText(progressBar.getProgress() + "%");
            }

        }


    }
}
