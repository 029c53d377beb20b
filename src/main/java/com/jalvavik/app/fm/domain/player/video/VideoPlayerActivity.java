/*
 * Hosts a single video full screen. The static start methods pack a CourseBean and an optional
 * list type and title into the Intent, initBundle reads them back, and initWidget builds a
 * VideoPlayerFragment and a VideoPresenter bound to it. The window is kept on and marked secure,
 * the header is hidden, and both floating video helpers are closed before the fragment is added.
 * The start method chooses the entry animation, and finish picks the exit animation from the
 * string set through exitAnim.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;

public class VideoPlayerActivity extends BaseActivity {

    private CourseBean courseBean;
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    private VideoPlayerFragment fragment;
    private String videoType;
    private String listType;
    private String listTitle;
    private boolean isDownloaded;
    private String exit;
    private String contentId;


    /**
     * The context must be an Activity, because the transition call casts it after startActivity
     * has already run.
     */
    public static void start(Context context, CourseBean courseBean) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("courseBean", courseBean);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(com.jalvavik.app.fm.R.anim.in_from_up, com.jalvavik.app.fm.R.anim.in_from_up);
    }

    public static void startFromRight(Activity context, CourseBean courseBean) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("courseBean", courseBean);
        // Adds FLAG_ACTIVITY_NEW_TASK and uses the bottom-right animation instead of the upward
        // one used by start and startWithType.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(com.jalvavik.app.fm.R.anim.anim_bottom_right, com.jalvavik.app.fm.R.anim.anim_bottom_right);
    }

    /**
     * Same Activity precondition as start; listType and listTitle decide which VideoPlayerFragment
     * factory initWidget uses.
     */
    public static void startWithType(Context context, CourseBean courseBean, String type, String title) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("courseBean", courseBean);
        intent.putExtra("listType", type);
        intent.putExtra("listTitle", title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(com.jalvavik.app.fm.R.anim.in_from_up, com.jalvavik.app.fm.R.anim.in_from_up);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        try {
            courseBean = (CourseBean) bundle.getSerializable("courseBean");
            listType = bundle.getString("listType");
            listTitle = bundle.getString("listTitle");
        } catch (Exception e) {
            finish();
        }
        return true;

    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_video_player;
    }

    @Override
    protected void initBeforeView() {
        super.initBeforeView();
        if (Build.VERSION.SDK_INT != 26) {
            setTheme(com.jalvavik.app.fm.R.style.AppAnimationTheme2);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        if (courseBean == null) {
            finish();
            return;
        }

        // Keeps the screen on during playback; FLAG_SECURE below stops the window content
        // appearing in screenshots or on non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both floating video helpers get onDestoryV before this player builds its fragment.
        FloatLeadClassVideoHelper.onDestoryV();
        FloatTempAudienceVideoHelper.onDestoryV();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        headTitleLayout.setVisibility(View.GONE);
        if (courseBean == null) {
            return;
        }
        videoType = courseBean.getVideoType();
        // Fragment choice: a non-empty videoType is passed with listType and listTitle; otherwise
        // a non-empty listType is passed with null for videoType; otherwise only the course bean
        // is passed.
        if (!TextUtils.isEmpty(videoType)) {
            fragment = VideoPlayerFragment.newInstance(courseBean, videoType, listType, listTitle);
        } else {
            if (!TextUtils.isEmpty(listType)) {
                fragment = VideoPlayerFragment.newInstance(courseBean, null, listType, listTitle);
            } else {
                fragment = VideoPlayerFragment.newInstance(courseBean);
            }
        }
        // The presenter is not kept here; its constructor calls setPresenter on the fragment,
        // which serves as view, empty view and like view at once.
        new VideoPresenter(fragment, fragment, fragment, this);
        addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    public VideoPlayerFragment getFragment() {
        return this.fragment;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the only result handled; it closes the fragment's wait dialog, so
        // fragment must already exist.
        if (requestCode == 1) {
            fragment.hideWaitDialog();
        }
    }

    public void exitAnim(String exit) {
        this.exit = exit;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the chosen pair replaces the exit transition: any non-empty
        // exit string selects the bottom-right slide, and null or empty selects the downward one.
        if (exit != null && !exit.isEmpty()) {
            overridePendingTransition(com.jalvavik.app.fm.R.anim.anim_bottom_right_out, com.jalvavik.app.fm.R.anim.anim_bottom_right_out);
        } else {
            overridePendingTransition(com.jalvavik.app.fm.R.anim.out_to_down, com.jalvavik.app.fm.R.anim.out_to_down);
        }
    }

}
