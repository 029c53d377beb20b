/*
 * Shows the downloaded videos of one course by hosting the list fragment and an empty-state
 * layout. The course arrives as a Serializable intent extra, and both `start` methods launch the
 * screen for a result with request code 10. `initWidget` builds the fragment from that course,
 * then builds a `DownloadPresenter` that gets the fragment, this activity and the course. This
 * activity also serves as the presenter's empty view, and the three view callbacks switch the
 * EmptyLayout's state.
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

public class VideoDownloadedActivity extends BaseActivity implements DownloadContract.EmptyView {
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private CourseBean courseBean;
    private DownloadPresenter mPresenter;
    private long courseId;

    /**
     * The context must be an Activity, because it is cast so that `startActivityForResult` can
     * deliver the result to it.
     */
    public static void start(Context context, CourseBean courseBean) {
        Intent intent = new Intent(context, VideoDownloadedActivity.class);
        intent.putExtra("courseBean", courseBean);
        ((Activity) context).startActivityForResult(intent, 10);
    }

    /**
     * With this overload the result for request code 10 goes back to the fragment instead of its
     * activity.
     */
    public static void start(Fragment context, CourseBean courseBean) {
        Intent intent = new Intent(context.getActivity(), VideoDownloadedActivity.class);
        intent.putExtra("courseBean", courseBean);
        context.startActivityForResult(intent,10);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        courseId = bundle.getLong("courseId");
        // Reads the course under the same "courseBean" key that both `start` methods write.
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
        // The fragment is created first because the presenter needs it as its view. The same
        // course object is handed to both.
        VideoDownloadedFragment fragment = VideoDownloadedFragment.newInstance(courseBean);
        // This activity is passed twice, once as the context and once as the `EmptyView` the
        // presenter switches.
        mPresenter = new DownloadPresenter(fragment, this, courseBean,this);
        // The fragment fills `fl_content` in the activity layout.
        addFragment(R.id.fl_content, fragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }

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
