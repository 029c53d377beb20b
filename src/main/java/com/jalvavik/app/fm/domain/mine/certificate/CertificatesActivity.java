/*
 * Hosts the certificate list screen. It sets up the title bar with a back button that closes the
 * screen and creates a CertificatesFragment to show the list. It wires a CertificatesPresenter to
 * that fragment as its list view and to this activity as its empty view. The presenter then drives
 * the EmptyLayout through the three EmptyView callbacks, each of which passes one fixed type code
 * to it.
 */
package com.jalvavik.app.fm.domain.mine.certificate;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class CertificatesActivity extends BaseActivity implements CertificatesContract.EmptyView {

    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private CertificatesContract.Presenter mPresenter;

    public CertificatesActivity() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CertificatesActivity.class);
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
        headTitleLayout.setTitle("我的证书");

        CertificatesFragment assignmentFragment = CertificatesFragment.newInstance();

        // The presenter's constructor calls setPresenter on the fragment, so the fragment already
        // holds its presenter when addFragment attaches it below.
        mPresenter = new CertificatesPresenter(assignmentFragment,this, this);

        addFragment(R.id.fl_content, assignmentFragment);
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
