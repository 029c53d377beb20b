/*
 * Plays a downloaded video lesson after the same course was watched online. A first
 * VideoPlayerActivity is run, left and destroyed, and the lesson is then downloaded through
 * VideoBatchDownActivity. Finally VideoDownloadedActivity lists the lesson, and a tap starts a new
 * VideoPlayerActivity. The player view from AliyunPlayerProvide must then be attached, be on
 * lesson 4101, report the file's 60-second duration, and have a moving position once started. The
 * provider is reached through a static get, so its view outlives the test unless tearDown clears
 * it.
 */
package com.jalvavik.app.fm.domain.download;

import static com.jalvavik.app.fm.down.DownloadTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.AudioBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.RadioFileBean;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;
import com.jalvavik.app.fm.down.DownloadTesting;
import com.jalvavik.app.fm.down.OkDownload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadedActivityTest {

    private StubBackend backend;
    private DownloadTesting server;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
        server = new DownloadTesting();
        Screens.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
        backend.stop();
        // Clears the shared player view so that the next test doesn't find this test's view.
        AliyunPlayerProvide.get().clearAliyunPlayerView();
    }

    /** 我的下载 → a course's videos: a downloaded lesson tapped after a video was watched plays from its file. */
    @Test
    public void aDownloadedLessonPlaysAfterAVideoWasWatched() throws Exception {
        CourseBean course = new CourseBean();
        course.setCourseId(41);
        course.setContentId("4101");
        course.setPlayerType(1);
        course.setTitle("课程");
        course.setType("21");
        course.setRefresh("1010");
        CourseInfo info = new CourseInfo();
        info.setId(51L);
        course.setCourseInfo(info);

        // the course video page: watch 4101 online, then leave
        ActivityController<VideoPlayerActivity> watched = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("courseBean", course)).setup();
        // Lets the online page load before it is left.
        Screens.run(800);
        watched.get().onBackPressed();
        // Runs the rest of the first page's lifecycle, so its teardown is complete before the
        // download screen and the second player open.
        watched.pause().stop().destroy();

        // 选择下载视频: download the same lesson
        AudioBean video = new AudioBean();
        // The download URL points at the local server, so the bytes written are the served test
        // data.
        video.setUrl(server.url("video-4101.mp4"));
        RadioFileBean file = new RadioFileBean();
        file.setVideo(video);
        ContentBean item = new ContentBean();
        item.setId(4101L);
        item.setTitle("第1节");
        // The duration is a string in milliseconds: 60000 is one minute, matching the metadata
        // registered below.
        item.setDuration("60000");
        item.setRadioFile(file);
        ArrayList<ContentBean> items = new ArrayList<>();
        items.add(item);
        VideoBatchDownActivity batch = Robolectric.buildActivity(VideoBatchDownActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoBatchDownActivity.class)
                        .putExtra("courseBean", course).putExtra("embaList", items)).setup().get();
        RecyclerView batchList = batch.findViewById(R.id.recyclerView);
        await("row", () -> batchList.getChildCount() == 1);
        batchList.getChildAt(0).performClick();
        await("downloaded", () -> "已下载".equals(((TextView) batchList.getChildAt(0).findViewById(R.id.tv_status)).getText().toString()));
        // The key is course 41, lesson 4101 and the trailing 1 used for video tasks.
        String path = OkDownload.getInstance().getTask("41_4101_1").progress.filePath;
        // Robolectric has no media decoder, so the duration is registered for the file's path; the
        // player is then expected to report 60_000 ms.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");

        // 我的下载 → the course's videos: tap the lesson; the player page starts
        VideoDownloadedActivity downloaded = Screens.start(VideoDownloadedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDownloadedActivity.class).putExtra("courseBean", course));
        // The list comes from what was downloaded above, so its first row is lesson 4101.
        RecyclerView list = downloaded.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        // Robolectric only records started activities, so the intent the tap recorded is built
        // into a real VideoPlayerActivity here.
        Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(downloaded).getNextStartedActivity()).setup();
        Screens.run(800);

        // The provider hands back the view that the new page attached.
        AliyunVodPlayerView player = AliyunPlayerProvide.get().getAliyunPlayerView();
        assertTrue(player.isAttachedToWindow());
        // The player is on the tapped lesson's id.
        assertEquals(4101, player.getCurrentId());
        assertEquals(60_000, player.getDuration());
        player.start();
        Screens.run(100);
        assertTrue(player.isPlaying());
        // Advances the main looper's clock by two seconds so that timed position updates run; the
        // position must then be above zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the stand-in's position timer
        assertTrue(player.getCurrentPosition() > 0);
    }
}
