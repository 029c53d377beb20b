/*
 * Drives the shared player view in Robolectric. Each test builds an activity, puts the view from
 * AliyunPlayerProvide in a full-size frame, and hands it a list of ContentBean videos through
 * play. It then moves the main looper's clock forward with idle and checks progress, controls and
 * tips against that clock. Video lengths are ShadowMediaMetadataRetriever entries keyed by each
 * URL. The views helper walks the player's view tree so tests can reach controls by class or by
 * visible text, and tapInWindow sends touch events for the float window. After each test the float
 * window is closed and the provider's view cleared.
 */
package com.jalvavik.app.fm.domain.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.AudioBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.RadioFileBean;
import com.jalvavik.app.fm.domain.player.view.control.FloatControlView;
import com.jalvavik.app.fm.domain.player.view.speed.SmallSpeedView;
import com.jalvavik.app.fm.domain.player.view.tipsview.ReplayView;
import com.jalvavik.app.fm.widget.floatvideo.FloatVideoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * The video player view as the video screens use it: the shared view from AliyunPlayerProvide is put
 * into the screen's frame, and the screen hands it the course's list (playListData) with auto play off.
 */
@RunWith(RobolectricTestRunner.class)
public class AliyunVodPlayerViewTest {

    private Activity activity;
    private AliyunVodPlayerView playerView;

    @Before
    public void putPlayerOnScreen() {
        // setup() takes the activity through create, start and resume, so the frame below sits in
        // a visible window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        // The view from the provider is added with -1 (MATCH_PARENT) in both directions so it
        // fills the frame.
        playerView = AliyunPlayerProvide.get().getAliyunPlayerView();
        frame.addView(playerView, new ViewGroup.LayoutParams(-1, -1));
    }

    @After
    public void leaveScreen() {
        // Closes the window that the float test opens, then clears the provider's view.
        FloatVideoHelper.closeWindow();
        AliyunPlayerProvide.get().clearAliyunPlayerView();
    }

    @Test
    public void playsPausesAndOffersReplayAtTheEnd() {
        // Two videos of 10,000 ms each. The first one, id 11, is current. The seek bar's max and
        // the 00:10 text come from the 10,000 ms length registered in video().
        play(video(11, "http://127.0.0.1:9/v11.mp4", 10_000), video(12, "http://127.0.0.1:9/v12.mp4", 10_000));
        assertTrue(playerView.isPlaying());
        assertEquals(11, playerView.getCurrentId());
        SeekBar seekBar = find(SeekBar.class);
        assertEquals(10_000, seekBar.getMax());
        assertTrue(texts("00:10").size() > 0);

        idle(4_000);
        // After 4,000 ms of looper time the bar may lag the clock by up to 500 ms but must not
        // pass it.
        assertTrue("progress " + seekBar.getProgress(), seekBar.getProgress() >= 3_500 && seekBar.getProgress() <= 4_000);
        assertTrue(texts("00:04").size() > 0);

        // The play/pause button at the start of the control bar.
        View playButton = ((ViewGroup) texts("全屏").get(0).getParent()).getChildAt(0);
        // The button is found as the first child of the parent of the text view showing 全屏, so
        // moving it in that layout breaks this lookup.
        playButton.performClick();
        idle(0);
        assertFalse(playerView.isPlaying());
        // The position taken while paused must stay the same through 2,000 more ms of looper time.
        long pausedAt = playerView.getCurrentPosition();
        idle(2_000);
        assertEquals(pausedAt, playerView.getCurrentPosition());
        playButton.performClick();
        idle(0);
        assertTrue(playerView.isPlaying());

        // A video list (type 14) does not move on by itself: the end shows the replay page.
        ReplayView replayView = find(ReplayView.class);
        // Hidden while the video still has time to play.
        assertEquals(View.GONE, replayView.getVisibility());
        // About 4,000 ms have played and the pause did not move the position, so 7,000 ms more
        // passes the 10,000 ms end.
        idle(7_000);
        assertFalse(playerView.isPlaying());
        // Still 11: the list did not move on to video 12.
        assertEquals(11, playerView.getCurrentId());
        // isAutoComplete is the view's public flag for a video that ran to its end.
        assertTrue(playerView.isAutoComplete);
        assertEquals(View.VISIBLE, replayView.getVisibility());

        // Replay starts the same video again from the start: after 1,000 ms the position is at
        // most 1,000, not near the 10,000 ms end.
        replayView.findViewById(R.id.replay_smal).performClick();
        idle(1_000);
        assertTrue(playerView.isPlaying());
        assertFalse(playerView.isAutoComplete);
        assertEquals(View.GONE, replayView.getVisibility());
        assertTrue(playerView.getCurrentPosition() <= 1_000);
    }

