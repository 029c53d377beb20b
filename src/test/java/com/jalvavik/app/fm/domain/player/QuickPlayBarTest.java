/*
 * Checks that the home screen's quick play bar shows the lesson that was playing after the user
 * comes back from the audio player. The test starts the stub back end and signs in. It then
 * creates AudioService directly and registers its binder, so the home's bind request reaches that
 * same instance. Next it builds the home, opens AudioPlayerActivity on a course bean, and replays
 * the lifecycle steps of returning to the home by hand. The service and back end are fields
 * because tearDown destroys the service and stops the server after the test.
 */
package com.jalvavik.app.fm.domain.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.player.media.AudioPlayerActivity;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The quick play bar of the home: back from a player, it shows what plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class QuickPlayBarTest {

    /**
     * Set by the test body; tearDown stops it after each run.
     */
    private StubBackend backend;
    private AudioService service;

    @After
    public void tearDown() {
        // Ends the service instance that this test created, so it does not outlive the test.
        service.onDestroy();
        backend.stop();
    }

    @Test
    public void backOnTheHomeAfterTheAudioPlayerTheBarShowsTheLesson() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(AudioService.class).create().get();
        // Robolectric does not start real services, so binding needs this mapping. Any bindService
        // for the AudioService component then connects to the instance built above, which is why
        // AudioServiceManager can return it after the home starts.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), service.onBind(null));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the home time to finish its start-up work, including the service binding that the
        // next line checks.
        Screens.run(1000);
        assertTrue(AudioServiceManager.get().getService() != null);

        // A lesson of course 7 (list type 21, /api/radio/list), opened in the audio player.
        ShadowMediaMetadataRetriever.addMetadata("http://127.0.0.1:9/audio/502.mp3", MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
        // Course 7 with player type 2, list type 21 and content 502 selects the lesson whose audio
        // duration was registered just above.
        CourseBean courseBean = new CourseBean();
        courseBean.setCourseId(7);
        courseBean.setPlayerType(2);
        courseBean.setPlayListType(21);
        courseBean.setContentId("502");
        // The home is paused before the player opens, as the system does when another activity
        // covers it, so the later resume is a matching pair.
        home.pause();
        ActivityController<AudioPlayerActivity> player = Robolectric.buildActivity(AudioPlayerActivity.class,
                new Intent(app, AudioPlayerActivity.class).putExtra("courseBean", courseBean)).setup();
        Screens.run(1500);
        // The player screen must have started playback through the shared service before the test
        // goes back.
        assertTrue(service.isStared());

        // Follows the system's order for going back: the player pauses, the home resumes, and only
        // then is the player stopped and destroyed, so the home resumes while the service is still
        // playing.
        player.get().onBackPressed();
        player.pause();
        home.resume();
        player.stop().destroy();
        Screens.run(300);
        MainActivity main = home.get();
        // Both the bar's own state and its container's on-screen visibility are checked, since
        // either could hide it.
        assertTrue(main.quickPlayBar.isVisible());
        assertTrue(main.findViewById(R.id.quickcontrols_container).isShown());
        // The expected title is the one the stub back end serves for content 502.
        assertEquals("第二讲", ((TextView) main.quickPlayBar.getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
