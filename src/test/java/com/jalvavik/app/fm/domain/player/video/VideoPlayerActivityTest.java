package com.jalvavik.app.fm.domain.player.video;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 课程视频页：返回离开，共用的播放器从页面上取下。 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
        AliyunPlayerProvide.get().clearAliyunPlayerView();
    }

    @Test
    public void backLeavesThePage() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        CourseBean courseBean = new CourseBean();
        courseBean.setCourseId(41);
        courseBean.setContentId("4101");
        courseBean.setPlayerType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("courseBean", courseBean);
        ActivityController<VideoPlayerActivity> page = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        Screens.run(800);
        AliyunVodPlayerView player = AliyunPlayerProvide.get().getAliyunPlayerView();
        assertTrue(player.isAttachedToWindow());

        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertNull(player.getParent());
    }
}
