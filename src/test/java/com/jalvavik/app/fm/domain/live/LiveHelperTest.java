/*
 * Drives a live-class link from start to finish against the sample back end served from
 * src/test/resources/backend. setUp signs in user 8 and attaches a listener that records every
 * meeting state. Each test opens WeekUpActivity with a view intent, then keeps the main looper
 * running while the requests answer. The first test follows the join, the meeting screen that
 * comes after it, and the leave through the confirmation dialog, reading the learning record the
 * back end last received. The second shows that a live with no meeting number only raises a toast.
 * tearDown detaches the recorder and resets the LiveHelper singleton.
 */
package com.jalvavik.app.fm.domain.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.base.WeekUpActivity;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.live.customizedmeetingui.MyMeetingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * A live class opened from a link (WeekUpActivity -> LiveHelper): the live info names a meeting,
 * the meeting SDK is initialised with the server's keys, MeetingServiceImpl2 joins, the app's
 * meeting screen follows the states, and leaving from it returns the service to idle.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHelperTest {

    /**
     * Started in setUp and stopped in tearDown. The base URL its start returns feeds both the
     * app's API calls and report().
     */
    private final StubBackend backend = new StubBackend();
    /**
     * States are kept in the order they arrive, duplicates included. The leave check reads only
     * the last two, so the join may add any number before them.
     */
    private final List<MeetingStatus> statuses = new ArrayList<>();
    /**
     * The SDK's meeting service is shared across the whole process, so this listener must be
     * removed in tearDown or later tests would keep adding to the list.
     */
    private final MeetingServiceListener recorder = new MeetingServiceListener() {
        @Override
        public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
            // The error codes are dropped; only the sequence of states is asserted.
            statuses.add(meetingStatus);
        }
    };
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = backend.start(new File("src/test/resources/backend"));
        // Set before any screen opens, so every request the link triggers goes to this back end.
        ApiService.setBaseUrl(baseUrl);
        User user = new User();
        user.setId(8L);
        user.setName("示例学员");
        user.setHash("hash-8");
        AccountHelper.login(user);
        // Attached after sign-in but before the link is opened, so the CONNECTING state of the
        // join is caught.
        ZoomSDK.getInstance().getMeetingService().addListener(recorder);
    }

    @After
    public void tearDown() {
        // The listener is removed before LiveHelper is torn down, so any state change that
        // teardown causes is not recorded.
        ZoomSDK.getInstance().getMeetingService().removeListener(recorder);
        LiveHelper.getInstance().onDestory();
        backend.stop();
    }

    @Test
    public void joinsTheMeetingOfALiveLinkAndLeavesFromTheMeetingScreen() throws Exception {
        // Live 77 in the sample data carries meeting number 123456789, which is asserted below.
        WeekUpActivity link = Robolectric.buildActivity(WeekUpActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xdjy://link_type/live?live_id=77"))).setup().get();
        // 3000 ms covers the live-info request, the SDK initialisation with the server's keys, and
        // the join.
        run(3000);
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetingService.getMeetingStatus());
        // The failure message is the whole list, so a failed run shows which states did arrive.
        assertTrue(statuses.toString(), statuses.contains(MeetingStatus.MEETING_STATUS_CONNECTING));
        assertEquals(123456789L, meetingService.getCurrentRtcMeetingNumber());
        // report() returns only the most recent record, which at this point is the join's.
        assertTrue(report().contains("\"action\":\"join\""));

        // Robolectric records started activities instead of launching them, so the meeting screen
        // is built from this intent by hand on the next lines.
        Intent meetingScreen = shadowOf(link).getNextStartedActivity();
        assertEquals(MyMeetingActivity.class.getName(), meetingScreen.getComponent().getClassName());
        MyMeetingActivity meeting = Robolectric.buildActivity(MyMeetingActivity.class, meetingScreen).setup().get();
        // findText compares the whole label, so these strings must match the screen text exactly.
        TextView meetingNo = findText(meeting, "会议号：123456789");
        assertTrue(meetingNo != null && findText(meeting, "课堂进行中") != null);

        // Leaving asks for confirmation first; the latest dialog is that confirmation.
        findText(meeting, "离开课堂").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 500 ms lets the service pass through DISCONNECTING to IDLE and the leave record be
        // posted.
        run(500);
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetingService.getMeetingStatus());
        // Only the final two states are compared; subList needs at least two recorded entries.
        List<MeetingStatus> tail = statuses.subList(statuses.size() - 2, statuses.size());
        assertEquals("[MEETING_STATUS_DISCONNECTING, MEETING_STATUS_IDLE]", tail.toString());
        assertTrue(meeting.isFinishing());
        String leave = report();
        // The leave record carries live_id as the string "77", not a number.
        assertTrue(leave, leave.contains("\"action\":\"leave\"") && leave.contains("\"live_id\":\"77\""));
    }

    @Test
    public void aLiveWithoutAMeetingNumberIsNotJoined() throws Exception {
        // Clears earlier toasts so getTextOfLatestToast can only return one raised by this test.
        ShadowToast.reset();
        WeekUpActivity link = Robolectric.buildActivity(WeekUpActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xdjy://link_type/live?live_id=78"))).setup().get();
        run(1500);
        assertEquals("直播间筹备中，请稍后再试", ShadowToast.getTextOfLatestToast());
        // An empty list means the meeting service never moved at all, not even to CONNECTING.
        assertTrue(statuses.isEmpty());
        // Null means no meeting screen was started from the link.
        assertNull(shadowOf(link).getNextStartedActivity());
    }

    /** The last learning record posted to the back end's report path, as sent. */
    private String report() throws Exception {
        // A GET on the report path returns what was last posted there. Its data.data holds the
        // record as a JSON string, so getAsString gives the raw text to search.
        try (InputStream in = new URL(baseUrl + "/wap/report/multi").openStream()) {
            // The "\\A" delimiter makes next() return the whole stream as one token; an empty body
            // would throw NoSuchElementException.
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("data").getAsString();
        }
    }

    private static TextView findText(MyMeetingActivity activity, String text) {
        return findText((android.view.ViewGroup) activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth first in child order and returns the first exact match, or null when none is
     * found.
     */
    private static TextView findText(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
            if (child instanceof android.view.ViewGroup) {
                TextView found = findText((android.view.ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main looper run while the stand-in back end answers. */
    private static void run(long millis) throws InterruptedException {
        // Uses wall-clock time because the back end answers on other threads; idling alone would
        // end before the replies are posted.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each 20 ms pause gives responses time to arrive between idles.
            Thread.sleep(20);
        }
        // One last idle runs whatever a reply posted just before the deadline.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
