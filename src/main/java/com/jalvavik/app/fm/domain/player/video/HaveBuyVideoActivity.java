/*
 * Hosts video playback for a purchased course, taking a CourseBean from the launch intent. In
 * initWidget it hides the header, makes the window secure and keeps the screen on, tears down the
 * floating players, then builds HaveBuyVideoFragment, wires a VideoPresenter to it and adds it to
 * fl_content. A string set through exitAnim later decides which exit transition onDestroy applies.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;

public class HaveBuyVideoActivity extends BaseActivity {

    private CourseBean courseBean;
    private String exit;
    private HaveBuyVideoFragment fragment;
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    /**
     * The context must be an Activity, because it is cast to one to apply the slide-up transition
     * after the activity is started.
     */
    public static void start(Context context, CourseBean courseBean) {
        Intent intent = new Intent(context, HaveBuyVideoActivity.class);
        intent.putExtra("courseBean", courseBean);
        context.startActivity(intent);
        //为了平滑动感的过渡
        ((Activity) context).overridePendingTransition(com.jalvavik.app.fm.R.anim.in_from_up, com.jalvavik.app.fm.R.anim.in_from_up);
    }

    public static void startFromRight(Activity context, CourseBean courseBean) {
        Intent intent = new Intent(context, HaveBuyVideoActivity.class);
        intent.putExtra("courseBean", courseBean);
        context.startActivity(intent);
        context.overridePendingTransition(com.jalvavik.app.fm.R.anim.anim_bottom_right, com.jalvavik.app.fm.R.anim.anim_bottom_right);
    }


    @Override
    protected boolean initBundle(Bundle extras) {
        // Always accepts the bundle; if the extra is absent courseBean stays null, which onDestroy
        // checks before reading the course id.
        courseBean = (CourseBean) extras.getSerializable("courseBean");
        return true;
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_video_player;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays;
        // FLAG_KEEP_SCREEN_ON stops the screen sleeping while the window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        headTitleLayout.setVisibility(View.GONE);
        //清理悬浮资源
        FloatLeadClassVideoHelper.onDestoryV();
        FloatTempAudienceVideoHelper.onDestoryV();
        fragment = HaveBuyVideoFragment.newInstance(courseBean);
        // The new presenter is not stored here; the fragment is passed for all three of its view
        // parameters.
        new VideoPresenter(fragment, fragment, fragment, this);

        addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment);

    }

    @Override
    protected void initData() {
        super.initData();

    }

    public HaveBuyVideoFragment getFragment() {
        return fragment;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Guarded because fragment is assigned only in initWidget.
        if (fragment != null)
            fragment.updatePlayerViewMode();
    }

    @Override
    protected void initBeforeView() {
        super.initBeforeView();
        // The AppAnimationTheme2 theme is applied on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setTheme(com.jalvavik.app.fm.R.style.AppAnimationTheme2);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and fragment is used without a null check, so initWidget
        // must already have run.
        if (requestCode == 1) {
            fragment.hideWaitDialog();
        }

    }

    public void exitAnim(String exit) {
        this.exit = exit;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 课程 21 返回时上报埋点
        if (courseBean != null && courseBean.getCourseId() == 21)
            BuryingPointUtils.Video_ListBack();

        // Any non-empty string from exitAnim selects the bottom-right exit; null or empty falls
        // back to sliding down.
        if (exit != null && !exit.isEmpty())
            overridePendingTransition(com.jalvavik.app.fm.R.anim.anim_bottom_right_out, com.jalvavik.app.fm.R.anim.anim_bottom_right_out);
        else
            overridePendingTransition(com.jalvavik.app.fm.R.anim.out_to_down, com.jalvavik.app.fm.R.anim.out_to_down);
    }
}
