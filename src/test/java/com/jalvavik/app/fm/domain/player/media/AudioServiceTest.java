/*
 * Drives AudioService end to end on Robolectric's paused main looper. Before each test the service
 * is bound through AudioServiceManager. play then hands it course 7 through initData and waits in
 * real time while the stub back end serves the course list. After that, idle moves the looper
 * clock forward to simulate listening. The tests cover progress reports, pause and resume, next
 * with wrap-around, the sleep timer (set directly and through TimingFragment), and what happens at
 * the end of a track. Every duration the service reports is the one play registered with
 * ShadowMediaMetadataRetriever.
 */
package com.jalvavik.app.fm.domain.player.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.CourseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio player as the course and discover screens drive it: the app binds AudioService through
 * AudioServiceManager, a screen hands it a course (initData), the service loads the course's list
 * from the back end (api/radio/list) and plays the chosen track on the Aliyun player stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which unbind
     * stops.
     */
    private final StubBackend backend = new StubBackend();
    private AudioService service;

    @Before
    public void bindService() throws Exception {
        // Points ApiService at the stub server before the service exists, so initData's list
        // request is answered from the backend test resources folder.
        ApiService.setBaseUrl(backend.start(new File("src/test/resources/backend")));
        service = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioService.class), service.onBind(null));
        // The bind goes through the component registered above, so once the looper delivers the
        // connection the singleton holds this test's service.
        AudioServiceManager.get().startAudioServiceIfNessary(app);
        // The connection callback is posted to the main looper; idling delivers it before the
        // assertSame check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(service, AudioServiceManager.get().getService());
    }

    @After
    public void unbind() {
        // The system drops the binding when the service goes away; the singleton must let go of it.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(new ComponentName(app, AudioService.class));
        }
        // Runs after the disconnect callbacks so the singleton has let go before the service is
        // torn down.
        service.onDestroy();
        backend.stop();
    }

    @Test
    public void playsTrackReportsProgressAndPausesAndResumes() throws Exception {
        // Each entry keeps position and duration from one report; the buffered value is dropped.
        final List<long[]> progress = new ArrayList<>();
        service.setAudioProgressListener((position, buffered, duration) -> progress.add(new long[]{position, duration}));

        play("502", 600_000);
        // The current audio's id matches the content id passed to play.
        assertEquals(502L, (long) service.getPlayerManager().getCurrentAudio().getId());
        assertEquals(600_000, service.getDuration());

        // The player manager reports every 500 ms; the service hands each report to its listeners.
        idle(6_000);
        // At one report per 500 ms, 6000 ms of clock gives about 12 reports, so at least 10 are
        // required. The last position must lie between 5000 and 6500 ms, and the duration must
        // still be 600000.
        long[] last = progress.get(progress.size() - 1);
        assertTrue(progress.size() >= 10 && last[0] >= 5_000 && last[0] <= 6_500 && last[1] == 600_000);

        // startOrPause toggles play state; idle(0) runs the posted work without moving the clock.
        service.startOrPause();
        idle(0);
        assertTrue(service.isPaused());
        long pausedAt = service.getCurrentDuration();
        idle(3_000);
        // Three seconds of clock while paused must leave the position unchanged.
        assertEquals(pausedAt, service.getCurrentDuration());

        service.startOrPause();
        idle(0);
        assertTrue(service.isStared());
        idle(2_000);
        // After resuming, 2000 ms of clock must advance the position by at least 1500 ms, leaving
        // 500 ms of slack for one report interval.
        assertTrue(service.getCurrentDuration() >= pausedAt + 1_500);
    }

    @Test
    public void nextPlaysTheFollowingTrackAndWrapsAfterTheLast() throws Exception {
        play("502", 600_000);

        service.playNext();
        idle(1_000);
        assertTrue(service.isStared());
        // Next moves from 502 to the following track in the list, 503.
        assertEquals(503L, service.getCurrentId());
        // Starting over: the new track plays from its beginning.
        assertTrue(service.getCurrentDuration() <= 1_000);

        service.playNext();
        idle(1_000);
        // From 503, next wraps to 501, the first track in the list.
        assertEquals(501L, service.getCurrentId());
    }

    @Test
    public void sleepTimerPausesPlaybackWhenItRunsOut() throws Exception {
        // An hour-long track makes sure the timer, not the end of the track, stops playback.
        play("501", 60 * 60_000);
        final List<Long> ticks = new ArrayList<>();
        // Each tick is the time left on the timer, in milliseconds.
        service.setAudioPlayerTimerListener(ticks::add);

        // What the timing dialog's "15 minutes" option does.
        service.setTimerStatus(AudioService.TIMER_COUNT_DOWN_10);
        // Clears stop-after-current so only the timer can end playback.
        service.setCurrentAudioPlayComplete(false);
        service.setTime(15);
        idle(0);
        // setTime takes minutes: 15 × 60000 gives a first tick of 900000 ms.
        assertEquals(Long.valueOf(15 * 60_000L), ticks.get(0));

        idle(15 * 60_000 - 1_000);
        assertTrue(service.isStared());
        // After 899000 ms, 1000 ms remain and playback continues; one more second reaches zero.
        assertEquals(Long.valueOf(1_000L), ticks.get(ticks.size() - 1));

        idle(1_000);
        assertTrue(service.isPaused());
        // Once the countdown ends, the status goes back to TIMER_COUNT_DOWN_CLOESE.
        assertEquals(AudioService.TIMER_COUNT_DOWN_CLOESE, service.getTimerStatus());

        // Cancelling ("关闭") a running timer reports 0 and leaves playback alone.
        service.startOrPause();
        // Resumes playback before the second timer, so the check can show the cancelled timer does
        // not pause it.
        idle(0);
        service.setTime(15);
        idle(60_000);
        service.setTime(0);
        // The timer is cancelled after one minute; 20 more minutes passes the old 15-minute
        // deadline without a pause.
        idle(20 * 60_000);
        assertEquals(Long.valueOf(0L), ticks.get(ticks.size() - 1));
        assertTrue(service.isStared());
    }

    @Test
    public void endOfTrackMovesOnUnlessAskedToStopAfterIt() throws Exception {
        // Three-second tracks make each end of track arrive within one idle step.
        play("501", 3_000);

        // List type 21 moves on by itself.
        idle(3_500);
        // 3500 ms covers the 3000 ms track plus time to start the next one.
        assertTrue(service.isStared() && service.getCurrentId() == 502L);

        // "播完当前后停止": the next end of track stops there, once.
        service.setCurrentAudioPlayComplete(true);
        idle(3_500);
        assertEquals(502L, service.getCurrentId());
        // With the flag set, the end of 502 stops on 502 instead of moving on.
        assertFalse(service.isStared());

        // Play again starts the stopped track over; its end moves on as before.
        service.startOrPause();
        idle(500);
        // Play after a stop starts the same track again.
        assertTrue(service.isStared() && service.getCurrentId() == 502L);
        idle(3_500);
        // The flag applied to one end only; the next end moves on to 503.
        assertEquals(503L, service.getCurrentId());

        // At the end of the list it stops instead of wrapping round (only "next" wraps).
        idle(3_500);
        assertEquals(503L, service.getCurrentId());
        // 503 is the last track, so its end leaves the service stopped on it.
        assertFalse(service.isStared());
    }

    @Test
    public void timingDialogFirstOptionStopsAfterFifteenMinutes() throws Exception {
        play("501", 60 * 60_000);
        // 播放页“定时”按钮打开的弹窗
        FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the dialog; -1 and -2 equal the platform's MATCH_PARENT
        // and WRAP_CONTENT values.
        TimingFragment timing = TimingFragment.newBuilder().setSize(-1, -2).setGravity(Gravity.BOTTOM).build();
        timing.show(player.getSupportFragmentManager(), "timingFragment");
        idle(0);
        // The row with id timing_10min carries the 15-minute label, and tapping it sets
        // TIMER_COUNT_DOWN_10 below.
        assertEquals("15分钟", ((TextView) timing.getView().findViewById(R.id.timing_10min)).getText().toString());

        timing.getView().findViewById(R.id.rl_timing_10min).performClick();
        idle(0);
        assertEquals("将在15分钟后停止播放", ShadowToast.getTextOfLatestToast());
        assertEquals(AudioService.TIMER_COUNT_DOWN_10, service.getTimerStatus());
        idle(15 * 60_000);
        // A full 15 minutes on the clock must pause the hour-long track.
        assertTrue(service.isPaused());
    }

    /** A course screen's "play" on a track of course 7 (list type 21), every track that long. */
    private void play(String contentId, long trackLength) throws Exception {
        // The same length is registered for tracks 501 to 503, so whichever track plays has the
        // given duration.
        for (int id = 501; id <= 503; id++) {
            ShadowMediaMetadataRetriever.addMetadata("http://127.0.0.1:9/audio/" + id + ".mp3",
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(trackLength));
        }
        CourseBean courseBean = new CourseBean();
        courseBean.setCourseId(7);
        courseBean.setPlayerType(2);
        courseBean.setPlayListType(21);
        courseBean.setContentId(contentId);
        // initData only sends the list request; playback starts after the reply arrives.
        service.initData(courseBean);
        // The main looper runs in real time while the back end answers.
        for (long end = System.currentTimeMillis() + 10_000; !service.isStared() && System.currentTimeMillis() < end; ) {
            // The back end replies on another thread in real time, so the loop keeps idling the
            // looper and sleeping 20 ms until playback starts. It gives up after 10 s, and the
            // assertion below then fails.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(service.isStared());
    }

    /** Moves the player's clock on. */
    private static void idle(long millis) {
        // idleFor runs every task due within the given time and moves the clock; idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
