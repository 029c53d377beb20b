/*
 * Wraps one shared audio/video room engine for the one-to-one class. initSDK must succeed before
 * loginRoom, and loginRoom must succeed before updatePublish can publish, because the stream ID is
 * built from the room and user set on login. The engine's room and IM callbacks, registered once
 * in the constructor, fill two shared structures: the stream map and the set of anchor user IDs.
 * Each engine update to either one reruns updateTeacherStream, which picks the single stream to
 * play and tells the video listener. When the engine rejects a call at once, ParamInvalid is
 * reported through the same callback as the async result, so callers handle one path.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.domain.onetoone.constant.Constant;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoIMCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoRoomExtraInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import im.zego.goclass.entity.ChatMsg;
import im.zego.goclass.sdk.IStreamVideoListener;
import im.zego.goclass.sdk.IZegoMsgListener;
import im.zego.goclass.sdk.IZegoRoomStateListener;
import im.zego.goclass.sdk.IZegoSendMsgCallback;
import im.zego.goclass.tool.Logger;
import im.zego.zegodocs.IZegoDocsViewInitListener;
import im.zego.zegodocs.ZegoDocsViewConfig;
import im.zego.zegodocs.ZegoDocsViewManager;
import im.zego.zegowhiteboard.ZegoWhiteboardConfig;
import im.zego.zegowhiteboard.ZegoWhiteboardManager;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardInitListener;

/**
 * 一对一课堂的 SDK 管理
 *
 * <p>持有音视频房间引擎，负责初始化（引擎、白板、文档）、登录和退出房间、推拉流、发送房间消息和自定义指令，
 * 并把引擎的回调分发给课堂：连接状态给 IZegoRoomStateListener，房间消息给 IZegoMsgListener，
 * 老师的视频流给 IStreamVideoListener，用户、指令、流和房间附加信息给 RoomEventListener（课堂管理和房间服务）。
 * 所有回调都在主线程。</p>
 */
public class ZegoSDKManager {

    private static final String TAG = "ZegoSDKManager";

    /**
     * Callback type that carries only an error code, 0 meaning success; setRoomExtraInfo reuses it
     * for its result as well.
     */
    public interface InitCallback {
        void onInit(int errorCode);
    }

    public interface LoginCallback {
        void onLogin(int errorCode);
    }

    /**
     * 课堂内部关心的房间事件，按需覆写
     */
    public interface RoomEventListener {

        /**
         * @param users      变化的用户
         * @param updateType 1 为全量列表，2 为增量
         */
        default void onUserUpdate(ZegoUserState[] users, int updateType) {
        }

        default void onCustomCommand(String fromUserID, String fromUserName, String content) {
        }

        default void onRoomExtraInfoUpdated(ZegoRoomExtraInfo[] extraInfoList) {
        }
    }

    /**
     * Created eagerly, so the engine exists and its callbacks are registered before the first
     * getInstance call; every caller shares this one engine and its room state.
     */
    private static final ZegoSDKManager INSTANCE = new ZegoSDKManager();

    private final ZegoLiveRoom liveRoom = new ZegoLiveRoom();
    /**
     * inited turns true only after the engine reports success and never goes back; initing is true
     * only while an engine init is outstanding, so concurrent callers queue instead of starting a
     * second init.
     */
    private boolean inited;
    private boolean initing;
    /**
     * Callers waiting for the one outstanding init; emptied each time a result, success or
     * failure, is delivered.
     */
    private final List<InitCallback> pendingInitCallbacks = new ArrayList<>();
    private boolean whiteboardReady;

    /**
     * Non-null only between a successful login and logoutRoom; updatePublish uses it to decide
     * whether publishing is possible at all.
     */
    private String roomID;
    private long myUserId;

    private IZegoRoomStateListener roomStateListener;
    private IZegoMsgListener msgListener;
    private IStreamVideoListener streamVideoListener;
    private final List<RoomEventListener> roomEventListeners = new ArrayList<>();

    /**
     * 房间里的流（streamID -> 流），以及身份为主播（老师）的用户
     */
    private final Map<String, ZegoStreamInfo> roomStreams = new LinkedHashMap<>();
    private final Set<String> anchorUserIDs = new HashSet<>();
    /**
     * Stream currently being played as the teacher's, or null; changed only through
     * updateTeacherStream, login and logout.
     */
    private String teacherStreamID;
    /**
     * Non-null exactly while this client is publishing; it doubles as the guard that stops
     * startPublishing being called twice.
     */
    private String publishingStreamID;

