/*
 * Robolectric tests of the institution live screen: its player moving into the float window, the
 * stream being released when the float window or the page closes, and the network label for each
 * Wi-Fi strength. Each test starts a stub backend and signs in, then opens the screen with the
 * live info from live301. The player view is taken as the first child of the live_player_view
 * container.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.domain.player.AliyunLivePlayerView;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The institution live: its player goes to the float window, closing the window ends the stream,
 * and the network label rates the Wi-Fi signal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class TempAudienceJoinLiveActivityTest {

    private StubBackend backend;

    /**
     * Each test sets backend first thing, so this stop always has a backend to act on.
     */
    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void closingTheFloatWindowReleasesTheStream() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        TempAudienceJoinLiveActivity page = Screens.start(TempAudienceJoinLiveActivity.class, live301());
        AliyunLivePlayerView player = (AliyunLivePlayerView) ((ViewGroup) page.findViewById(R.id.live_player_view)).getChildAt(0);
        assertTrue(player.isPlaying());

        // With overlay permission granted, the float button hands the same player instance to the
        // float window helper and finishes the page.
        ShadowSettings.setCanDrawOverlays(true);
        player.findViewById(R.id.alivc_float_control).performClick();
        Screens.run(200);
        assertTrue(page.isFinishing());
        assertTrue(FloatTempAudienceVideoHelper.isFloatvideoShow());
        assertSame(player, FloatTempAudienceVideoHelper.getFloatLivePlayerView());

        // The close button inside the floated player ends the float window and drops the helper's
        // reference to the player.
        player.findViewById(R.id.iv_float_close).performClick();
        Screens.run(200);
        assertFalse(FloatTempAudienceVideoHelper.isFloatvideoShow());
        assertNull(FloatTempAudienceVideoHelper.getFloatLivePlayerView());
    }

    @Test
    public void closingThePageWithoutOverlayPermissionEndsTheStream() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        // Built through an ActivityController so the test can walk the page through pause, stop
        // and destroy itself.
        ActivityController<TempAudienceJoinLiveActivity> page =
                Robolectric.buildActivity(TempAudienceJoinLiveActivity.class, live301()).setup();
        Screens.run(800);
        AliyunLivePlayerView player = (AliyunLivePlayerView) ((ViewGroup) page.get().findViewById(R.id.live_player_view)).getChildAt(0);
        assertTrue(player.isPlaying());

        // Without overlay permission the float button cannot float the player, so destroying the
        // page is what has to release the stream.
        ShadowSettings.setCanDrawOverlays(false);
        player.findViewById(R.id.alivc_float_control).performClick();
        page.pause().stop().destroy();
        // The private player field is read by reflection; null means the stream player was let go.
        assertNull("stream released", ReflectionHelpers.getField(player, "aliLiveShiftPlayer"));
    }

    @Test
    public void wifiSignalIsRatedFromStrongToNone() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        TempAudienceJoinLiveActivity page = Screens.start(TempAudienceJoinLiveActivity.class, live301());
        AliyunLivePlayerView player = (AliyunLivePlayerView) ((ViewGroup) page.findViewById(R.id.live_player_view)).getChildAt(0);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The Wi-Fi manager needs connection info before a signal level can be set and read.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        // signal level 95, 60, 45, 30 and 10 of 100
        float[] signal = {0.95f, 0.6f, 0.45f, 0.3f, 0.1f};
        String[] shown = {"网络正常", "网络良好", "网络差", "网络极差", "无网络"};
        for (int i = 0; i < signal.length; i++) {
            ShadowWifiManager.setSignalLevelInPercent(signal[i]);
            // notifyWifiSignal reads the current level and rewrites the small network label, which
            // is compared with the expected text for each level.
            player.notifyWifiSignal();
            assertEquals(shown[i], player.tvNetQualitSmall.getText().toString());
        }
    }

    /** What LiveHelper.initJiGouSDK hands on for live 301. */
    private static Intent live301() {
        // The live info carries two pull addresses, a main one and a "_sd" one, alongside the ids
        // the screen needs.
        BudleLiveInfo live = new BudleLiveInfo();
        live.setLiveId("301");
        live.setRoomID("2019");
        live.setAnchorID("2");
        live.setPullUrl("rtmp://127.0.0.1:9/live/301");
        live.setPullUrl2("rtmp://127.0.0.1:9/live/301_sd");
        return new Intent(RuntimeEnvironment.getApplication(), TempAudienceJoinLiveActivity.class).putExtra("live_info", live);
    }
}
