/*
 * Hosts the course detail screen. It reads the course id and title from its launch intent, sets up
 * a transparent status bar and header, and places a list fragment in the content frame. The
 * fragment serves as the presenter's list view, while the activity itself serves as its EmptyView.
 * So load results reach the fragment, and empty or error states reach this activity's EmptyLayout.
 */
package com.jalvavik.app.fm.domain.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.widget.EmptyLayout;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity implements CourseContract.EmptyView {
    private long courseId;
    private String title;
    private CoursePresenter mPresenter;
    //空布局
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    //头部
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    public HeadTitleLayout headTitleLayout;
    //系统状态栏
    @BindView(R.id.line_status_bar_bg)
    public View lineStatusBarBg;

    /**
     * The extra keys written here must match the ones read in initBundle.
     */
    public static void start(Context context, String title, long courseId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing courseId extra reads as 0, the Bundle default for longs.
        courseId = bundle.getLong("courseId");
        title = bundle.getString("title");
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);

        // Sizes the spacer view to the status bar height, so the header sits below the system bar
        // drawn over the transparent background.
        int statusBarHeight = NewStatusUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams lineStatusBarBgParams = lineStatusBarBg.getLayoutParams();
        lineStatusBarBgParams.height = statusBarHeight;
        lineStatusBarBg.setLayoutParams(lineStatusBarBgParams);

        NewStatusUtil.setStatusBarColor(this, R.color.trans);
        headTitleLayout.setHeadBackGround(getResources().getColor(R.color.trans));
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headTitleLayout.setTitle(this.title);
        CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(courseId);
        // The presenter constructor calls setPresenter on the fragment, so the fragment must be
        // created first. The activity is passed both as EmptyView and as Context.
        mPresenter = new CoursePresenter(courseDetailFragment, this, courseId, this);
        addFragment(R.id.fl_content, courseDetailFragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void showEmptyLayout() {
        // Each EmptyView call maps to its own EmptyLayout error type.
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