    @Test
    public void videoWithoutAddressShowsErrorAndRetryLoadsItAgain() {
        // An empty URL with length 0 registers no metadata, so the player has nothing it can open.
        play(video(21, "", 0));
        // Looper time runs on 30,000 ms before the error tip is checked.
        idle(30_000);
        assertFalse(playerView.isPlaying());
        View tipText = texts("播放出错了").get(0);
        assertTrue(tipText.isShown());

        // The loading bar is looked up before retry so it can be checked right after the tap,
        // before the looper runs.
        View progressBar = find(android.widget.ProgressBar.class);
        // Retry hides the tip at once and shows loading without any idle.
        texts("重试").get(0).performClick();
        assertFalse(tipText.isShown());
        assertTrue(progressBar.isShown());
        // The address is still empty, so another 30,000 ms brings the same error tip back.
        idle(30_000);
        assertTrue(tipText.isShown());
    }

    @Test
    public void screenInBackgroundPausesAndResumesOnlyWhatItPaused() {
        play(video(31, "http://127.0.0.1:9/v31.mp4", 60_000));
        // onStop and onResume are called directly, as the screen's lifecycle would call them.
        playerView.onStop();
        idle(0);
        assertFalse(playerView.isPlaying());
        playerView.onResume();
        idle(0);
        assertTrue(playerView.isPlaying());

        // Paused by the viewer: coming back does not start it.
        playerView.pause();
        idle(0);
        // A pause made by the viewer before onStop must survive the stop and resume pair.
        playerView.onStop();
        idle(0);
        playerView.onResume();
        idle(0);
        assertFalse(playerView.isPlaying());
    }

    @Test
    public void speedListShowsOnlyAfterTheSpeedButton() {
        play(video(41, "http://127.0.0.1:9/v41.mp4", 60_000));
        // SmallSpeedView's list of speeds starts hidden.
        androidx.recyclerview.widget.RecyclerView speeds = find(SmallSpeedView.class).findViewById(R.id.smallRecyclerView);
        assertFalse(speeds.isShown());

        // The filter skips the speed_tip view, which can also read 倍速, so the tap lands on the
        // button.
        TextView speedButton = (TextView) views(playerView, v -> v instanceof TextView
                && "倍速".equals(((TextView) v).getText().toString()) && v.getId() != R.id.speed_tip).get(0);
        speedButton.performClick();
        idle(0);
        assertTrue(speeds.isShown());

        // Adapter position 3 is the entry shown as 1.5X. Choosing it hides the list and writes
        // that speed onto the button.
        speeds.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertFalse(speeds.isShown());
        assertEquals("1.5X", speedButton.getText().toString());
    }

