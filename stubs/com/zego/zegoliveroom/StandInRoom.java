/*
 * Part of the stand-in for the Zego LiveRoom SDK (not served): the rooms of this process. A room
 * keeps its members (the engines logged into it here and any remote peers a test adds), its
 * streams, its chat messages and its extra info, and tells the members about each change through
 * their engine's callbacks on the main looper. The public static methods are the test's side of
 * the network: they add or remove remote peers and their streams, deliver their messages and
 * commands, and break or restore the connection.
 */
package com.zego.zegoliveroom;

import com.zego.zegoliveroom.callback.IZegoIMCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoRoomExtraInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInRoom {

    private static final Map<String, StandInRoom> sRooms = new HashMap<>();

    final String roomID;
    String roomName;
    /**
     * userID -> member; an engine is null for a remote peer
     */
    private final LinkedHashMap<String, Member> mMembers = new LinkedHashMap<>();
    private final LinkedHashMap<String, ZegoStreamInfo> mStreams = new LinkedHashMap<>();
    private final LinkedHashMap<String, ZegoRoomExtraInfo> mExtraInfo = new LinkedHashMap<>();
    private final List<ZegoRoomMessage> mMessages = new ArrayList<>();
    private long mNextMessageID = 1;

    private static final class Member {
        final String userID;
        final String userName;
        final int role;
        final ZegoLiveRoom engine;

        Member(String userID, String userName, int role, ZegoLiveRoom engine) {
            this.userID = userID;
            this.userName = userName;
            this.role = role;
            this.engine = engine;
        }
    }

    private StandInRoom(String roomID) {
        this.roomID = roomID;
        this.roomName = roomID;
    }

    static synchronized StandInRoom get(String roomID, boolean create) {
        StandInRoom room = sRooms.get(roomID);
        if (room == null && create) {
            room = new StandInRoom(roomID);
            sRooms.put(roomID, room);
        }
        return room;
    }

    // ---- engine side ----------------------------------------------------

    synchronized void join(ZegoLiveRoom engine, String userID, String userName, int role) {
        mMembers.put(userID, new Member(userID, userName, role, engine));
        notifyUserChange(new ZegoUserState(userID, userName, ZegoConstants.UserUpdateFlag.Added, role), engine);
    }

    synchronized void leave(ZegoLiveRoom engine, String userID) {
        Member member = mMembers.remove(userID);
        if (member == null) {
            return;
        }
        List<ZegoStreamInfo> removed = new ArrayList<>();
        for (ZegoStreamInfo stream : new ArrayList<>(mStreams.values())) {
            if (userID.equals(stream.userID)) {
                mStreams.remove(stream.streamID);
                removed.add(stream);
            }
        }
        if (!removed.isEmpty()) {
            notifyStreams(ZegoConstants.StreamUpdateType.Deleted, removed.toArray(new ZegoStreamInfo[0]), engine);
        }
        notifyUserChange(new ZegoUserState(userID, member.userName, ZegoConstants.UserUpdateFlag.Deleted, member.role), engine);
    }

    /**
     * Tells one engine about every member but itself, as a full list
     */
    synchronized void notifyUsersTo(final ZegoLiveRoom engine) {
        final List<ZegoUserState> users = new ArrayList<>();
        for (Member member : mMembers.values()) {
            if (member.engine != engine) {
                users.add(new ZegoUserState(member.userID, member.userName, ZegoConstants.UserUpdateFlag.Added, member.role));
            }
        }
        final IZegoIMCallback callback = engine.imCallback();
        if (callback != null) {
            callback.onUserUpdate(users.toArray(new ZegoUserState[0]), ZegoConstants.UserUpdateType.Total);
        }
    }

    synchronized ZegoStreamInfo[] streamsExcept(String userID) {
        List<ZegoStreamInfo> list = new ArrayList<>();
        for (ZegoStreamInfo stream : mStreams.values()) {
            if (!stream.userID.equals(userID)) {
                list.add(stream);
            }
        }
        return list.toArray(new ZegoStreamInfo[0]);
    }

    synchronized boolean hasStream(String streamID) {
        return mStreams.containsKey(streamID);
    }

    synchronized void addStream(ZegoStreamInfo stream, ZegoLiveRoom from) {
        mStreams.put(stream.streamID, stream);
        notifyStreams(ZegoConstants.StreamUpdateType.Added, new ZegoStreamInfo[]{stream}, from);
    }

    synchronized void removeStream(String streamID, ZegoLiveRoom from) {
        ZegoStreamInfo stream = mStreams.remove(streamID);
        if (stream != null) {
            notifyStreams(ZegoConstants.StreamUpdateType.Deleted, new ZegoStreamInfo[]{stream}, from);
        }
    }

    synchronized long addMessage(String fromUserID, String fromUserName, int role, int type, int category, String content, ZegoLiveRoom from) {
        final ZegoRoomMessage message = new ZegoRoomMessage();
        message.fromUserID = fromUserID;
        message.fromUserName = fromUserName;
        message.fromUserRole = role;
        message.messageID = mNextMessageID++;
        message.messageType = type;
        message.messageCategory = category;
        message.content = content;
        mMessages.add(message);
        for (final Member member : mMembers.values()) {
            if (member.engine != null && member.engine != from) {
                member.engine.post(new Runnable() {
                    @Override
                    public void run() {
                        IZegoIMCallback callback = member.engine.imCallback();
                        if (callback != null) {
                            callback.onRecvRoomMessage(roomID, new ZegoRoomMessage[]{message});
                        }
                    }
                });
            }
        }
        return message.messageID;
    }

    synchronized void sendCustomCommand(final String fromUserID, final String fromUserName, ZegoUser[] to, final String content, ZegoLiveRoom from) {
        for (ZegoUser user : to) {
            final Member member = user == null ? null : mMembers.get(user.userID);
            if (member != null && member.engine != null && member.engine != from) {
                member.engine.post(new Runnable() {
                    @Override
                    public void run() {
                        IZegoRoomCallback callback = member.engine.roomCallback();
                        if (callback != null) {
                            callback.onRecvCustomCommand(fromUserID, fromUserName, content, roomID);
                        }
                    }
                });
            }
        }
    }

    synchronized void setExtraInfo(String key, String value, String userID, String userName, ZegoLiveRoom from) {
        final ZegoRoomExtraInfo info = new ZegoRoomExtraInfo(key, value, userID, userName, System.currentTimeMillis());
        mExtraInfo.put(key, info);
        for (final Member member : mMembers.values()) {
            if (member.engine != null && member.engine != from) {
                member.engine.post(new Runnable() {
                    @Override
                    public void run() {
                        IZegoRoomCallback callback = member.engine.roomCallback();
                        if (callback != null) {
                            callback.onRoomExtraInfoUpdated(roomID, new ZegoRoomExtraInfo[]{info});
                        }
                    }
                });
            }
        }
    }

    synchronized String getExtraInfo(String key) {
        ZegoRoomExtraInfo info = mExtraInfo.get(key);
        return info == null ? null : info.value;
    }

    private void notifyUserChange(final ZegoUserState state, ZegoLiveRoom from) {
        for (final Member member : mMembers.values()) {
            if (member.engine != null && member.engine != from) {
                member.engine.post(new Runnable() {
                    @Override
                    public void run() {
                        IZegoIMCallback callback = member.engine.imCallback();
                        if (callback != null) {
                            callback.onUserUpdate(new ZegoUserState[]{state}, ZegoConstants.UserUpdateType.Increase);
                        }
                    }
                });
            }
        }
    }

    private void notifyStreams(final int type, final ZegoStreamInfo[] streams, ZegoLiveRoom from) {
        for (final Member member : mMembers.values()) {
            if (member.engine != null && member.engine != from) {
                member.engine.post(new Runnable() {
                    @Override
                    public void run() {
                        IZegoRoomCallback callback = member.engine.roomCallback();
                        if (callback != null) {
                            callback.onStreamUpdated(type, streams, roomID);
                        }
                    }
                });
            }
        }
    }

    // ---- the test's side of the network ---------------------------------

    /**
     * Adds a remote peer, creating the room if needed; members logged in here are told
     */
    public static void addRemoteUser(String roomID, String userID, String userName, int role) {
        StandInRoom room = get(roomID, true);
        room.join(null, userID, userName, role);
    }

    public static void removeRemoteUser(String roomID, String userID) {
        StandInRoom room = get(roomID, false);
        if (room != null) {
            room.leave(null, userID);
        }
    }

    public static void addRemoteStream(String roomID, String userID, String userName, String streamID) {
        get(roomID, true).addStream(new ZegoStreamInfo(userID, userName, streamID, ""), null);
    }

    public static void removeRemoteStream(String roomID, String streamID) {
        StandInRoom room = get(roomID, false);
        if (room != null) {
            room.removeStream(streamID, null);
        }
    }

    public static void sendRemoteMessage(String roomID, String fromUserID, String fromUserName, String content) {
        StandInRoom room = get(roomID, false);
        if (room != null) {
            Member member = room.mMembers.get(fromUserID);
            room.addMessage(fromUserID, fromUserName, member == null ? ZegoConstants.RoomRole.Audience : member.role,
                    ZegoConstants.MessageType.Text, ZegoConstants.MessageCategory.Chat, content, null);
        }
    }

    /**
     * Sends a custom command from a remote peer to one user of the room
     */
    public static void sendRemoteCustomCommand(String roomID, String fromUserID, String fromUserName, String toUserID, String content) {
        StandInRoom room = get(roomID, false);
        if (room != null) {
            room.sendCustomCommand(fromUserID, fromUserName, new ZegoUser[]{new ZegoUser(toUserID, toUserID)}, content, null);
        }
    }

    public static void setRemoteExtraInfo(String roomID, String key, String value, String userID, String userName) {
        get(roomID, true).setExtraInfo(key, value, userID, userName, null);
    }

    /**
     * Breaks the connection of every member logged in here: onTempBroken, then onReconnect
     * when reconnect is true, onDisconnect otherwise
     */
    public static void breakConnection(String roomID, final boolean reconnect) {
        final StandInRoom room = get(roomID, false);
        if (room == null) {
            return;
        }
        synchronized (room) {
            for (final Member member : room.mMembers.values()) {
                if (member.engine == null) {
                    continue;
                }
                member.engine.post(new Runnable() {
                    @Override
                    public void run() {
                        IZegoRoomCallback callback = member.engine.roomCallback();
                        if (callback == null) {
                            return;
                        }
                        // Both callbacks arrive together in one posted task with error code 0, so
                        // the app sees the break and its end at the same moment; the real SDK
                        // reports a break with its own error code and reports the reconnect or
                        // disconnect only later, after its retries.
                        callback.onTempBroken(0, room.roomID);
                        if (reconnect) {
                            callback.onReconnect(0, room.roomID);
                        } else {
                            callback.onDisconnect(0, room.roomID);
                        }
                    }
                });
            }
        }
    }

    /**
     * The chat messages sent in the room so far, oldest first
     */
    public static List<ZegoRoomMessage> messages(String roomID) {
        StandInRoom room = get(roomID, false);
        if (room == null) {
            return new ArrayList<>();
        }
        synchronized (room) {
            return new ArrayList<>(room.mMessages);
        }
    }

    public static String extraInfo(String roomID, String key) {
        StandInRoom room = get(roomID, false);
        return room == null ? null : room.getExtraInfo(key);
    }

    /**
     * The user ids in the room, including the ones logged in here
     */
    public static List<String> userIDs(String roomID) {
        StandInRoom room = get(roomID, false);
        if (room == null) {
            return new ArrayList<>();
        }
        synchronized (room) {
            return new ArrayList<>(room.mMembers.keySet());
        }
    }

    /**
     * Forgets every room; for tests that start over
     */
    public static synchronized void reset() {
        sRooms.clear();
    }
}
