/*
 * Stand-in for the Zego LiveRoom SDK engine (com.zego.zegoliveroom.ZegoLiveRoom, not served).
 * Nothing goes to a network and no audio or video is captured or rendered: rooms live in this
 * process (StandInRoom). initSDK and loginRoom answer success through their callbacks; publishing,
 * preview and playing record their state and report it through the publisher and player
 * callbacks; room messages, custom commands and room extra info are kept in the room and
 * answered with sequence numbers and message ids. Every callback runs on the main looper.
 * Remote peers exist only when a test adds them through StandInRoom. initSDK loads the classroom
 * SDK's native library (libzegoedu, stand-in stubs/native/zegoedu.c) behind the whiteboard JNI classes.
 */
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoIMCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoRoomExtraInfoCallback;
import com.zego.zegoliveroom.callback.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ZegoLiveRoom {

    private static String sUserID;
    private static String sUserName;
    /**
     * The room the engine is in, read by the native stand-in to keep whiteboards with their room
     */
    private static String sRoomID;
    private static boolean sTestEnv;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mInited;
    private StandInRoom mRoom;
    private int mRole;
    private boolean mAudienceCreateRoom = true;
    private boolean mUserStateUpdate = true;

    private IZegoRoomCallback mRoomCallback;
    private IZegoIMCallback mIMCallback;
    private IZegoLivePublisherCallback mPublisherCallback;
    private IZegoLivePlayerCallback mPlayerCallback;

    private Object mPreviewView;
    private boolean mPreviewing;
    private boolean mMicEnabled = true;
    private boolean mCameraEnabled = true;
    private String mPublishingStreamID;
    private final HashMap<String, Object> mPlayingViews = new HashMap<>();

    public static boolean setUser(String userID, String userName) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userName)) {
            return false;
        }
        sUserID = userID;
        sUserName = userName;
        return true;
    }

    /**
     * The flag is only stored here; in the real SDK it selects the test environment servers that
     * the engine connects to.
     */
    public static void setTestEnv(boolean testEnv) {
        sTestEnv = testEnv;
    }

    public static boolean isTestEnv() {
        return sTestEnv;
    }

    /**
     * The classroom SDK's native library (whiteboard, canvas and multi-room natives), loaded when the
     * engine starts as the real SDK does. When it is missing the engine still starts; the JNI
     * classes then throw UnsatisfiedLinkError on their first call, which their callers catch.
     */
    private static final String NATIVE_LIBRARY = "zegoedu";
    private static boolean sNativeLoaded;

    private static synchronized void loadNativeLibrary() {
        if (sNativeLoaded) {
            return;
        }
        try {
            System.loadLibrary(NATIVE_LIBRARY);
            sNativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.w("ZegoLiveRoom", "native library " + NATIVE_LIBRARY + " not loaded: " + e.getMessage());
        }
    }

    /**
     * Any non-empty appSign gives success here and appID is ignored, unlike the real SDK, which
     * checks the app ID and sign with its server and reports a failure code through onInitSDK when
     * they do not match.
     */
    public boolean initSDK(long appID, byte[] appSign, final IZegoInitSDKCompletionCallback callback) {
        if (appSign == null || appSign.length == 0) {
            return false;
        }
        loadNativeLibrary();
        mInited = true;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitSDK(ZegoConstants.ErrorCode.Success);
                }
            });
        }
        return true;
    }

    public boolean unInitSDK() {
        logoutRoom();
        mInited = false;
        return true;
    }

    public boolean isInited() {
        return mInited;
    }

    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        mAudienceCreateRoom = audienceCreateRoom;
        mUserStateUpdate = userStateUpdate;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        mRoomCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        mIMCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        mPublisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        mPlayerCallback = callback;
    }

    /**
     * The room is created when it does not exist yet, unless the user is an audience member and
     * audience room creation was turned off. The answer carries the streams already published in
     * the room, and the users already there follow through the IM callback.
     */
    public boolean loginRoom(final String roomID, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        if (!mInited || TextUtils.isEmpty(roomID) || TextUtils.isEmpty(sUserID) || callback == null) {
            return false;
        }
        if (mRoom != null) {
            logoutRoom();
        }
        final StandInRoom room = StandInRoom.get(roomID, role == ZegoConstants.RoomRole.Anchor || mAudienceCreateRoom);
        if (room == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginCompletion(ZegoConstants.ErrorCode.NotLoginRoom, new ZegoStreamInfo[0]);
                }
            });
            return true;
        }
        if (!TextUtils.isEmpty(roomName)) {
            room.roomName = roomName;
        }
        mRoom = room;
        sRoomID = roomID;
        mRole = role;
        room.join(this, sUserID, sUserName, role);
        final ZegoStreamInfo[] streams = room.streamsExcept(sUserID);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginCompletion(ZegoConstants.ErrorCode.Success, streams);
                if (mUserStateUpdate && mRoom == room) {
                    room.notifyUsersTo(ZegoLiveRoom.this);
                }
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        StandInRoom room = mRoom;
        if (room == null) {
            return false;
        }
        stopPublishing();
        mPlayingViews.clear();
        room.leave(this, sUserID);
        mRoom = null;
        sRoomID = null;
        return true;
    }

    public String getRoomID() {
        return mRoom == null ? null : mRoom.roomID;
    }

    public static String currentRoomID() {
        return sRoomID;
    }

    public static String getUserID() {
        return sUserID;
    }

    public static String getUserName() {
        return sUserName;
    }

    public int getRole() {
        return mRole;
    }

    public void setPreviewView(Object view) {
        mPreviewView = view;
    }

    public Object getPreviewView() {
        return mPreviewView;
    }

    public boolean startPreview() {
        if (!mInited) {
            return false;
        }
        mPreviewing = true;
        return true;
    }

    public boolean stopPreview() {
        mPreviewing = false;
        return true;
    }

    public boolean isPreviewing() {
        return mPreviewing;
    }

    public boolean enableMic(boolean enable) {
        mMicEnabled = enable;
        return true;
    }

    public boolean isMicEnabled() {
        return mMicEnabled;
    }

    public boolean enableCamera(boolean enable) {
        mCameraEnabled = enable;
        return true;
    }

    public boolean isCameraEnabled() {
        return mCameraEnabled;
    }

    /**
     * The stream joins the room at once and the publisher callback reports state 0.
     */
    public boolean startPublishing(final String streamID, String title, int flag) {
        // The flag argument is ignored here, whereas the real SDK uses it to choose the publish
        // mode, such as joint publishing, mixed streams or a single anchor.
        final StandInRoom room = mRoom;
        if (room == null || TextUtils.isEmpty(streamID)) {
            return false;
        }
        if (mPublishingStreamID != null) {
            stopPublishing();
        }
        mPublishingStreamID = streamID;
        room.addStream(new ZegoStreamInfo(sUserID, sUserName, streamID, title), this);
        post(new Runnable() {
            @Override
            public void run() {
                IZegoLivePublisherCallback callback = mPublisherCallback;
                if (callback != null) {
                    HashMap<String, Object> info = new HashMap<>();
                    info.put("streamID", streamID);
                    info.put("roomID", room.roomID);
                    callback.onPublishStateUpdate(ZegoConstants.ErrorCode.Success, streamID, info);
                }
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        String streamID = mPublishingStreamID;
        if (streamID == null) {
            return false;
        }
        mPublishingStreamID = null;
        if (mRoom != null) {
            mRoom.removeStream(streamID, this);
        }
        return true;
    }

    public String getPublishingStreamID() {
        return mPublishingStreamID;
    }

    /**
     * Playing a stream that is in the room reports state 0; any other stream id reports the
     * stream-not-exist code. The view is kept for the stream; nothing is drawn into it.
     */
    public boolean startPlayingStream(final String streamID, Object view) {
        final StandInRoom room = mRoom;
        if (room == null || TextUtils.isEmpty(streamID)) {
            return false;
        }
        mPlayingViews.put(streamID, view);
        final boolean exists = room.hasStream(streamID);
        post(new Runnable() {
            @Override
            public void run() {
                IZegoLivePlayerCallback callback = mPlayerCallback;
                if (callback != null) {
                    callback.onPlayStateUpdate(exists ? ZegoConstants.ErrorCode.Success : ZegoConstants.ErrorCode.StreamNotExist, streamID);
                }
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return mPlayingViews.remove(streamID) != null;
    }

    public Set<String> getPlayingStreams() {
        return new HashSet<>(mPlayingViews.keySet());
    }

    public boolean sendRoomMessage(int type, int category, String content, final IZegoRoomMessageCallback callback) {
        final StandInRoom room = mRoom;
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        final int errorCode = room == null ? ZegoConstants.ErrorCode.NotLoginRoom : ZegoConstants.ErrorCode.Success;
        final long messageID = room == null ? 0 : room.addMessage(sUserID, sUserName, mRole, type, category, content, this);
        final String roomID = room == null ? "" : room.roomID;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSendRoomMessage(errorCode, roomID, messageID);
                }
            });
        }
        return true;
    }

    public boolean sendCustomCommand(ZegoUser[] listMembers, String content, final IZegoCustomCommandCallback callback) {
        final StandInRoom room = mRoom;
        if (listMembers == null || listMembers.length == 0 || TextUtils.isEmpty(content)) {
            return false;
        }
        final int errorCode = room == null ? ZegoConstants.ErrorCode.NotLoginRoom : ZegoConstants.ErrorCode.Success;
        if (room != null) {
            room.sendCustomCommand(sUserID, sUserName, listMembers, content, this);
        }
        final String roomID = room == null ? "" : room.roomID;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSendCustomCommand(errorCode, roomID);
                }
            });
        }
        return true;
    }

    /**
     * The value is stored in the room; the other members of the room are told through their room
     * callback, the sender through the answer.
     */
    public boolean setRoomExtraInfo(final String key, String value, final IZegoRoomExtraInfoCallback callback) {
        final StandInRoom room = mRoom;
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        final int errorCode = room == null ? ZegoConstants.ErrorCode.NotLoginRoom : ZegoConstants.ErrorCode.Success;
        if (room != null) {
            room.setExtraInfo(key, value, sUserID, sUserName, this);
        }
        final String roomID = room == null ? "" : room.roomID;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSetRoomExtraInfo(errorCode, roomID, key);
                }
            });
        }
        return true;
    }

    /**
     * The value stored for the key in the current room, or null
     */
    public String getRoomExtraInfo(String key) {
        return mRoom == null ? null : mRoom.getExtraInfo(key);
    }

    void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    IZegoRoomCallback roomCallback() {
        return mRoomCallback;
    }

    IZegoIMCallback imCallback() {
        return mIMCallback;
    }
}
