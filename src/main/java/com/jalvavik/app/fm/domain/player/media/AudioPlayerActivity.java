/*
 * Activity that shows the audio player for one course, with the fragment doing the playing UI.
 * initBundle reads the course, initWindow builds the FrameLayout container in code, and initWidget
 * puts an AudioPlayerFragment1 into it. That means the container must exist before showCourse
 * runs. Later, courseBean is changed in two places: onNewIntent replaces it, and prepare moves its
 * contentId to the item being played and writes it back into the intent.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;

/**
 * 音频播放页：承载 AudioPlayerFragment1，播放由 AudioService 完成。
 * <p>
 * Started with the course in the "courseBean" extra (its contentId names the item to play). The page
 * follows the service: each item the service starts is written back into the course and the intent,
 * so reopening the page (from the notification, after a restart) comes back to the same item.
 */
public class AudioPlayerActivity extends BaseActivity {

    /**
     * The course now shown; onNewIntent and prepare both update it.
     */
    private CourseBean courseBean;
    /**
     * The fragment last placed by showCourse; each showCourse call replaces it.
     */
    private AudioPlayerFragment1 fragment;

    /**
     * From a screen the page slides in from below; from a non-activity context it opens in a new task.
     */
    public static void start(Context context, CourseBean courseBean) {
        Intent intent = new Intent(context, AudioPlayerActivity.class);
        intent.putExtra("courseBean", courseBean);
        if (!(context instanceof Activity)) {
            // Starting an activity from an application or service context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The enter animation is applied only when a screen started the page.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_up, R.anim.in_from_up);
        }
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Without a course there is nothing to play: returning false closes the page.
        if (bundle == null) {
            return false;
        }
        // A missing extra gives null here, so the page closes.
        courseBean = (CourseBean) bundle.getSerializable("courseBean");
        return courseBean != null;
    }

    @Override
    protected void initBeforeView() {
        super.initBeforeView();
        // Same animated theme as the video pages, skipped on API 26 only.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setTheme(R.style.AppAnimationTheme2);
        }
    }

    /**
     * No layout file: the page is one container for the fragment.
     */
    @Override
    protected int getContentView() {
        // Returns 0 because there is no layout resource; initWindow sets the content view instead.
        return 0;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // The container gets the id fl_content, which is where showCourse and replaceFragment
        // place the fragment.
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.fl_content);
        // The container fills the whole window.
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The screen stays on while this page is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Floating live videos are closed so they do not play over the audio.
        FloatLeadClassVideoHelper.onDestoryV();
        FloatTempAudienceVideoHelper.onDestoryV();
        // Runs after initWindow, so fl_content already exists when the fragment is placed.
        showCourse();
    }

    /**
     * Opened again (from the notification or a link) while on top: a different course replaces the
     * page's fragment; the same course keeps the page as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without extras or without a course is ignored, and the current page stays as
        // it is.
        CourseBean newCourse = intent.getExtras() == null ? null : (CourseBean) intent.getExtras().getSerializable("courseBean");
        if (newCourse == null) {
            return;
        }
        // Stores the new intent so that prepare writes into it from now on.
        setIntent(intent);
        // Both contentIds pass through String.valueOf, so number and text forms compare alike, and
        // two nulls count as equal. For example, courseId 5 with contentId 12 in both intents
        // counts as the same item.
        boolean sameItem = courseBean != null && courseBean.getCourseId() == newCourse.getCourseId()
                && String.valueOf(courseBean.getContentId()).equals(String.valueOf(newCourse.getContentId()));
        // The course is taken from the new intent even when it is the same item.
        courseBean = newCourse;
        if (!sameItem) {
            showCourse();
        }
    }

    private void showCourse() {
        // A new fragment is built each time rather than reusing the old one.
        fragment = AudioPlayerFragment1.newInstance(courseBean);
        replaceFragment(R.id.fl_content, fragment, "AudioPlayerFragment1");
    }

    /**
     * Called by the fragment each time the service starts preparing an item.
     */
    public void prepare(ContentBean contentBean) {
        // A null item leaves the course and the intent unchanged.
        if (contentBean == null) {
            return;
        }
        if (courseBean != null) {
            // For example, an item with id 42 sets contentId to "42". The intent then carries
            // "42", so a recreated page reopens item 42.
            courseBean.setContentId(String.valueOf(contentBean.getId()));
            getIntent().putExtra("courseBean", courseBean);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after finish so that it replaces the default transition.
        overridePendingTransition(R.anim.out_to_down, R.anim.out_to_down);
    }
}
