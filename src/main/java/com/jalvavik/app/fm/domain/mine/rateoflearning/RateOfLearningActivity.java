/*
 * Hosts the learning-progress screen. It sets up the title bar with a back button that finishes
 * the activity, then creates a RateOfLearningFragment, pairs it with a new
 * RateOfLearningPresenterImp, and adds it into fl_content. The activity also acts as the
 * presenter's MineContract.EmptyView, switching the shared EmptyLayout between the codes 3, 1 and
 * 4.
 */
package com.jalvavik.app.fm.domain.mine.rateoflearning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class RateOfLearningActivity extends BaseActivity implements MineContract.EmptyView {

    /**
     * Needs no extras; any bundle given to initBundle is handled only by the base class.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RateOfLearningActivity.class);
        context.startActivity(intent);
    }

    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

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
        headTitleLayout.setTitle("学习进度");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setBackIconMargin(this, headTitleLayout);
        // The presenter instance is not kept here. Its constructor receives this activity as both
        // context and empty view, and the fragment as its view, and it is created before
        // addFragment attaches the fragment.
        RateOfLearningFragment fragment = RateOfLearningFragment.newInstance();
        new RateOfLearningPresenterImp(this, fragment, this);
        addFragment(R.id.fl_content, fragment);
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
