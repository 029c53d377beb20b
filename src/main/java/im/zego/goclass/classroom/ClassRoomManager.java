/*
 * Keeps all state for the one class this process is in as static fields, so every screen sees the
 * same room, user list and listeners. login and reenterRoom go through enter. It initialises the
 * SDK, registers roomEvents and logs in, and only then stores the room details, adds the local
 * user and starts the room service. After that, RoomEvents updates the user map from engine
 * callbacks and applies teacher commands, while setUserMic and setUserCamera change state locally.
 * Every change is reported to a copy of the listener list, and exitRoom undoes enter.
 */
package im.zego.goclass.classroom;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.domain.onetoone.im.IMCmd;
import com.jalvavik.app.fm.domain.onetoone.newzego.sdk.ZegoSDKManager;
import com.jalvavik.app.fm.okhttp.callback.CommonCallback;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import im.zego.goclass.sdk.ZegoRoomService;
import im.zego.goclass.tool.Logger;
import im.zego.zegowhiteboard.ZegoWhiteboardManager;

/**
 * 课堂管理
 *
 * <p>登录和退出课堂，维护课堂里的用户（自己、老师、其他学生）以及每个人的麦克风、摄像头和白板共享状态。
 * 老师通过自定义指令（IMCmd 的取值）开关学生的麦克风和摄像头；状态变化通知 ClassRoomListener。
 * 课堂当前的白板由 getRoomService() 维护。</p>
 */
public final class ClassRoomManager {

    private static final String TAG = "ClassRoomManager";

    public static final int ROLE_TEACHER = ClassRoomUser.ROLE_TEACHER;
    public static final int ROLE_STUDENT = ClassRoomUser.ROLE_STUDENT;

    /**
     * 课堂类型：1 小班课（一对一），2 大班课
     */
    public static final int CLASS_TYPE_SMALL = 1;
    public static final int CLASS_TYPE_LARGE = 2;

    /**
     * Preference file and key that hold this device's user ID, which is kept across classes and
     * restarts.
     */
    private static final String PREFERENCES = "goclass";
    private static final String KEY_USER_ID = "user_id";
    /**
     * Name of the command field in the JSON that sendCommand writes and onCustomCommand reads.
     */
    private static final String KEY_CMD = "cmd";

    public interface ClassRoomListener {

        /**
         * 有人进出课堂
         */
        default void onUserListChanged() {
        }

        /**
         * @param selfChanged 是否本人操作；false 表示被老师开关
         */
        default void onUserMicChanged(long userId, boolean on, boolean selfChanged) {
        }

        default void onUserCameraChanged(long userId, boolean on, boolean selfChanged) {
        }
    }

    public interface EnterCallback {
        void onResult(int errorCode);
    }

    /**
     * 自己的用户 ID，未进入课堂时为 0
     */
    public static long myUserId;

    /**
     * Non-null only between a successful enter and exitRoom; reenterRoom and exitRoom use it as
     * the sign that a class was entered. exitRoom does not clear userName, role or classType, so
     * getClassType still reports the last class afterwards.
     */
    private static String roomId;
    private static String userName;
    private static int role;
    private static int classType;
    private static ClassRoomUser me;
    /**
     * Keyed by user ID in insertion order. enter puts the local user in first, and Total updates
     * keep it, so it stays at the front. Putting an existing key again replaces the value but
     * keeps its place.
     */
    private static final LinkedHashMap<Long, ClassRoomUser> users = new LinkedHashMap<>();
    /**
     * addListener skips duplicates. Every notification loops over a copy, so a listener may add or
     * remove listeners from inside its callback.
     */
    private static final List<ClassRoomListener> listeners = new ArrayList<>();
    private static final ZegoRoomService roomService = new ZegoRoomService();
    private static final RoomEvents roomEvents = new RoomEvents();

    private ClassRoomManager() {
    }

    public static long getMyUserId() {
        return myUserId;
    }

    public static String getRoomId() {
        return roomId;
    }

    public static int getClassType() {
        return classType;
    }

    public static ZegoRoomService getRoomService() {
        return roomService;
    }

    /**
     * 进入课堂
     *
     * @param role      1 老师，2 学生
     * @param classType 1 小班课，2 大班课
     */
    public static void login(final String roomId, final String userName, final int role, final int classType,
                             final CommonCallback callback) {
        // callback must not be null; any non-zero code maps to faile.
        enter(roomId, userName, role, classType, errorCode -> {
            if (errorCode == 0) {
                callback.success();
            } else {
                callback.faile();
            }
        });
    }

