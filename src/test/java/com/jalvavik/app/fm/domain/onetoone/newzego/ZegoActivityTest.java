/*
 * Drives the one-to-one classroom through ClassRoomManager and ZegoActivity. StandInRoom holds the
 * other members of a room, and a StubBackend serves HTTP from src/test/resources/backend. Each
 * test places remote users or streams in StandInRoom, joins the room through enter or
 * MainActivity.join, then builds ZegoActivity and pumps the main looper with idle. Assertions read
 * views, the latest dialog, ClassRoomManager's own and teacher users, and StandInRoom's member
 * lists. StandInRoom.reset in setUp and ClassRoomManager.exitRoom in tearDown keep room membership
 * from carrying over between tests, since both are reached through static calls.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.bean.RoomInfo;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.onetoone.newzego.sdk.ZegoSDKManager;
import com.jalvavik.app.fm.okhttp.callback.CommonCallback;
import com.zego.edu.whiteboard.IZegoWhiteboardCanvasCallback;
import com.zego.edu.whiteboard.ZegoWhiteboard;
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties;
import com.zego.edu.whiteboard.ZegoWhiteboardModel;
import com.zego.zegoliveroom.StandInRoom;
import com.zego.zegoliveroom.constants.ZegoConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import im.zego.goclass.classroom.ClassRoomManager;
import im.zego.goclass.classroom.ClassRoomUser;
import im.zego.zegodocs.ZegoDocsView;
import im.zego.zegodocs.sdk.ZegoDocsSDK;
import im.zego.zegowhiteboard.ZegoWhiteboardConstants;
import im.zego.zegowhiteboard.ZegoWhiteboardManager;
import im.zego.zegowhiteboard.ZegoWhiteboardView;
import im.zego.zegowhiteboard.core.ZegoWhiteboardContentView;

/**
 * The one-to-one classroom as MainActivity opens it: ClassRoomManager.login, then ZegoActivity with
 * the teacher's video, the teacher check, a room message from the teacher, and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class ZegoActivityTest {

    /**
     * JUnit builds a new test instance for every test, so each test gets its own backend, which
     * setUp then starts.
     */
    private final StubBackend backend = new StubBackend();

    @Before
    public void setUp() throws Exception {
        // The base URL is set before any screen or room login so every ApiService request reaches
        // this backend.
        ApiService.setBaseUrl(backend.start(new File("src/test/resources/backend")));
        StandInRoom.reset();
        // Grants microphone and camera to the application up front, so the classroom's permission
        // checks find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Runs even after a failed assertion, so a room joined by one test is always left before
        // the next test starts.
        ClassRoomManager.exitRoom();
        backend.stop();
    }

    @Test
    public void opensWithTheTeacherPresentHearsTheTeacherAndLeaves() {
        // The Anchor role is what makes 9001 the teacher that ClassRoomManager.teacher() returns
        // after entering.
        StandInRoom.addRemoteUser("room-601", "9001", "王老师", ZegoConstants.RoomRole.Anchor);
        // With this remote stream present, the video holder becomes visible and holds the
        // activity's texture view as its first child.
        StandInRoom.addRemoteStream("room-601", "9001", "王老师", "teacher-stream");
        enter("room-601");
        assertEquals("王老师", ClassRoomManager.teacher().getUserName());

        ZegoActivity classroom = Robolectric.buildActivity(ZegoActivity.class).setup().get();
        idle();
        FrameLayout video = classroom.findViewById(R.id.view_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(classroom.getTextureView(), video.getChildAt(0));

        // Run directly instead of waiting for it to be scheduled; with the teacher present it
        // shows no dialog and keeps the classroom open.
        new TeacherCheckTask(classroom).run();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(classroom.isFinishing());

        // A room message with instruction payOpen shows the pay panel and creates the pay
        // fragment; payClose hides the panel again.
        StandInRoom.sendRemoteMessage("room-601", "9001", "王老师",
                "{\"instruction\":\"payOpen\",\"productId\":5,\"channelNo\":\"c-601\"}");
        idle();
        assertEquals(View.VISIBLE, classroom.findViewById(R.id.ll_pay).getVisibility());
        assertNotNull(classroom.getPayFragment());
        StandInRoom.sendRemoteMessage("room-601", "9001", "王老师", "{\"instruction\":\"payClose\"}");
        idle();
        assertEquals(View.GONE, classroom.findViewById(R.id.ll_pay).getVisibility());

        classroom.findViewById(R.id.iv_back).performClick();
        idle();
        assertTrue(classroom.isFinishing());
        // Leaving clears the own session and removes the student from the room, so only the
        // teacher's ID remains.
        assertNull(ClassRoomManager.me());
        assertEquals(Collections.singletonList("9001"), StandInRoom.userIDs("room-601"));
    }

    @Test
    public void mainActivitysZegoRoomEntryOpensTheClassroomAndLeavingReturnsToIt() throws Exception {
        StandInRoom.addRemoteUser("room-606", "9001", "王老师", ZegoConstants.RoomRole.Anchor);
        Screens.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.run(1000); // the main screen's /api/user/info answers first and renames the account
        RoomInfo room = new RoomInfo();
        room.setPlatForm("zego");
        room.setRid("room-606");
        main.setRoomInfo(room);
        // With platform "zego", join logs into the room and starts ZegoActivity; the intent is
        // read from the shadow and is not launched by itself.
        main.join();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ZegoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AccountHelper.getUser().getName(), ClassRoomManager.me().getUserName());
        // Two members: the teacher added at the start and the student who just joined.
        assertEquals(2, StandInRoom.userIDs("room-606").size());

        // Built from the intent MainActivity started, so the classroom gets exactly the extras
        // that join passed.
        ZegoActivity classroom = Robolectric.buildActivity(ZegoActivity.class, next).setup().get();
        idle();
        classroom.findViewById(R.id.iv_back).performClick();
        idle();
        assertTrue(classroom.isFinishing());
        // Leaving finishes only the classroom; MainActivity stays open underneath.
        assertFalse(main.isFinishing());
    }

    @Test
    public void withoutATeacherTheStudentIsToldAndLeaves() {
        enter("room-602");
        ZegoActivity classroom = Robolectric.buildActivity(ZegoActivity.class).setup().get();
        idle();
        // No remote stream was added, so the video holder stays hidden.
        assertEquals(View.GONE, classroom.findViewById(R.id.view_video).getVisibility());

        new TeacherCheckTask(classroom).run();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "老师暂未准备好"));
        // Clicking "确定" dismisses the dialog, finishes the classroom and leaves the room with no
        // members.
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(classroom.isFinishing());
        assertNull(ClassRoomManager.me());
        assertTrue(StandInRoom.userIDs("room-602").isEmpty());
    }

    @Test
    public void aLostConnectionOffersToEnterAgain() {
        StandInRoom.addRemoteUser("room-603", "9001", "王老师", ZegoConstants.RoomRole.Anchor);
        enter("room-603");
        ZegoActivity classroom = Robolectric.buildActivity(ZegoActivity.class).setup().get();
        idle();
        // The user ID and the session object are captured before the break so the re-entered
        // session can be compared with them.
        long me = ClassRoomManager.getMyUserId();
        ClassRoomUser before = ClassRoomManager.me();

        // Breaking the connection brings up the "课堂连接已断开" dialog; clicking "重新进入" logs in again
        // while the activity stays open.
        StandInRoom.breakConnection("room-603", false);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "课堂连接已断开"));
        findText(dialog.getWindow().getDecorView(), "重新进入").performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(classroom.isFinishing());
        // entered again: a new session for the same user
        assertNotSame(before, ClassRoomManager.me());
        assertEquals(me, ClassRoomManager.me().getUserId());
        assertEquals("9001", StandInRoom.userIDs("room-603").get(0));
        // The teacher stays first in the member list, and the student is back under the same ID.
        assertTrue(StandInRoom.userIDs("room-603").contains(String.valueOf(me)));
        assertNotNull(ClassRoomManager.teacher());
    }

    @Test
    public void closesWhenNoClassroomWasEntered() {
        ZegoActivity classroom = Robolectric.buildActivity(ZegoActivity.class).setup().get();
        // No room was entered, so there is no session and the activity finishes during setup
        // without any idle.
        assertTrue(classroom.isFinishing());
    }

    /**
     * The native library (stubs/native/zegoedu.c) is loaded where the engine starts: the classroom
     * creates a whiteboard, a rectangle drawn with the 矩形 tool is kept by the native side, which
     * gives it back (with the brush colour) when the whiteboard's graphics are loaded again.
     */
    @Test
    public void aWhiteboardIsCreatedAndARectangleDrawnOnItIsKept() {
        StandInRoom.addRemoteUser("room-604", "9001", "王老师", ZegoConstants.RoomRole.Anchor);
        enter("room-604");
        ZegoActivity classroom = Robolectric.buildActivity(ZegoActivity.class).setup().get();
        idle();
        assertTrue(ZegoSDKManager.getInstance().isWhiteboardReady());
        ZegoWhiteboardView whiteboard = find(classroom.findViewById(R.id.container), ZegoWhiteboardView.class);
        assertNotNull(whiteboard);
        // A positive ID shows the classroom created its own whiteboard.
        long whiteboardID = whiteboard.getWhiteboardViewModel().getWhiteboardID();
        assertTrue(whiteboardID > 0);

        // The rectangle tool is picked through its on-screen "矩形" label, the same way a user would
        // pick it.
        findText(classroom.getWindow().getDecorView(), "矩形").performClick();
        assertEquals(ZegoWhiteboardConstants.ZegoWhiteboardViewToolRect, ZegoWhiteboardManager.getInstance().getToolType());
        // Opaque red; it comes back below as the hex string ffff0000.
        ZegoWhiteboardManager.getInstance().setBrushColor(0xFFFF0000);
        ZegoWhiteboardContentView content = find(whiteboard, ZegoWhiteboardContentView.class);
        // Touches go straight to the content view. The rectangle spans from the down point (10,20)
        // to the up point (110,90), and the move point (60,70) does not appear in the result.
        touch(content, MotionEvent.ACTION_DOWN, 10, 20);
        touch(content, MotionEvent.ACTION_MOVE, 60, 70);
        touch(content, MotionEvent.ACTION_UP, 110, 90);
        idle();

        final List<String> kept = new ArrayList<>();
        // A dynamic proxy implements the canvas callback. Each method whose name ends in "Updated"
        // is logged as its name, the whiteboard ID, arguments 3 and 4 (the two corners) and the
        // colour in hex; all other calls are ignored.
        ZegoWhiteboard.getInstance().setCanvasCallback((IZegoWhiteboardCanvasCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IZegoWhiteboardCanvasCallback.class}, (proxy, method, args) -> {
                    if (method.getName().endsWith("Updated")) {
                        ZegoWhiteboardGraphicProperties properties = (ZegoWhiteboardGraphicProperties) args[2];
                        kept.add(method.getName() + " " + args[0] + " " + args[3] + " " + args[4]
                                + " " + Integer.toHexString(properties.color()));
                    }
                    return null;
                }));
        // Reloading the current graphics at offset 0,0 replays what the native side kept. A single
        // onRectUpdated entry shows the rectangle was stored once, with its corners and colour.
        ZegoWhiteboard.getInstance().loadCurrentGraphics(whiteboardID, 0f, 0f);
        idle();
        assertEquals(Collections.singletonList("onRectUpdated " + whiteboardID + " " + new Point(10, 20)
                + " " + new Point(110, 90) + " ffff0000"), kept);
    }

    /** The teacher has opened a file whiteboard for a 3-page PDF: the classroom shows its first page. */
    @Test
    public void aFileWhiteboardShowsTheDocumentsFirstPageImage() throws Exception {
        StandInRoom.addRemoteUser("room-605", "9001", "王老师", ZegoConstants.RoomRole.Anchor);
        enter("room-605");
        // Registers doc-605 as a 3-page file of type 8; the same ID, name and type go into the
        // model's file_info below.
        ZegoDocsSDK.addDocument("doc-605", "讲义.pdf", 8, 3);
        ZegoWhiteboardModel model = ZegoWhiteboard.getInstance().createModel(1);
        model.setName("讲义.pdf");
        model.setAspectRatio(16, 9);
        // file_info is put in as a JSON string nested inside the outer JSON, not as an object, so
        // the content is encoded twice.
        model.setContent(new JSONObject().put("file_info", new JSONObject().put("file_id", "doc-605")
                .put("file_name", "讲义.pdf").put("file_type", 8).toString()).toString());
        // Created before the activity exists, so the classroom finds this file whiteboard already
        // in the room when it opens.
        assertTrue(ZegoWhiteboard.getInstance().create(model, true, 16, 9) > 0);

        ZegoActivity classroom = Robolectric.buildActivity(ZegoActivity.class).setup().get();
        ZegoDocsView docs = null;
        // Up to 20 rounds of idle, stopping early once a docs view with pages has appeared, since
        // loading spans several looper turns.
        for (int i = 0; i < 20 && (docs == null || docs.getPageCount() == 0); i++) {
            idle();
            docs = find(classroom.findViewById(R.id.container), ZegoDocsView.class);
        }
        assertNotNull(docs);
        assertEquals("doc-605", docs.getFileID());
        assertEquals(3, docs.getPageCount());
        assertEquals(1, docs.getCurrentPage());
        // the first page's view is laid out (A4 portrait) over the holder's width
        ImageView page = find(docs, ImageView.class);
        assertTrue(page.getWidth() == docs.getWidth() && page.getHeight() > page.getWidth());
        // the docs service draws the page off the main thread; its image then reaches the page view
        for (int i = 0; i < 50 && page.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
        assertTrue(shown.getHeight() > shown.getWidth());
    }

    /**
     * Depth-first search that returns the view itself if it matches, else the first match among
     * its children in order, else null. For a view that is not a ViewGroup the loop ends at once.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Uses the same time for down and event time, with meta state 0. Calling onTouchEvent directly
     * skips dispatchTouchEvent, so any OnTouchListener on the view is not run.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** Enters the room as MainActivity does for a "zego" room. */
    private static void enter(String roomId) {
        // A one-element array lets the anonymous callback set the flag, because captured locals
        // must be effectively final.
        final boolean[] entered = {false};
        ClassRoomManager.login(roomId, "示例学员", 2, 1, new CommonCallback() {
            @Override
            public void success() {
                entered[0] = true;
            }
        });
        // The idles let any posted login work run; if success has not been called by then, the
        // test fails on the next line.
        idle();
        assertTrue(entered[0]);
    }

    /**
     * Exact match on the whole text, searched depth-first; returns the first match or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idles the main looper five times; idle does not advance the clock, so delayed posts stay
     * pending.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