    @Test
    public void floatWindowPlayButtonIsTappableAndTogglesPlayback() {
        play(video(51, "http://127.0.0.1:9/v51.mp4", 60_000));
        assertTrue(playerView.isPlaying());
        // What the video screen does on 小窗: take the view out of its frame and into the window.
        playerView.setOnChangeModelClickListener(() -> {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            // The window is shown only after the view has left its frame, because an Android view
            // can have only one parent.
            FloatVideoHelper.showFloatVideo(false);
        });
        // Tapping 小窗 runs the listener set above.
        texts("小窗").get(0).performClick();
        idle(0);
        assertTrue(FloatVideoHelper.isFloatvideoShow());

        FloatControlView floatControl = find(FloatControlView.class);
        // isShown also requires every parent to be visible, so this checks the whole float control
        // is on screen.
        View playButton = floatControl.findViewById(R.id.iv_play);
        assertTrue(playButton.isShown());

        // A tap at the button's place in the 245x138 dp window pauses, a second one plays again.
        tapInWindow(playButton);
        // The tap goes through the window's dispatchTouchEvent, not performClick, so the float
        // window's own touch handling is part of the test.
        assertFalse(playerView.isPlaying());
        tapInWindow(playButton);
        assertTrue(playerView.isPlaying());
    }

    /**
     * Wraps the videos in course 40 with player type 1 and list type 14, not downloaded, and
     * starts at the first video's id. Auto play is turned off before playListData, and one idle
     * lets the posted work run.
     */
    private void play(ContentBean... videos) {
        CourseBean courseBean = new CourseBean();
        courseBean.setCourseId(40);
        courseBean.setPlayerType(1);
        courseBean.setPlayListType(14);
        courseBean.setDownload(false);
        courseBean.setContentId(String.valueOf(videos[0].getId()));
        playerView.setAutoPlay(false);
        playerView.playListData(new ArrayList<>(Arrays.asList(videos)), courseBean);
        idle(0);
    }

    /**
     * Duration and has-video metadata are registered for the URL only when length is above 0, so a
     * video built with length 0 has none.
     */
    private static ContentBean video(long id, String url, long length) {
        if (length > 0) {
            ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
            ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        }
        // A video's play address sits in radioFile.video (as the video downloads read it).
        AudioBean file = new AudioBean();
        file.setUrl(url);
        RadioFileBean radioFile = new RadioFileBean();
        radioFile.setVideo(file);
        ContentBean contentBean = new ContentBean();
        contentBean.setId(id);
        contentBean.setTitle("视频" + id);
        contentBean.setFile_origion("");
        contentBean.setRadioFile(radioFile);
        // Play type 1 and list type 14 match what play() puts on the course.
        contentBean.setCurrentPlayType(1);
        contentBean.setPlayListType(14);
        return contentBean;
    }

    /** Text views holding the text, shown or not. */
    private List<View> texts(String text) {
        // Uses contains, not equals, so a text holding more than the wanted words still matches.
        return views(playerView, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
    }

    private <T extends View> T find(Class<T> type) {
        // Returns the first match in depth-first order. With no match, get(0) throws
        // IndexOutOfBoundsException.
        return type.cast(views(playerView, type::isInstance).get(0));
    }

    /**
     * Depth-first, each parent before its children, with hidden views included. A leaf fails the
     * instanceof test in the loop condition, so its loop never runs.
     */
    private static List<View> views(View view, Predicate<View> which) {
        List<View> found = new ArrayList<>();
        if (which.test(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), which));
        }
        return found;
    }

    /** Taps the window the view is in where the view's centre lies, as a finger would. */
    private static void tapInWindow(View view) {
        // getRootView is the top of the view's window, so the events take the same dispatch path a
        // finger's would.
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: location plus half the size. For example, a 40-pixel-wide
        // view at x 100 gives x 120.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // A view laid out past the window's edge could not receive the tap, so the test fails
        // there and reports y against the window height.
        assertTrue("outside the window: " + y + " of " + window.getHeight(),
                x < window.getWidth() && y < window.getHeight());
        // Both events share down time now, and the up's event time is 50 ms later. Meta state is
        // 0.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        // Events from obtain go back to MotionEvent's pool once dispatched.
        down.recycle();
        up.recycle();
        idle(0);
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task due by then, so
        // idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
