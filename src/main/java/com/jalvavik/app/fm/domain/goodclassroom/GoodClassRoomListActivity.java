/*
 * Hosts the list screen. It sets up a titled header whose back button closes the activity and adds
 * the list fragment to the content frame. It also shows the empty, error or hidden tip layout
 * whenever the presenter calls the EmptyView methods.
 */
package com.jalvavik.app.fm.domain.goodclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

/**
 * 精彩问答
 */

public class GoodClassRoomListActivity extends BaseActivity implements GoodClassRoomContract.EmptyView{
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    /**
     * This id comes from the R class of the com.tencent.qcloud.tim.uikit package, not from the
     * app's own R.
     */
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, GoodClassRoomListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_rate_of_learing;
    }


    @Override
    protected boolean initBundle(Bundle bundle) {
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("精彩问答");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setBackIconMargin(GoodClassRoomListActivity.this, headTitleLayout);
        GoodClassRoomListFragment fragment = GoodClassRoomListFragment.newInstance();
        // The presenter is not kept here; its constructor hands itself to the fragment through
        // setPresenter, and this activity serves as its EmptyView.
        new GoodClassRoomPresenterImp(this, fragment, this);
        addFragment(R.id.fl_content, fragment);

    }

    @Override
    public void showEmptyLayout() {
        // no data
        emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        // network error
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        // hide layout
        emptyLayout.setErrorType(4);
    }
}