    /**
     * 用上次的房间和身份重新进入课堂（断线后重试），结果带错误码回调
     */
    public static void reenterRoom(EnterCallback callback) {
        // -1 means there is no room to go back to: the class was never entered or was already
        // exited.
        if (roomId == null) {
            callback.onResult(-1);
            return;
        }
        // Copied first because exitRoom nulls roomId.
        String lastRoomId = roomId;
        String lastUserName = userName;
        int lastRole = role;
        int lastClassType = classType;
        exitRoom();
        enter(lastRoomId, lastUserName, lastRole, lastClassType, callback);
    }

    private static void enter(final String roomId, final String userName, final int role, final int classType,
                              final EnterCallback callback) {
        final Context context = XDJYApplication.getInstance();
        final ZegoSDKManager sdk = ZegoSDKManager.getInstance();
        sdk.initSDK(context, initError -> {
            if (initError != 0) {
                Logger.e(TAG, "init failed: " + initError);
                callback.onResult(initError);
                return;
            }
            final long userId = userIdOf(context);
            // Registered before loginRoom and removed again if login fails, so a failed attempt
            // leaves no listener behind.
            sdk.addRoomEventListener(roomEvents);
            sdk.loginRoom(roomId, userId, userName, role, loginError -> {
                if (loginError != 0) {
                    Logger.e(TAG, "login " + roomId + " failed: " + loginError);
                    sdk.removeRoomEventListener(roomEvents);
                    callback.onResult(loginError);
                    return;
                }
                // Room details are set only after login succeeds; a failed enter does not change
                // them.
                ClassRoomManager.roomId = roomId;
                ClassRoomManager.userName = userName;
                ClassRoomManager.role = role;
                ClassRoomManager.classType = classType;
                myUserId = userId;
                // 小班课里学生也可以操作白板
                boolean sharable = role == ROLE_TEACHER || classType == CLASS_TYPE_SMALL;
                me = new ClassRoomUser(userId, userName, role, true, true, sharable);
                users.put(userId, me);
                roomService.start();
                Logger.i(TAG, "entered " + roomId + " as " + me);
                callback.onResult(0);
            });
        });
    }

    /**
     * 本机固定的用户 ID，第一次进入课堂时生成
     */
    private static long userIdOf(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        long userId = preferences.getLong(KEY_USER_ID, 0);
        if (userId <= 0) {
            // The mask clears the sign bit, the modulo limits the value to 0..999999999999, and
            // the +1 shifts it to 1..1000000000000. That keeps 0 free as the not-yet-stored marker
            // checked above.
            userId = (new SecureRandom().nextLong() & Long.MAX_VALUE) % 1000000000000L + 1;
            preferences.edit().putLong(KEY_USER_ID, userId).apply();
        }
        return userId;
    }

    /**
     * 离开课堂：退出房间，清掉用户和白板；可以重复调用
     */
    public static void exitRoom() {
        if (roomId == null) {
            return;
        }
        ZegoSDKManager sdk = ZegoSDKManager.getInstance();
        // Detached before logout, so later engine user events no longer reach users, which is
        // cleared below.
        sdk.removeRoomEventListener(roomEvents);
        roomService.stop();
        sdk.logoutRoom();
        if (sdk.isWhiteboardReady()) {
            ZegoWhiteboardManager.getInstance().clear();
        }
        users.clear();
        me = null;
        myUserId = 0;
        roomId = null;
    }

    public static ClassRoomUser me() {
        return me;
    }

    /**
     * 课堂里的老师，老师还没进来时为 null
     */
    public static ClassRoomUser teacher() {
        for (ClassRoomUser user : users.values()) {
            if (user.isTeacher()) {
                return user;
            }
        }
        return null;
    }

    public static ClassRoomUser getUser(long userId) {
        return users.get(userId);
    }

    /**
     * 课堂里的全部用户，自己在第一个
     */
    public static List<ClassRoomUser> getUsers() {
        // A copy, so callers can iterate or change it without touching the map.
        return new ArrayList<>(users.values());
    }

    public static void addListener(ClassRoomListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ClassRoomListener listener) {
        listeners.remove(listener);
    }

    /**
     * 开关某人的麦克风：自己的直接生效，别人的（老师操作学生）发指令给对方
     */
    public static void setUserMic(long userId, boolean on) {
        ClassRoomUser user = users.get(userId);
        // Unknown users and unchanged states return without sending a command or notifying, so a
        // repeated call sends nothing.
        if (user == null || user.getMic() == on) {
            return;
        }
        user.setMic(on);
        // The local state is changed before the command is sent, and this code does not roll it
        // back.
        if (userId != myUserId) {
            sendCommand(userId, on ? IMCmd.UNMUTE_AUDIO : IMCmd.MUTE_AUDIO);
        }
        for (ClassRoomListener listener : new ArrayList<>(listeners)) {
            // selfChanged is true here even when the target is another user, because it marks a
            // change made from this device.
            listener.onUserMicChanged(userId, on, true);
        }
    }