    /**
     * The two engine callbacks are set once here and stay for the life of the singleton, so room
     * state keeps tracking across logins.
     */
    private ZegoSDKManager() {
        liveRoom.setZegoRoomCallback(new RoomCallback());
        liveRoom.setZegoIMCallback(new IMCallback());
    }

    public static ZegoSDKManager getInstance() {
        return INSTANCE;
    }

    public ZegoLiveRoom getLiveRoom() {
        return liveRoom;
    }

    public String getRoomID() {
        return roomID;
    }

    /**
     * 白板模块是否可用；白板引擎加载失败时课堂照常进行，只是没有白板
     */
    public boolean isWhiteboardReady() {
        return whiteboardReady;
    }

    // ---- 初始化 ----------------------------------------------------------------

    /**
     * 初始化引擎、白板和文档；已经初始化过的直接回调成功，初始化进行中的排队等结果
     */
    public void initSDK(Context context, InitCallback callback) {
        // After a successful init every later call is answered synchronously with 0, and the
        // whiteboard and docs are not initialized again.
        if (inited) {
            callback.onInit(0);
            return;
        }
        // The callback is queued before the initing check, so a second caller during an init gets
        // the same result as the first.
        pendingInitCallbacks.add(callback);
        if (initing) {
            return;
        }
        initing = true;
        final Context appContext = context.getApplicationContext();
        long appID = appID(appContext);
        byte[] appSign = appSign(appContext);
        // Whiteboard and docs start only after the engine succeeds, and before the queued
        // callbacks run, so a caller told 0 already has them initializing; whiteboard readiness
        // arrives later through its own listener.
        boolean accepted = liveRoom.initSDK(appID, appSign, errorCode -> {
            // Cleared before callbacks run, so after a failure a callback may call initSDK again
            // and start a fresh attempt.
            initing = false;
            if (errorCode == 0) {
                inited = true;
                initWhiteboard(appContext);
                initDocs(appContext, appID);
            } else {
                Logger.e(TAG, "initSDK failed: " + errorCode);
            }
            // The list is copied and then cleared before any callback runs, so a retry started
            // inside a callback keeps its own queued entry instead of losing it to the clear.
            List<InitCallback> callbacks = new ArrayList<>(pendingInitCallbacks);
            pendingInitCallbacks.clear();
            for (InitCallback pending : callbacks) {
                pending.onInit(errorCode);
            }
        });
        // A synchronous rejection never reaches the async handler, so initing is reset and every
        // queued caller is failed here, otherwise they would wait forever.
        if (!accepted) {
            initing = false;
            List<InitCallback> callbacks = new ArrayList<>(pendingInitCallbacks);
            pendingInitCallbacks.clear();
            for (InitCallback pending : callbacks) {
                pending.onInit(ZegoConstants.ErrorCode.ParamInvalid);
            }
        }
    }

