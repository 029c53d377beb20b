/*
 * Hosts the purchased-courses screen: a title bar with a back button, a PurchasedFragment placed
 * in fl_content, and an EmptyLayout for empty and error states. It creates the fragment and its
 * PurchasedPresenter, passing itself as both context and EmptyView, so list data and empty-state
 * changes take separate paths.
 */
package com.jalvavik.app.fm.domain.purchased;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class PurchasedActivity extends BaseActivity implements PurchasedContract.EmptyView {
    private PurchasedContract.Presenter mPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, PurchasedActivity.class);
        context.startActivity(intent);
    }

    /**
     * This id is read from the com.tencent.qcloud.tim.uikit R class, matching the lookup in
     * PurchasedActivity_ViewBinding.
     */
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;


    @Override
    protected int getContentView() {
        return R.layout.activity_assignment_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        // The back button closes this screen with finish().
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headTitleLayout.setTitle("已购买课程");
        // The presenter is built before addFragment, with the fragment as its view and this
        // activity as its context and empty view.
        PurchasedFragment myAssignFragment = PurchasedFragment.newInstance();
        mPresenter = new PurchasedPresenter(myAssignFragment, this, this);
        addFragment(R.id.fl_content, myAssignFragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void showEmptyLayout() {
        // Each EmptyView callback maps to one EmptyLayout error type: 3 for empty, 1 for error and
        // 4 to hide the tip.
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