    public static void setUserCamera(long userId, boolean on) {
        ClassRoomUser user = users.get(userId);
        if (user == null || user.getCamera() == on) {
            return;
        }
        user.setCamera(on);
        if (userId != myUserId) {
            sendCommand(userId, on ? IMCmd.UNMUTE_VIDEO : IMCmd.MUTE_VIDEO);
        }
        for (ClassRoomListener listener : new ArrayList<>(listeners)) {
            listener.onUserCameraChanged(userId, on, true);
        }
    }

    private static void sendCommand(long toUserId, int cmd) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_CMD, cmd);
            json.put("uid", toUserId);
        } catch (JSONException e) {
            // If building the JSON fails, the command is dropped without notice.
            return;
        }
        ZegoSDKManager.getInstance().sendCustomCommand(toUserId, json.toString());
    }

    private static long parseUserId(String userID) {
        try {
            return Long.parseLong(userID);
        } catch (NumberFormatException e) {
            // Non-numeric IDs map to 0, a value userIdOf never produces, so they never match the
            // local user.
            return 0;
        }
    }

    /**
     * 引擎的用户变化和老师的指令
     */
    private static final class RoomEvents implements ZegoSDKManager.RoomEventListener {

        @Override
        public void onUserUpdate(ZegoUserState[] states, int updateType) {
            if (me == null) {
                return;
            }
            // A Total update is a full list: everyone except the local user is dropped, then the
            // list is rebuilt from states below.
            if (updateType == ZegoConstants.UserUpdateType.Total) {
                Iterator<Map.Entry<Long, ClassRoomUser>> iterator = users.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getKey() != myUserId) {
                        iterator.remove();
                    }
                }
            }
            for (ZegoUserState state : states) {
                long userId = parseUserId(state.userID);
                // The engine's entry for the local user is skipped, so the locally kept state for
                // it stays as it is.
                if (userId == myUserId) {
                    continue;
                }
                if (state.updateFlag == ZegoConstants.UserUpdateFlag.Deleted) {
                    users.remove(userId);
                } else {
                    // Anchors count as teachers and get the sharable flag. Each put creates a new
                    // ClassRoomUser, so state set earlier on that user through setMic or setCamera
                    // does not carry over.
                    boolean teacher = state.roomRole == ZegoConstants.RoomRole.Anchor;
                    users.put(userId, new ClassRoomUser(userId, state.userName, teacher ? ROLE_TEACHER : ROLE_STUDENT,
                            true, true, teacher));
                }
            }
            for (ClassRoomListener listener : new ArrayList<>(listeners)) {
                listener.onUserListChanged();
            }
        }

        /**
         * 只接受老师发来的开关指令，改的是自己的状态
         */
        @Override
        public void onCustomCommand(String fromUserID, String fromUserName, String content) {
            // Commands from unknown senders or from non-teachers are dropped, and so are any that
            // arrive before enter has finished.
            ClassRoomUser from = users.get(parseUserId(fromUserID));
            if (me == null || from == null || !from.isTeacher()) {
                return;
            }
            int cmd;
            try {
                // optInt gives 0 when cmd is missing or not a number; only malformed JSON reaches
                // the catch.
                cmd = new JSONObject(content).optInt(KEY_CMD);
            } catch (JSONException e) {
                Logger.w(TAG, "bad command from " + fromUserName + ": " + content);
                return;
            }
            // The uid field is not read, so any accepted command applies to the local user.
            // Listeners hear selfChanged false, and only when the state actually changes.
            switch (cmd) {
                case IMCmd.MUTE_AUDIO:
                case IMCmd.UNMUTE_AUDIO:
                    boolean micOn = cmd == IMCmd.UNMUTE_AUDIO;
                    if (me.getMic() != micOn) {
                        me.setMic(micOn);
                        for (ClassRoomListener listener : new ArrayList<>(listeners)) {
                            listener.onUserMicChanged(myUserId, micOn, false);
                        }
                    }
                    break;
                case IMCmd.MUTE_VIDEO:
                case IMCmd.UNMUTE_VIDEO:
                    boolean cameraOn = cmd == IMCmd.UNMUTE_VIDEO;
                    if (me.getCamera() != cameraOn) {
                        me.setCamera(cameraOn);
                        for (ClassRoomListener listener : new ArrayList<>(listeners)) {
                            listener.onUserCameraChanged(myUserId, cameraOn, false);
                        }
                    }
                    break;
                default:
                    Logger.d(TAG, "ignored command " + cmd + " from " + fromUserName);
                    break;
            }
        }
    }
}
