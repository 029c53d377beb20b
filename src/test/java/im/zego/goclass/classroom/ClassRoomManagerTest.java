/*
 * Runs ClassRoomManager against StandInRoom: two remote users are seeded, a student logs in, and
 * then custom commands and a departure are pushed through the room. The listener writes each
 * callback into heard as a string, so the order and arguments of all events can be compared as one
 * list. tearDown removes the listener, leaves the room and resets StandInRoom, so no users carry
 * into the next test.
 */
package im.zego.goclass.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvavik.app.fm.domain.onetoone.im.IMCmd;
import com.jalvavik.app.fm.okhttp.callback.CommonCallback;
import com.zego.zegoliveroom.StandInRoom;
import com.zego.zegoliveroom.constants.ZegoConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The classroom's people: who is the teacher, whose mic and camera commands count, and who is
 * in the room as peers come and go.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomManagerTest {

    /**
     * Events in arrival order, each written as its type, user id, on state and selfChanged.
     */
    private final List<String> heard = new ArrayList<>();
    private final ClassRoomManager.ClassRoomListener listener = new ClassRoomManager.ClassRoomListener() {
        @Override
        public void onUserListChanged() {
            heard.add("users");
        }

        @Override
        public void onUserMicChanged(long userId, boolean on, boolean selfChanged) {
            heard.add("mic " + userId + " " + on + " " + selfChanged);
        }

        @Override
        public void onUserCameraChanged(long userId, boolean on, boolean selfChanged) {
            heard.add("camera " + userId + " " + on + " " + selfChanged);
        }
    };

    @After
    public void tearDown() {
        ClassRoomManager.removeListener(listener);
        ClassRoomManager.exitRoom();
        StandInRoom.reset();
    }

    @Test
    public void onlyTheTeachersCommandsSwitchMyMicAndCamera() {
        // Starts the room empty, so the count of three below is the two seeded users plus this
        // student.
        StandInRoom.reset();
        // Seeded with the Anchor role, which makes this user the one teacher() returns later.
        StandInRoom.addRemoteUser("room-701", "9001", "王老师", ZegoConstants.RoomRole.Anchor);
        StandInRoom.addRemoteUser("room-701", "9002", "同桌", ZegoConstants.RoomRole.Audience);
        final boolean[] entered = {false};
        ClassRoomManager.login("room-701", "示例学员", ClassRoomManager.ROLE_STUDENT, ClassRoomManager.CLASS_TYPE_SMALL,
                new CommonCallback() {
                    @Override
                    public void success() {
                        entered[0] = true;
                    }
                });
        idle();
        assertTrue(entered[0]);
        ClassRoomManager.addListener(listener);
        long me = ClassRoomManager.getMyUserId();
        List<ClassRoomUser> users = ClassRoomManager.getUsers();
        assertEquals(3, users.size());
        // The local user is listed first, ahead of the two remote ones.
        assertEquals(me, users.get(0).getUserId());
        // a student of a one-to-one class may draw on the whiteboard too
        assertTrue(ClassRoomManager.me().getSharable());
        assertEquals(9001L, ClassRoomManager.teacher().getUserId());

        // A mute from a user who is not the teacher is ignored: the mic stays on and nothing is
        // added to heard.
        command("9002", "同桌", me, IMCmd.MUTE_AUDIO);
        assertTrue(ClassRoomManager.me().getMic());
        command("9001", "王老师", me, IMCmd.MUTE_AUDIO);
        assertFalse(ClassRoomManager.me().getMic());
        command("9001", "王老师", me, IMCmd.MUTE_VIDEO);
        assertFalse(ClassRoomManager.me().getCamera());
        command("9001", "王老师", me, IMCmd.UNMUTE_AUDIO);
        assertTrue(ClassRoomManager.me().getMic());
        // Only the three teacher commands produced events, each with selfChanged false because
        // another user made the change.
        assertEquals("[mic " + me + " false false, camera " + me + " false false, mic " + me + " true false]",
                heard.toString());

        heard.clear();
        // Removing the teacher fires only onUserListChanged and leaves teacher() null.
        StandInRoom.removeRemoteUser("room-701", "9001");
        idle();
        assertEquals("[users]", heard.toString());
        assertEquals(null, ClassRoomManager.teacher());
        // Two users remain: this student and the other student.
        assertEquals(2, ClassRoomManager.getUsers().size());
    }

    private static void command(String fromUserID, String fromUserName, long toUserId, int cmd) {
        // The body carries the command code and the target uid; the target id is also passed as
        // the receiver.
        StandInRoom.sendRemoteCustomCommand("room-701", fromUserID, fromUserName, String.valueOf(toUserId),
                "{\"cmd\":" + cmd + ",\"uid\":" + toUserId + "}");
        idle();
    }

    private static void idle() {
        // Idles five times, because handling one message can post further work to the main looper.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
