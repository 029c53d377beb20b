/*
 * Shows the certificate screen for a user who has not yet graduated. Once layout has run, it sizes
 * the header image to a fixed 630:288 width-to-height ratio and stretches an inner view to the
 * height of its surrounding container. It also prints a certificate number built from the current
 * user's id. Tapping the learning-progress row tags the tap with a tracking type and opens the
 * learning-progress screen.
 */
package com.jalvavik.app.fm.domain.mine.graduation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.mine.rateoflearning.RateOfLearningActivity;

/**
 * 毕业证
 */

public class GraduatedNoCompleteFragment extends BaseFragment {

    @BindView(R.id.des)
    TextView tvDes;

    @BindView(R.id.tv_number)
    TextView tvNumber;

    @BindView(R.id.iv_Head)
    ImageView ivHead;
    @BindView(R.id.view_inside)
    View viewInside;
    @BindView(R.id.rl_inside)
    RelativeLayout rlInside;

    public static GraduatedNoCompleteFragment newInstance() {
        GraduatedNoCompleteFragment fragment = new GraduatedNoCompleteFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_graduation_no_complete;
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // Posted so that it runs after the first layout pass; before that, getWidth() would return
        // 0 and the image would collapse.
        ivHead.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = ivHead.getLayoutParams();
                layoutParams.width = ivHead.getWidth();
                // Keeps a 630:288 width-to-height ratio using integer arithmetic, so a width of
                // 630 gives 288 and a width of 1000 gives 457 (457.14 truncated). The
                // multiplication happens before the division, so precision is kept until the final
                // step.
                layoutParams.height = ivHead.getWidth() * 288 / 630;
                ivHead.setLayoutParams(layoutParams);
            }
        });

        // Copies the container's measured height onto the inner view, which is also only known
        // after layout.
        rlInside.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = viewInside.getLayoutParams();
                layoutParams.height = rlInside.getHeight();
                viewInside.setLayoutParams(layoutParams);
            }
        });
        // The number is the label text followed directly by the user id, with no separator.
        tvNumber.setText("证书编号" + AccountHelper.getUserId());

    }

    @Override
    protected void initData() {
        super.initData();
    }


    @OnClick({R.id.rv_learn_rate})
    public void onClick(View view) {
        if (view.getId() == R.id.rv_learn_rate) {
            // Sets the diploma-progress tracking type on a new BuryingPointBean before navigating.
            new BuryingPointBean().setBuryingPointType("My_Diploma_schedule");
            RateOfLearningActivity.start(getActivity());
        }
    }
}
