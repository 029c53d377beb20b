/*
 * Shows the downloaded audio list for one course. A start helper passes the CourseBean as the
 * "courseBean" extra and opens this screen for a result. initBundle reads that bean back, and
 * initWidget builds the list fragment and a DownloadPresenter around it. The activity also acts as
 * the presenter's empty-state view, switching its EmptyLayout between the empty, error and hidden
 * states.
 */
package com.jalvavik.app.fm.domain.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class AudioDownloadedActivity extends BaseActivity implements DownloadContract.EmptyView {

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private long courseId;
    private CourseBean courseBean;
    private DownloadPresenter mPresenter;

    /**
     * The context is cast to Activity, so it must be one; the result returns to it under request
     * code 10.
     */
    public static void start(Context context, CourseBean courseBean) {
        Intent intent = new Intent(context, AudioDownloadedActivity.class);
        intent.putExtra("courseBean", courseBean);
        ((Activity) context).startActivityForResult(intent, 10);
    }

    /**
     * The result goes to the fragment's onActivityResult, also under request code 10.
     */
    public static void start(Fragment context, CourseBean courseBean) {
        Intent intent = new Intent(context.getActivity(), AudioDownloadedActivity.class);
        intent.putExtra("courseBean", courseBean);
        context.startActivityForResult(intent, 10);
    }


    @Override
    protected boolean initBundle(Bundle bundle) {
        courseId = bundle.getLong("courseId");
        courseBean = (CourseBean) bundle.getSerializable("courseBean");
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_downloaded;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AudioDownloadedFragment fragment = AudioDownloadedFragment.newInstance(courseBean);
        // Passing this as the last argument routes the presenter's empty and error callbacks to
        // the methods below. courseBean must already be filled by initBundle here.
        mPresenter = new DownloadPresenter(fragment, this, courseBean, this);
        addFragment(R.id.fl_content, fragment);
    }


    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * Each state maps to an EmptyLayout error type code: 3 here, 1 for error, 4 to hide the tip.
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
