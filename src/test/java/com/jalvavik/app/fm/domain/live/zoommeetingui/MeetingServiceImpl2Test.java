/*
 * Robolectric tests of the app's meeting service rules, reached through ZoomSDK.getMeetingService
 * after InitAuthSDKHelper has set up the SDK with sample credentials. They cover the return code
 * for refused joins, a second join while already in a meeting, the join through JoinByURLActivity2
 * when the app's own meeting screen is off, and leaving the conference on a PT app event. Each
 * test gets a fresh initialization in setUp and leaves any meeting in tearDown, so status starts
 * idle every time.
 */
package com.jalvavik.app.fm.domain.live.zoommeetingui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.PTUI;
import com.jalvavik.app.fm.zoom.InitAuthSDKHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * The join rules of the app's meeting service: which joins it refuses and with what code, the join
 * through JoinByURLActivity2 when the app's own meeting screen is not switched on, and the leave on
 * a PT app failure.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingServiceImpl2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    private MeetingService meetingService;
    /**
     * A one-element array lets the init callback lambda write its result, since a lambda can only
     * capture effectively final locals.
     */
    private final int[] initResult = {-1};

    @Before
    public void setUp() {
        // no domain from the server: the SDK's default domain
        InitAuthSDKHelper.getInstance().initSDK(app, (errorCode, internalErrorCode) -> initResult[0] = errorCode,
                "sample-key", "sample-secret", "");
        idle();
        meetingService = ZoomSDK.getInstance().getMeetingService();
    }

    @After
    public void tearDown() {
        // Leaving after every test keeps an open meeting from making the next test's join return
        // 101.
        meetingService.leaveCurrentMeeting(false);
        idle();
    }

    @Test
    public void refusesBadJoinsAndASecondMeeting() {
        assertEquals(0, initResult[0]);
        // Each refused join returns 99: a number with a letter, "0", a number together with a
        // vanity id, and a null context.
        assertEquals(99, meetingService.joinMeetingWithParams(app, params("12a", null), new JoinMeetingOptions()));
        assertEquals(99, meetingService.joinMeetingWithParams(app, params("0", null), new JoinMeetingOptions()));
        assertEquals(99, meetingService.joinMeetingWithParams(app, params("5550001", "classroom"), new JoinMeetingOptions()));
        assertEquals(99, meetingService.joinMeetingWithParams(null, params("5550001", null), new JoinMeetingOptions()));
        // Refused joins leave the status idle.
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetingService.getMeetingStatus());

        assertEquals(0, meetingService.joinMeetingWithParams(app, params("5550001", null), new JoinMeetingOptions()));
        idle();
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetingService.getMeetingStatus());
        // A second join while in a meeting returns 101 and keeps the first meeting's number.
        assertEquals(101, meetingService.joinMeetingWithParams(app, params("5550002", null), new JoinMeetingOptions()));
        assertEquals(5550001L, meetingService.getCurrentRtcMeetingNumber());

        meetingService.leaveCurrentMeeting(false);
        idle();
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetingService.getMeetingStatus());
    }

    @Test
    public void withoutTheAppsMeetingScreenTheJoinGoesThroughJoinByURLActivity2() {
        ZoomSDK.getInstance().getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(false);
        JoinMeetingParams params = params("5550003", null);
        // The newline in the name and the space in the password check how both are encoded into
        // the join link.
        params.displayName = "示例\n学员";
        params.password = "p w";
        assertEquals(0, meetingService.joinMeetingWithParams(app, params, new JoinMeetingOptions()));
        idle();
        // With the app's meeting screen off, the join only starts an activity, so the status stays
        // idle until that activity runs.
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetingService.getMeetingStatus());

        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(JoinByURLActivity2.class.getName(), view.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The uname value is the name "示例学员" without its newline, UTF-8 percent-encoded, and the
        // password's space becomes '+'.
        assertEquals("zoomus://www.zoomus.cn/join?confno=5550003&uname=%E7%A4%BA%E4%BE%8B%E5%AD%A6%E5%91%98&pwd=p+w"
                + "&meeting_views_options=0&invite_options=0&zc=0", view.getDataString());

        // Running JoinByURLActivity2 with the captured intent performs the actual join.
        Robolectric.buildActivity(JoinByURLActivity2.class, view).setup();
        idle();
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetingService.getMeetingStatus());
        assertEquals(5550003L, meetingService.getCurrentRtcMeetingNumber());
    }

    @Test
    public void aPtAppFailureLeavesTheConference() {
        assertEquals(0, meetingService.joinMeetingWithParams(app, params("5550004", null), new JoinMeetingOptions()));
        idle();
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetingService.getMeetingStatus());

        // the PT app reports event 58 to its UI listeners, the meeting service among them
        ListenerList listeners = ReflectionHelpers.getField(PTUI.getInstance(), "mPTUIListeners");
        for (IListener listener : listeners.getAll()) {
            ((PTUI.IPTUIListener) listener).onPTAppEvent(58, 7);
        }
        idle();
        // A null conference status object shows that the conference was left.
        assertNull(ConfMgr.getInstance().getConfStatusObj());
    }

    private static JoinMeetingParams params(String meetingNo, String vanityID) {
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = meetingNo;
        params.vanityID = vanityID;
        params.displayName = "示例学员";
        return params;
    }

    /**
     * Idles the main looper five times in a row, so work posted during one pass gets more passes
     * to run.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
