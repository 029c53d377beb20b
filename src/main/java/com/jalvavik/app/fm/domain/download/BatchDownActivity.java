/*
 * Hosts the batch-download screen. start launches it for a result with a CourseBean extra, and
 * initBundle reads that bean back. initWidget sets up a transparent title bar, builds a
 * BatchDownFragment and a BatchDownPresenter from the bean, and adds the fragment into fl_content.
 * The activity is also the presenter's EmptyView, switching its EmptyLayout between states.
 */
package com.jalvavik.app.fm.domain.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

/**
 * 批量下载
 */
public class BatchDownActivity extends BaseActivity implements BatchDownContract.EmptyView {

    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    public HeadTitleLayout headTitleLayout;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private long courseId;
    private BatchDownPresenter mPresenter;
    private CourseBean courseBean;

    /**
     * The context must be an Activity because it is cast for startActivityForResult; request code
     * 10 lets the caller recognise this screen's result in onActivityResult.
     */
    public static void start(Context context, CourseBean courseBean) {
        Intent intent = new Intent(context, BatchDownActivity.class);
        intent.putExtra("courseBean", courseBean);
        ((Activity) context).startActivityForResult(intent, 10);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        courseId = bundle.getLong("courseId");
        // courseBean is the only extra that start supplies, and initWidget dereferences it without
        // a null check, so a launch without it fails there.
        courseBean = (CourseBean) bundle.getSerializable("courseBean");
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_batch_down;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setHeadBackGround(getResources().getColor(R.color.trans));
        headTitleLayout.showBackButton(v -> finish());
        headTitleLayout.setTitle("批量下载");

        BatchDownFragment fragment = BatchDownFragment.newInstance(courseBean);
        // The fragment is passed as the presenter's view and this activity is passed twice, the
        // last time as the EmptyView implementation; course id, content id and refresh flag all
        // come from the same bean.
        mPresenter = new BatchDownPresenter(fragment,
                this,
                courseBean.getCourseId(),
                courseBean.getContentId(),
                String.valueOf("column"),
                courseBean.getRefresh(),
                this);
        mPresenter.setPlayListType(courseBean.getPlayListType());

        addFragment(R.id.fl_content, fragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void showEmptyLayout() {
        // Each EmptyView callback only forwards a fixed type code to EmptyLayout: 3 for empty, 1
        // for error and 4 to hide the tip.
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
