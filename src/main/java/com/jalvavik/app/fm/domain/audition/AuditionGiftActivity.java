/*
 * Hosts AuditionGiftFragment in fl_content under a transparent status bar and header, and runs a
 * two-step back flow. setStep hides the header and sets nextStep, so the next back press calls the
 * fragment's setPrefStep and shows the header again instead of finishing. setPreStep clears the
 * flag and restores the header without calling the fragment.
 */
package com.jalvavik.app.fm.domain.audition;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.utils.NewStatusUtil;

public class AuditionGiftActivity extends BaseActivity implements MineContract.EmptyView {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    private AuditionGiftFragment fragment;
    private boolean nextStep=false;

    /**
     * Launched through the fragment's startActivityForResult with request code 10, so the result
     * goes back to that fragment; startActivity opens it with no result.
     */
    public static void start(Fragment context) {
        Intent intent = new Intent(context.getActivity(), AuditionGiftActivity.class);
        context.startActivityForResult(intent,10);
    }

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, AuditionGiftActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_audition_gift;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("试听大礼包");
        headTitleLayout.setTitleTextColor(getResources().getColor(com.jalvavik.app.fm.R.color.white));
        headTitleLayout.getJustBackIcon().setBackgroundResource(com.jalvavik.app.fm.R.mipmap.abc_icon_back_nav_light);
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        NewStatusUtil.setStatusBarColor(this, com.jalvavik.app.fm.R.color.trans);
        NewStatusUtil.setLightStatusBar(this, false);
        headTitleLayout.setHeadBackGround(getResources().getColor(com.jalvavik.app.fm.R.color.trans));
        // The fragment reference is kept because onBackPressed calls setPrefStep on it; it is
        // assigned only here in initWidget.
        addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment = AuditionGiftFragment.newInstance());
        hideTipLayout();
    }

    @Override
    public void showEmptyLayout() {

    }

    @Override
    public void showErrorLayout() {

    }


    @Override
    public void hideTipLayout() {

    }

    @Override
    public void onBackPressed() {
        // While nextStep is true, back is consumed to return the fragment to its earlier step;
        // only a back press with nextStep false closes the activity.
        if(nextStep) {
            fragment.setPrefStep();
            nextStep=false;
            headTitleLayout.setVisibility(View.VISIBLE);
        }else
            super.onBackPressed();
    }

    /**
     * After this call, the next back press steps the fragment back instead of finishing the
     * activity.
     */
    public void setStep() {
        nextStep=true;
        headTitleLayout.setVisibility(View.INVISIBLE);
    }

    public void setPreStep() {
        nextStep=false;
        headTitleLayout.setVisibility(View.VISIBLE);
    }
}
