/*
 * Tests the course video screen, VideoPlayerActivity, which puts the shared AliyunVodPlayerView
 * from AliyunPlayerProvide into its layout. open builds the screen for course 41 with player type
 * 1 and a content id, then runs 800 ms for loading. leave presses back, checks that the page is
 * finishing, and drives it through pause, stop and destroy. One test checks that the shared view
 * is detached after leaving. The other logs out through the settings screen's confirm dialog,
 * signs in again, and checks that a course video still loads and plays.
 */
package com.jalvavik.app.fm.domain.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import androidx.appcompat.app.AlertDialog;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.mine.setting.SettingActivity;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** 课程视频页：返回离开，共用的播放器从页面上取下；退出登录再登录后，课程视频照常播放。 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
        // Clears the shared view so the next test does not start with this test's player.
        AliyunPlayerProvide.get().clearAliyunPlayerView();
    }

    @Test
    public void backLeavesThePage() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        ActivityController<VideoPlayerActivity> page = open("4101");
        AliyunVodPlayerView player = AliyunPlayerProvide.get().getAliyunPlayerView();
        assertTrue(player.isAttachedToWindow());

        leave(page);
        // Leaving the page must take the shared view out of its layout.
        assertNull(player.getParent());
    }

    @Test
    public void aCourseVideoPlaysAfterLogoutAndLoginAgain() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        // Opening and leaving 4102 first means a player has already been used before the logout.
        leave(open("4102"));

        // 我的 → 设置 → 退出登录 → 退出
        SettingActivity settings = Screens.start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.tv_setting_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the logout started by the dialog's positive button time to finish.
        Screens.run(200);

        Screens.signIn();
        // The 60000 ms duration registered here is the one checked on the player below.
        ShadowMediaMetadataRetriever.addMetadata("http://127.0.0.1:9/v/4101.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        open("4101");
        AliyunVodPlayerView player = AliyunPlayerProvide.get().getAliyunPlayerView();
        assertTrue(player.isAttachedToWindow());
        assertEquals(4101, player.getCurrentId());
        // The id and duration both show that the player loaded 4101 after signing in again.
        assertEquals(60_000, player.getDuration());
        // start is called by the test; the test does not check whether the page starts playback on
        // its own.
        player.start();
        Screens.run(100);
        assertTrue(player.isPlaying());
    }

    /**
     * Returns the controller so the caller can end the page through leave.
     */
    private static ActivityController<VideoPlayerActivity> open(String contentId) throws InterruptedException {
        CourseBean courseBean = new CourseBean();
        courseBean.setCourseId(41);
        courseBean.setContentId(contentId);
        courseBean.setPlayerType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("courseBean", courseBean);
        ActivityController<VideoPlayerActivity> page = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        Screens.run(800);
        return page;
    }

    private static void leave(ActivityController<VideoPlayerActivity> page) {
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        // Drives the finishing page through the rest of its lifecycle in the system's order; by
        // the end, the shared view has been detached.
        page.pause().stop().destroy();
    }
}
