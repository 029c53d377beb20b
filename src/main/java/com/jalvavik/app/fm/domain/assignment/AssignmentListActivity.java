/*
 * Hosts the excellent-assignment list. initWidget sets up the back button and title, creates the
 * list fragment and builds an AssignmentPresenter with the fragment as View and this activity as
 * both EmptyView and Context, then adds the fragment to fl_content. Each EmptyView method maps its
 * state to an EmptyLayout error-type code.
 */
package com.jalvavik.app.fm.domain.assignment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

/**
 * 优秀作业列表
 */

public class AssignmentListActivity extends BaseActivity implements AssignmentContract.EmptyView {
    /**
     * The header id comes from the tim uikit R class, not the app's, and the ViewBinding looks it
     * up through that same class.
     */
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private AssignmentContract.Presenter mPresenter;


    public static void start(Context context) {
        Intent intent = new Intent(context, AssignmentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_assignment_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headTitleLayout.setTitle("优秀作业");
        AssignmentListFragment fragment = AssignmentListFragment.newInstance();
        // The presenter's constructor calls setPresenter on the fragment, so the fragment holds
        // its presenter before addFragment runs.
        mPresenter = new AssignmentPresenter(fragment, this, this);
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
