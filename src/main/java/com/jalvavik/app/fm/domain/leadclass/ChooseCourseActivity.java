/*
 * Host screen that puts a ChooseCourseFragment into fl_content and connects it to a
 * ChooseCoursePresenter built from the fragment and this activity, passed twice. The activity
 * implements the contract's EmptyView, but all three of its callbacks have empty bodies, so no
 * empty or error state is shown at this level.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.utils.NewStatusUtil;

public class ChooseCourseActivity extends BaseActivity implements ChooseCourseContract.EmptyView {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    private ChooseCourseContract.Presenter mPresenter;
    /**
     * The context is cast to Activity, so callers must pass an Activity or the cast throws
     * ClassCastException.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChooseCourseActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_course;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        NewStatusUtil.setLightStatusBar(this, false);
        ChooseCourseFragment chooseCourseFragment = ChooseCourseFragment.newInstance();
        // The presenter is created before the fragment is added, so it exists by the time the
        // fragment starts.
        mPresenter = new ChooseCoursePresenter(chooseCourseFragment, this, this);
        addFragment(R.id.fl_content, chooseCourseFragment);
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.trans;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void showEmptyLayout() {

    }

    @Override
    public void showErrorLayout() {

    }

    @Override
    public void hideTipLayout() {

    }
}
