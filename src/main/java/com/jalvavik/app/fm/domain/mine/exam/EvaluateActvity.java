/*
 * Hosts one of four list screens, chosen by the exam type in the launching Intent. start puts the
 * type under the "examType" extra and initBundle reads it back. initWidget then matches it against
 * "evaluate", "exam", "exercise" or "question", adds the matching fragment to fl_content, sets the
 * header title and builds a MinePresenter that receives both this activity and that fragment. The
 * activity also serves as the MineContract.EmptyView, switching its EmptyLayout between the empty,
 * error and hidden states.
 */
package com.jalvavik.app.fm.domain.mine.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.domain.mine.MinePresenter;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class EvaluateActvity extends BaseActivity implements MineContract.EmptyView {

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    /**
     * Holds the type read in initBundle; only the four values tested in initWidget lead to a
     * fragment being shown.
     */
    private String examType;
    /**
     * Assigned only inside a matching initWidget branch, so it stays null for any other type.
     */
    private MinePresenter minePresenter;
    /**
     * The extra key must match the one initBundle reads. Any type other than the four handled in
     * initWidget opens a screen with no fragment and no title.
     */
    public static void start(Context context, String examType) {
        Intent intent = new Intent(context, EvaluateActvity.class);
        intent.putExtra("examType", examType);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // getString yields null when the extra is missing, and then none of the initWidget
        // branches match.
        examType = bundle.getString("examType");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each test calls equals on the literal, so a null examType falls through all four without
        // throwing. In every branch the presenter is built before addFragment, and this and
        // EvaluateActvity.this are the same activity object.
        if ("evaluate".equals(examType)) {
            EvaluateFragment fragment = EvaluateFragment.newInstance(examType);
            minePresenter = new MinePresenter(this, fragment, EvaluateActvity.this, examType);
            addFragment(R.id.fl_content, fragment);
            headTitleLayout.setTitle("测评");
        } else if ("exam".equals(examType)) {
            ExamFragment fragment = ExamFragment.newInstance(examType);
            minePresenter = new MinePresenter(this, fragment, EvaluateActvity.this, examType);
            addFragment(R.id.fl_content, fragment);
            headTitleLayout.setTitle("考试");
        } else if ("exercise".equals(examType)) {
            ExerciseFragment fragment = ExerciseFragment.newInstance(examType);
            minePresenter = new MinePresenter(this, fragment, EvaluateActvity.this, examType);
            addFragment(R.id.fl_content, fragment);
            headTitleLayout.setTitle("落地方案");
        } else if ("question".equals(examType)) {
            QuestionFragment fragment = QuestionFragment.newInstance(examType);
            minePresenter = new MinePresenter(this, fragment, EvaluateActvity.this, examType);
            addFragment(R.id.fl_content, fragment);
            headTitleLayout.setTitle("满意度调研");
        }
        // Runs after the branch chain for every type, whether or not one matched.
        setBackIconMargin(this, headTitleLayout);
    }

    /**
     * The three EmptyView methods differ only in the code they pass to setErrorType: 3 here, 1 for
     * the error layout and 4 to hide it.
     */
    @Override
    public void showEmptyLayout() {
        emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        emptyLayout.setErrorType(4);
    }
}
