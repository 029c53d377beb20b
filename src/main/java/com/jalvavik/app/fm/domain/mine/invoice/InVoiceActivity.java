/*
 * Hosts the electronic-invoice screen: it sets the header title and a back button that closes the
 * screen, creates the invoice list fragment, and attaches a presenter that feeds the list and
 * reports results back here. The activity serves as the presenter's EmptyView, switching its
 * EmptyLayout between the no-data, error and hidden states according to what the invoice request
 * returns.
 */
package com.jalvavik.app.fm.domain.mine.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class InVoiceActivity extends BaseActivity implements InVoiceContract.EmptyView {

    /**
     * Launches the screen from any Context with no extras, so the list always loads the current
     * user's invoices from scratch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InVoiceActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_invoice;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("电子发票");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setBackIconMargin(InVoiceActivity.this, headTitleLayout);

        InVoiceFragment inVoiceFragment = InVoiceFragment.newInstance();
        // The presenter registers itself with the fragment
        new InVoicePresenter(this, inVoiceFragment, this);
        // The presenter is created first so the fragment already holds its presenter when the
        // transaction is committed.
        addFragment(R.id.fl_content, inVoiceFragment);
    }


    @Override
    public void showEmptyLayout() {
        // Sets the no-data message and image before changing the error type, so the empty state
        // appears with this screen's own text.
        emptyLayout.setNoDataContent("您没有可开发票的订单哦～");
        emptyLayout.setErrorImag(R.mipmap.ic_no_default);
        emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        // Called by the presenter when the invoice request fails.
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        // Called by the presenter when a non-empty invoice list arrives, just before the rows are
        // handed to the fragment.
        emptyLayout.setErrorType(4);
    }
}
