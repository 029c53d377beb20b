/*
 * Exercises the bought video course screen with the stub back end and a signed-in user.
 * boughtVideo builds the launch intent for course 41 with player type 1 and a chosen content id.
 * The tests check switching episodes from the list, the replay view after the last episode ends,
 * and that back finishes the page. The player view comes from the AliyunPlayerProvide singleton,
 * so tearDown clears it after stopping the back end; otherwise one test's player would be seen by
 * the next.
 */
package com.jalvavik.app.fm.domain.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.player.view.tipsview.ReplayView;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;

import java.util.List;

/** 已购视频课：学习人数；点选集列表的第 2 节，播放器、标题、点赞数和高亮都换到第 2 节；最后一节播完后重播；返回离开。 */
@RunWith(RobolectricTestRunner.class)
public class HaveBuyVideoActivityTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
        // The shared player view outlives activities, so it is cleared explicitly.
        AliyunPlayerProvide.get().clearAliyunPlayerView();
    }

    @Test
    public void tappingAnEpisodeShowsIt() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        HaveBuyVideoActivity activity = Screens.start(HaveBuyVideoActivity.class, boughtVideo("4101"));
        HaveBuyVideoFragment page = activity.getFragment();
        assertEquals("第1节:开场", page.tvTitle.getText().toString());
        // The title and learner line come from content 4101 and the course data served by the stub
        // back end.
        assertEquals("导师：王老师 · 720人已学习", page.tvLearnNumber.getText().toString());

        RecyclerView episodes = page.getView().findViewById(R.id.recyclerView);
        // Scrolling first makes sure row 1 has a laid-out view holder;
        // findViewHolderForAdapterPosition returns null for rows with no view.
        episodes.scrollToPosition(1);
        Screens.run(100);
        episodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.run(300);

        // The tap must switch the shared player to content 4102.
        assertEquals(4102, AliyunPlayerProvide.get().getAliyunPlayerView().getCurrentId());
        assertEquals("第2节:定目标", page.tvTitle.getText().toString());
        assertEquals("34", page.tvLike.getText().toString());
        // The adapter's items carry the selected flag; after the tap only row 1 is selected.
        List<ContentBean> rows = ((BaseQuickAdapter<ContentBean, ?>) episodes.getAdapter()).getData();
        assertFalse(rows.get(0).isSelected());
        assertTrue(rows.get(1).isSelected());
        // The row's title view is selected as well, which is what highlights it on screen.
        assertTrue(episodes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title).isSelected());
    }

    @Test
    public void replayAfterTheLastEpisodePlaysItFromTheStart() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        ShadowMediaMetadataRetriever.addMetadata("http://127.0.0.1:9/v/4102.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // A 5000 ms duration and a video track for 4102 let the clip reach its end within the 6 s
        // idled below.
        ShadowMediaMetadataRetriever.addMetadata("http://127.0.0.1:9/v/4102.mp4", MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        Screens.start(HaveBuyVideoActivity.class, boughtVideo("4102"));
        AliyunVodPlayerView player = AliyunPlayerProvide.get().getAliyunPlayerView();
        assertEquals(4102, player.getCurrentId());
        player.start();
        // Six seconds covers the 5 s clip plus one second of margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The replay view sits somewhere inside the player's view tree, so it is found by search.
        ReplayView replay = findReplay(player);
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, replay.getVisibility());

        replay.findViewById(R.id.replay_smal).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, replay.getVisibility());
        // A position of at most 1000 ms after one second shows that replay started from the
        // beginning.
        assertTrue("at " + player.getCurrentPosition(), player.getCurrentPosition() <= 1_000);
    }

    @Test
    public void backLeavesThePage() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        // Built through a controller so the test can drive pause, stop and destroy itself.
        ActivityController<HaveBuyVideoActivity> page = Robolectric.buildActivity(HaveBuyVideoActivity.class, boughtVideo("4101")).setup();
        Screens.run(800);
        AliyunVodPlayerView player = AliyunPlayerProvide.get().getAliyunPlayerView();
        // The shared player must be placed in the page's layout before the test leaves.
        assertTrue(player.isAttachedToWindow());

        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        // After destroy the shared view no longer has a parent, so another screen can attach it.
        assertNull(player.getParent());
    }

    private static Intent boughtVideo(String contentId) {
        CourseBean courseBean = new CourseBean();
        courseBean.setCourseId(41);
        courseBean.setContentId(contentId);
        courseBean.setPlayerType(1);
        return new Intent(RuntimeEnvironment.getApplication(), HaveBuyVideoActivity.class).putExtra("courseBean", courseBean);
    }

    /**
     * Depth-first search that returns the first ReplayView found, or null. The loop condition
     * checks for ViewGroup on every pass, so a plain view never enters the loop.
     */
    private static ReplayView findReplay(View view) {
        if (view instanceof ReplayView) {
            return (ReplayView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ReplayView found = findReplay(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
