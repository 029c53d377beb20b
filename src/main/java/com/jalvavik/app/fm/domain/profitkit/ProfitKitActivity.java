/*
 * Hosts the profit kit list screen: it sets up the title bar, creates the list fragment and a
 * presenter that links them, then places the fragment in the content frame. The activity is also
 * the presenter's empty-state view, so load results switch its EmptyLayout between the no-data,
 * error and hidden states.
 */
package com.jalvavik.app.fm.domain.profitkit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class ProfitKitActivity extends BaseActivity implements ProfitKitContract.EmptyView {

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    /**
     * Opens the screen from any context with no extras, so initBundle just defers to the base
     * class.
     */
    public static void start(Context cxt) {
        Intent mIntent = new Intent(cxt, ProfitKitActivity.class);
        cxt.startActivity(mIntent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_profit_kit;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("赢利工具包");
        headTitleLayout.showBackButton(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        setBackIconMargin(this,headTitleLayout);
        // The presenter is not stored here: its constructor hands itself to the fragment through
        // setPresenter, so creating it is enough to connect the two.
        ProfitKitFragment fragment =
                (ProfitKitFragment) ProfitKitFragment.newInstance();
        new ProfitKitPresenter(this,fragment, this);
        addFragment(R.id.fl_content, fragment);
    }


    @Override
    public void showEmptyLayout() {
        // Fills in this screen's no-data text and image, then switches to type 3. showErrorLayout
        // and hideTipLayout change only the type.
        emptyLayout.setNoDataContent("您没有工具包哦～");
        emptyLayout.setErrorImag(R.mipmap.ic_no_default);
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
