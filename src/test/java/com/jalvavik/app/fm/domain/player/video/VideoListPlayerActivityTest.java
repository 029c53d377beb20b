/*
 * Tests the short video list screen, opened the way a list entry opens it: content id 802, a
 * title, and list type 9 passed as a long extra. The first test checks that the chosen video's
 * title and status show under the player and that the list holds 30 rows. The second registers
 * durations for 802 and 801, lets 802 start, then scrolls one row and checks that the player moved
 * to 801 with its 30 s length. Each test starts the stub back end, and tearDown stops it.
 */
package com.jalvavik.app.fm.domain.player.video;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;

/** 短视频列表（精彩问答，listType 9）：打开的那条显示在播放器下，列表重复十遍。 */
@RunWith(RobolectricTestRunner.class)
public class VideoListPlayerActivityTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void opensOnTheChosenVideo() throws Exception {
        backend = Screens.backend();
        // 与 GoodClassRoomListFragment 点开一条时 start(...) 放的一样
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListPlayerActivity.class)
                .putExtra("contentId", "802").putExtra("title", "精彩问答").putExtra("listType", 9L);
        // The list type must be a long extra, as shown, for the screen to load this list.
        VideoListPlayerActivity activity = Screens.start(VideoListPlayerActivity.class, intent);

        // The list fragment is the one hosted in fl_content.
        VideoListPlayerFragment list = (VideoListPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals("年度目标怎么定", list.tvTitle.getText().toString());
        assertEquals("完整课程：战略与执行", list.tvStatus.getText().toString());
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // The row count reflects the list the stub back end serves for list type 9.
        assertEquals(30, rows.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void swipingToTheNextVideoPlaysIt() throws Exception {
        backend = Screens.backend();
        for (String id : new String[]{"802", "801"}) {
            String url = "http://127.0.0.1:9/v/" + id + ".mp4";
            // 802 runs a minute, 801 half a minute.
            ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, id.equals("802") ? "60000" : "30000");
            // Marking each file as having video lets the player treat it as a video source.
            ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListPlayerActivity.class)
                .putExtra("contentId", "802").putExtra("title", "精彩问答").putExtra("listType", 9L);
        VideoListPlayerActivity activity = Screens.start(VideoListPlayerActivity.class, intent);
        VideoListPlayerFragment list = (VideoListPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The player is the fragment's own view field, not one looked up from the shared provider.
        AliyunVodPlayerView player = list.aliyunVodPlayerView;
        Screens.run(1500);
        // After 1500 ms the player must be playing the video the screen was opened on.
        assertEquals(802, player.getCurrentId());
        assertTrue(player.isPlaying());

        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // Swipe up one row: the list stops on the next video and snaps it.
        rows.smoothScrollBy(0, rows.getChildAt(0).getHeight());
        // The list scrolls on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the scroll settles, more time lets the snapped row's video load and start.
        Screens.run(1500);

        assertEquals("如何带好新团队", list.tvTitle.getText().toString());
        assertEquals(801, player.getCurrentId());
        assertTrue(player.isPlaying());
        // A duration of 30000 shows the player loaded 801's metadata rather than keeping 802's.
        assertEquals(30_000, player.getDuration());
    }
}
