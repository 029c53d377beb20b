/*
 * Hosts a VideoBatchDownFragment for choosing which videos of one course to download, and wires it
 * to a BatchDownPresenter. The course and an optional ContentBean list arrive as intent extras and
 * are read in initBundle. initWidget then reads courseBean directly, so that extra must be
 * present. The presenter gets the fragment as its view, and this activity switches emptyLayout
 * among empty, error and hidden states.
 */
package com.jalvavik.app.fm.domain.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.io.Serializable;
import java.util.List;

public class VideoBatchDownActivity extends BaseActivity implements BatchDownContract.EmptyView {

    private BatchDownPresenter mPresenter;
    private long courseId;//课程ID
    private CourseBean courseBean;//课程实体
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    public HeadTitleLayout headTitleLayout;//标题
    private List<ContentBean> mData;

    /**
     * Opens the screen with only the course, so mData is null when read back.
     */
    public static void start(Context context, CourseBean courseBean) {
        Intent intent = new Intent(context, VideoBatchDownActivity.class);
        intent.putExtra("courseBean", courseBean);
        context.startActivity(intent);
    }

    /**
     * Also passes the content list. The cast requires the list's runtime class to be Serializable,
     * or it throws ClassCastException.
     */
    public static void start(Context context, CourseBean courseBean,List<ContentBean> mData) {
        Intent intent = new Intent(context, VideoBatchDownActivity.class);
        intent.putExtra("courseBean", courseBean);
        intent.putExtra("embaList", (Serializable) mData);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // courseId reads as 0, since neither start method puts a "courseId" extra.
        courseId = bundle.getLong("courseId");
        courseBean = (CourseBean) bundle.getSerializable("courseBean");
        mData = (List<ContentBean>) bundle.getSerializable("embaList");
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
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headTitleLayout.setTitle("选择下载视频");
        VideoBatchDownFragment batchDownFragment  = VideoBatchDownFragment.newInstance(courseBean);
        // The presenter receives the fragment, this activity in the second and last slots, the
        // course and content ids, the fixed string "column" and the course's refresh value.
        mPresenter = new BatchDownPresenter(
                batchDownFragment,
                this,
                courseBean.getCourseId(),
                courseBean.getContentId(),
                String.valueOf("column"),
                courseBean.getRefresh(),
                this);

        mPresenter.setPlayListType(courseBean.getPlayListType());

        // Hands over the list from the intent, which is null when the one-argument start was used.
        mPresenter.setData(mData);



        addFragment(R.id.fl_content, batchDownFragment);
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

    public List<ContentBean> getData() {
        return mData;
    }

    @Override
    public void hideTipLayout() {
        emptyLayout.setErrorType(4);
    }

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;


}