    /**
     * 清单里配置的 appID 优先，没有配置时用 Constant 里的
     */
    private static long appID(Context context) {
        // A manifest value that is present but not a whole number is logged and ignored, falling
        // back to the built-in ID rather than failing init.
        String value = XDJYApplication.getAppMetaData(context, Constant.ZEGO_APP_ID_META);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                Logger.w(TAG, "bad " + Constant.ZEGO_APP_ID_META + ": " + value);
            }
        }
        return Constant.ZEGO_APP_ID;
    }

    private static String appSignText(Context context) {
        String value = XDJYApplication.getAppMetaData(context, Constant.ZEGO_APP_SIGN_META);
        return TextUtils.isEmpty(value) ? Constant.ZEGO_APP_SIGN : value.trim();
    }

    /**
     * appSign 为十六进制字符串，每两位一个字节
     */
    private static byte[] appSign(Context context) {
        String text = appSignText(context);
        // Integer division halves the length, so an odd-length text leaves its last character
        // unread.
        byte[] bytes = new byte[text.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
            }
        } catch (NumberFormatException e) {
            Logger.e(TAG, "appSign is not hex");
            // Any non-hex pair discards the whole result and returns an empty array; the engine
            // init then receives it as is.
            return new byte[0];
        }
        return bytes;
    }

    /**
     * 白板引擎在原生库里，加载失败时记下不可用，不影响音视频课堂
     */
    private void initWhiteboard(Context context) {
        ZegoWhiteboardConfig config = new ZegoWhiteboardConfig();
        config.setLogPath(new File(context.getFilesDir(), "zegowhiteboard/log").getAbsolutePath());
        // Only UnsatisfiedLinkError is caught, which covers the native library failing to load;
        // whiteboardReady then stays false and the class goes on with audio and video.
        try {
            ZegoWhiteboardManager.getInstance().setConfig(config);
            ZegoWhiteboardManager.getInstance().init(context, new IZegoWhiteboardInitListener() {
                @Override
                public void onInit(int errorCode) {
                    whiteboardReady = errorCode == 0;
                    Logger.i(TAG, "whiteboard init: " + errorCode);
                }
            });
        } catch (UnsatisfiedLinkError e) {
            whiteboardReady = false;
            Logger.e(TAG, "whiteboard engine not available: " + e.getMessage());
        }
    }

    /**
     * The docs module gets the hex text of appSign, whereas the engine gets the decoded bytes; its
     * result is only logged and sets no flag.
     */
    private void initDocs(Context context, long appID) {
        File root = new File(context.getFilesDir(), "zegodocs");
        ZegoDocsViewConfig config = new ZegoDocsViewConfig();
        config.setAppID(appID);
        config.setAppSign(appSignText(context));
        config.setDataFolder(new File(root, "data").getAbsolutePath());
        config.setCacheFolder(new File(context.getCacheDir(), "zegodocs").getAbsolutePath());
        config.setLogFolder(new File(root, "log").getAbsolutePath());
        ZegoDocsViewManager.getInstance().init(config, new IZegoDocsViewInitListener() {
            @Override
            public void onInit(int errorCode) {
                Logger.i(TAG, "docs init: " + errorCode);
            }
        });
    }

    // ---- 房间 ------------------------------------------------------------------

    /**
     * @param role 课堂角色：1 老师（以主播身份登录），其余为学生（观众身份）
     */
    public void loginRoom(final String roomID, long userId, String userName, int role, final LoginCallback callback) {
        // Logging in before a successful init fails at once with NotLoginRoom and changes no
        // state.
        if (!inited) {
            callback.onLogin(ZegoConstants.ErrorCode.NotLoginRoom);
            return;
        }
        ZegoLiveRoom.setUser(String.valueOf(userId), userName);
        // State from any earlier room is dropped before the new login, so a stale stream or anchor
        // cannot be picked as the teacher once the login result arrives.
        liveRoom.setRoomConfig(true, true);
        roomStreams.clear();
        anchorUserIDs.clear();
        teacherStreamID = null;
        // Only role 1 joins as Anchor; anchor status is what updateTeacherStream uses to recognize
        // the teacher's stream. The room ID is also passed as the room name.
        int engineRole = role == 1 ? ZegoConstants.RoomRole.Anchor : ZegoConstants.RoomRole.Audience;
        boolean accepted = liveRoom.loginRoom(roomID, roomID, engineRole, (errorCode, streams) -> {
            if (errorCode == 0) {
                // roomID and myUserId are set only on success, so after a failed login
                // updatePublish still finds no room and will not publish.
                ZegoSDKManager.this.roomID = roomID;
                myUserId = userId;
                if (streams != null) {
                    for (ZegoStreamInfo stream : streams) {
                        roomStreams.put(stream.streamID, stream);
                    }
                }
                // Streams already in the room arrive with the login result, but the teacher is
                // chosen only if the anchor set is already filled; otherwise the later user update
                // picks it.
                updateTeacherStream();
            }
            callback.onLogin(errorCode);
        });
        if (!accepted) {
            callback.onLogin(ZegoConstants.ErrorCode.ParamInvalid);
        }
    }

    public void logoutRoom() {
        // Publishing and playback are stopped before leaving the room, while the engine still
        // holds them. The video listener is not told the teacher stream went away.
        stopPublish();
        if (teacherStreamID != null) {
            liveRoom.stopPlayingStream(teacherStreamID);
        }
        liveRoom.logoutRoom();
        roomID = null;
        roomStreams.clear();
        anchorUserIDs.clear();
        teacherStreamID = null;
    }

    public void setRoomStateListener(IZegoRoomStateListener roomStateListener) {
        this.roomStateListener = roomStateListener;
    }

    public void setMsgListener(IZegoMsgListener msgListener) {
        this.msgListener = msgListener;
    }

    /**
     * 设置后，老师已经在推的流立即回调一次
     */
    public void setStreamVideoListener(IStreamVideoListener streamVideoListener) {
        this.streamVideoListener = streamVideoListener;
        // Replays the teacher stream already being played, so a view attached after login still
        // learns the stream ID it has to show.
        if (streamVideoListener != null && teacherStreamID != null) {
            streamVideoListener.onStreamAdd(teacherStreamID);
        }
    }

    public void addRoomEventListener(RoomEventListener listener) {
        // Duplicates are ignored, so a listener added twice is still called once per event and
        // removed by one call.
        if (!roomEventListeners.contains(listener)) {
            roomEventListeners.add(listener);
        }
    }

    public void removeRoomEventListener(RoomEventListener listener) {
        roomEventListeners.remove(listener);
    }

    // ---- 推流 ------------------------------------------------------------------

    /**
     * 摄像头或麦克风打开时推自己的流，都关闭时停止推流；摄像头打开时在 previewView 里预览
     */
    public void updatePublish(boolean camera, boolean mic, Object previewView) {
        liveRoom.enableCamera(camera);
        liveRoom.enableMic(mic);
        // A camera turned on without a view gets no preview, but its stream is still published.
        if (camera && previewView != null) {
            liveRoom.setPreviewView(previewView);
            liveRoom.startPreview();
        } else {
            liveRoom.stopPreview();
        }
        // With camera or mic on and a room joined, publishing starts once. Toggling the camera
        // while the mic stays on only enables or disables the device and keeps the same stream.
        // For example, in room "r1" as user 42 the stream ID is "s_r1_42".
        if ((camera || mic) && roomID != null) {
            if (publishingStreamID == null) {
                publishingStreamID = "s_" + roomID + "_" + myUserId;
                liveRoom.startPublishing(publishingStreamID, "", ZegoConstants.PublishFlag.JoinPublish);
            }
        } else {
            stopPublish();
        }
    }

    private void stopPublish() {
        if (publishingStreamID != null) {
            liveRoom.stopPublishing();
            publishingStreamID = null;
        }
        // The preview is stopped even when nothing was being published, so turning both devices
        // off always clears the local view.
        liveRoom.stopPreview();
    }

    /**
     * 老师的流：身份为主播的用户推的第一路流
     */
    private void updateTeacherStream() {
        String found = null;
        // roomStreams keeps insertion order, so "first" means the earliest added stream, of any
        // anchor, that is still present. The stream and the anchor flag arrive through separate
        // callbacks, and either may come first, so both callbacks call this method.
        for (ZegoStreamInfo stream : roomStreams.values()) {
            if (anchorUserIDs.contains(stream.userID)) {
                found = stream.streamID;
                break;
            }
        }
        // Nothing is stopped or reported when the choice is unchanged, so repeated updates do not
        // make the view reload.
        if (TextUtils.equals(found, teacherStreamID)) {
            return;
        }
        // When switching streams, the old one is stopped and onStreamRemove fires before
        // onStreamAdd for the new one, so the listener never sees two streams at once.
        if (teacherStreamID != null) {
            liveRoom.stopPlayingStream(teacherStreamID);
            teacherStreamID = null;
            if (streamVideoListener != null) {
                streamVideoListener.onStreamRemove();
            }
        }
        if (found != null) {
            teacherStreamID = found;
            if (streamVideoListener != null) {
                streamVideoListener.onStreamAdd(found);
            }
        }
    }

    // ---- 消息 ------------------------------------------------------------------

    /**
     * 在小班课房间里发一条消息，结果带消息 ID 回调
     */
    public void sendSmallClassMsg(String content, final IZegoSendMsgCallback callback) {
        boolean accepted = liveRoom.sendRoomMessage(ZegoConstants.MessageType.Text, ZegoConstants.MessageCategory.Chat,
                content, (errorCode, sendRoomID, messageID) -> {
                    if (callback != null) {
                        // The message ID is passed as text only on success; on failure the
                        // callback gets an empty string. A null callback is allowed here.
                        callback.onSend(errorCode, errorCode == 0 ? String.valueOf(messageID) : "");
                    }
                });
        if (!accepted && callback != null) {
            callback.onSend(ZegoConstants.ErrorCode.ParamInvalid, "");
        }
    }

    /**
     * 给房间里的一个用户发自定义指令
     */
    public boolean sendCustomCommand(long toUserId, String content) {
        // The target user is addressed by its numeric ID, used as both user ID and user name.
        ZegoUser user = new ZegoUser(String.valueOf(toUserId), String.valueOf(toUserId));
        // The return value only says whether the engine accepted the command; a delivery failure
        // reported later is logged and not passed back.
        return liveRoom.sendCustomCommand(new ZegoUser[]{user}, content, (errorCode, commandRoomID) -> {
            if (errorCode != 0) {
                Logger.w(TAG, "custom command to " + toUserId + " failed: " + errorCode);
            }
        });
    }

    /**
     * 设置房间附加信息，结果回调错误码
     */
    public void setRoomExtraInfo(String key, String value, final InitCallback callback) {
        // Unlike sendSmallClassMsg, callback must not be null, since both the result and a
        // rejection call it directly.
        boolean accepted = liveRoom.setRoomExtraInfo(key, value, (errorCode, extraRoomID, extraKey) -> callback.onInit(errorCode));
        if (!accepted) {
            callback.onInit(ZegoConstants.ErrorCode.ParamInvalid);
        }
    }

    public String getRoomExtraInfo(String key) {
        return liveRoom.getRoomExtraInfo(key);
    }

    /**
     * A user ID that is not a whole number maps to 0, so chat messages from such senders all carry
     * user 0.
     */
    private static long parseUserId(String userID) {
        try {
            return Long.parseLong(userID);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- 引擎回调 ----------------------------------------------------------------

    private class RoomCallback implements IZegoRoomCallback {

        @Override
        public void onKickOut(int reason, String kickRoomID, String customReason) {
            Logger.w(TAG, "kicked out of " + kickRoomID + ": " + reason + " " + customReason);
            if (roomStateListener != null) {
                roomStateListener.onDisconnect(reason, kickRoomID);
            }
        }

        @Override
        public void onDisconnect(int errorCode, String disconnectRoomID) {
            if (roomStateListener != null) {
                roomStateListener.onDisconnect(errorCode, disconnectRoomID);
            }
        }

        @Override
        public void onReconnect(int errorCode, String reconnectRoomID) {
            if (roomStateListener != null) {
                roomStateListener.onConnected(errorCode, reconnectRoomID);
            }
        }

        @Override
        public void onTempBroken(int errorCode, String brokenRoomID) {
            if (roomStateListener != null) {
                roomStateListener.connecting(errorCode, brokenRoomID);
            }
        }

        /**
         * Every update type other than Added is treated as removal of the listed streams.
         */
        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String streamRoomID) {
            for (ZegoStreamInfo stream : listStream) {
                if (type == ZegoConstants.StreamUpdateType.Added) {
                    roomStreams.put(stream.streamID, stream);
                } else {
                    roomStreams.remove(stream.streamID);
                }
            }
            updateTeacherStream();
        }

        @Override
        public void onRecvCustomCommand(String userID, String userName, String content, String commandRoomID) {
            // Listeners are called over a copy, so one may add or remove listeners during the call
            // without breaking the loop.
            for (RoomEventListener listener : new ArrayList<>(roomEventListeners)) {
                listener.onCustomCommand(userID, userName, content);
            }
        }

        @Override
        public void onRoomExtraInfoUpdated(String extraRoomID, ZegoRoomExtraInfo[] extraInfoList) {
            for (RoomEventListener listener : new ArrayList<>(roomEventListeners)) {
                listener.onRoomExtraInfoUpdated(extraInfoList);
            }
        }
    }

    private class IMCallback implements IZegoIMCallback {

        @Override
        public void onUserUpdate(ZegoUserState[] listUser, int updateType) {
            // A full list replaces the anchor set, while an incremental update adds or removes
            // single users. A user added with a non-anchor role is never recorded, and a deleted
            // user is removed whatever its role.
            if (updateType == ZegoConstants.UserUpdateType.Total) {
                anchorUserIDs.clear();
            }
            for (ZegoUserState user : listUser) {
                if (user.updateFlag == ZegoConstants.UserUpdateFlag.Added && user.roomRole == ZegoConstants.RoomRole.Anchor) {
                    anchorUserIDs.add(user.userID);
                } else if (user.updateFlag == ZegoConstants.UserUpdateFlag.Deleted) {
                    anchorUserIDs.remove(user.userID);
                }
            }
            // The teacher stream is updated before the room event listeners run, so the video
            // listener hears about a change first.
            updateTeacherStream();
            for (RoomEventListener listener : new ArrayList<>(roomEventListeners)) {
                listener.onUserUpdate(listUser, updateType);
            }
        }

        @Override
        public void onRecvRoomMessage(String messageRoomID, ZegoRoomMessage[] listMsg) {
            // With no message listener the messages are dropped, not kept for later.
            if (msgListener == null) {
                return;
            }
            for (ZegoRoomMessage message : listMsg) {
                // The timestamp is the local time of receipt, not the time the message was sent.
                msgListener.onReceive(new ChatMsg(String.valueOf(message.messageID), parseUserId(message.fromUserID),
                        message.fromUserName, message.content, System.currentTimeMillis()));
            }
        }
    }
}
