package com.zego.zegomultiroom;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomExtraInfo;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;
import com.zego.zegomultiroom.callback.IZegoLoginMultiRoomCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomBigRoomMessageCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomCustomCommandCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomMessageCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomRelayCallback;
import com.zego.zegomultiroom.callback.IZegoSetMultiRoomExtraInfoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多房间管理类
 */
public final class ZegoMultiRoom implements ZegoMultiRoomJNI.IJniZegoMultiRoomCallback {

    /**
     * 多房间状态回调
     */
    private volatile IZegoMultiRoomCallback mZegoMultiRoomCallback = null;
    /**
     * 登录多房间回调
     */
    private Map<String, IZegoLoginMultiRoomCallback> mMapZegoLoginMultiRoomCallback = null;
    /**
     * 消息发送回调
     */
    private Map<Object, Object> mMapMultiRoomIMCallback = null;
    /**
     * 自定义信令发送回调
     */
    private Map<Integer, IZegoMultiRoomCustomCommandCallback> mMapMultiRoomCustomCommandCallback = null;
    /**
     * 中继请求回调
     */
    private Map<Integer, IZegoMultiRoomRelayCallback> mMapMultiRoomRelayCallback = null;
    /**
     * 扩展信息回调
     */
    private Map<Integer, IZegoSetMultiRoomExtraInfoCallback> mMapMultiRoomExtraInfoCallback = null;
    /**
     * 主线程handler
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * All callback maps are plain HashMaps keyed by the sequence number or room ID returned from
     * the native layer. Each entry is removed when its matching result arrives or on logout.
     */
    public ZegoMultiRoom() {
        this.mMapMultiRoomIMCallback = new HashMap<>();
        this.mMapZegoLoginMultiRoomCallback = new HashMap<>();
        this.mMapMultiRoomCustomCommandCallback = new HashMap<>();
        this.mMapMultiRoomRelayCallback = new HashMap<>();
        this.mMapMultiRoomExtraInfoCallback = new HashMap<>();
    }

    /**
     * 设置多房间方法回调事件
     *
     * @param zegoMultiRoomCallback 多房间方法回调函数
     */
    public void setZegoMultiRoomCallback(IZegoMultiRoomCallback zegoMultiRoomCallback) {
        // The field is volatile, and every event handler reads it once into a local before
        // posting. Replacing or clearing it therefore never causes a null dereference between the
        // check and the post.
        this.mZegoMultiRoomCallback = zegoMultiRoomCallback;
    }

    /**
     * 设置登录多房间配置项
     *
     * @param audienceCreateRoom 观众是否可以创建房间
     * @param userStateUpdate    登录多房间是否开启用户状态更新
     */
    public void setMultiRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        ZegoMultiRoomJNI.setMultiRoomConfig(audienceCreateRoom, userStateUpdate);
    }

    /**
     * 设置第三方认证token
     *
     * @param devUserToken 第三方认证token
     */
    public void setMultiRoomCustomToken(String devUserToken) {
        ZegoMultiRoomJNI.setMultiRoomCustomToken(devUserToken);
    }


    /**
     * 设置多房间最大人数
     * @param count 最大人数
     */
    public void setMultiRoomMaxUserCount(int count) {
        ZegoMultiRoomJNI.setMultiRoomMaxUserCount(count);
    }
    /**
     * 登录房间
     *
     * @param roomID       房间 ID
     * @param roomName     房间名
     * @param role         用户角色，参阅 {@link ZegoLiveRoom.Role}
     * @param roomCallback 登录房间事件回调
     * @return 返回函数参数的有效性 <br>
     *
     * <ul>
     *   <li><b>true</b> : 接口调用参数有效 <br>
     *   <li><b>false</b> : 接口调用参数无效 <br>
     * </ul>
     */
    public boolean loginMultiRoom(String roomID, String roomName, int role, IZegoLoginMultiRoomCallback roomCallback) {
        // 注册 JNI 层回调
        ZegoMultiRoomJNI.setZegoMultiRoomCallback(this);

        // The JNI callback is registered above, before any argument check, so even a rejected call
        // leaves this instance receiving native events.
        boolean bResult = false;
        // 判断是否有回调函数
        if (roomCallback == null) {
            // A callback is mandatory here, and the native login is not attempted without one.
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_loginMultiRoom] failed, callback is null");
            return bResult;
        }

        // 调用JNI层SDK loginMultiRoom 方法
        bResult = ZegoMultiRoomJNI.loginMultiRoom(roomID, role, roomName);

        // The callback is stored only after the native layer accepts the request. A rejected login
        // leaves no entry behind.
        if (bResult) {
            // 如果 mMapZegoLoginMultiRoomCallback 字典已经存在指定的value则打印错误消息
            if (mMapZegoLoginMultiRoomCallback.get(roomID) != null) {
                // A second login to the same room before the first reply arrives replaces the
                // earlier callback, and that earlier callback is never invoked.
                ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_loginMultiRoom], unfinished Multiroom login");
            }

            // 将房间回调回调函数加入字典
            mMapZegoLoginMultiRoomCallback.put(roomID, roomCallback);
        } else {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_loginMultiRoom] failed, ret: " + bResult);
        }
        return bResult;
    }

    /**
     * 清除所有的多房间回调
     */
    private void removeAllMultiRoomCallback() {
        this.mMapZegoLoginMultiRoomCallback.clear();
        this.mMapMultiRoomIMCallback.clear();
        this.mMapMultiRoomCustomCommandCallback.clear();
        this.mMapMultiRoomRelayCallback.clear();
        this.mMapMultiRoomExtraInfoCallback.clear();
    }

    /**
     * 登出房间
     *
     * @return 返回函数参数的有效性 <br>
     *
     *  <ul>
     *   <li><b>true</b> : 接口调用参数有效 <br>
     *   <li><b>false</b> : 接口调用参数无效 <br>
     * </ul>
     */
    public boolean logoutMultiRoom() {
        // Pending callbacks are dropped before logging out, so results still arriving for earlier
        // requests are silently ignored.
        removeAllMultiRoomCallback();
        // Unregisters this instance from native events. Further room events stop reaching the Java
        // side until the next login.
        ZegoMultiRoomJNI.setZegoMultiRoomCallback(null);
        return ZegoMultiRoomJNI.logoutMultiRoom();
    }

    /**
     * 发送多房间消息
     *
     * @param messageType     消息类型，参考 {@link ZegoLiveRoom.MessageType}
     * @param messageCategory 消息类别，参考 {@link ZegoLiveRoom.MessageCategory}
     * @param content         消息内容
     * @param sendCallback    发送回调  @see {@link IZegoMultiRoomMessageCallback}
     * @return 返回函数参数的有效性 <br>
     *              <ul>
     *                  <li><b>true</b> : 接口调用参数有效 <br>
     *                  <li><b>false</b> : 接口调用参数无效 <br>
     *              </ul>
     */
    public boolean sendMultiRoomMessage(int messageType, int messageCategory, String content,
                                        final IZegoMultiRoomMessageCallback sendCallback) {
        // Unlike the big-room variant, a callback is required for ordinary room messages.
        if (sendCallback == null) {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomMessage] failed, callback is null");
            return false;
        }

        if (TextUtils.isEmpty(content)) {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomMessage] failed, content is empty");
            return false;
        }

        // The native layer returns -1 on rejection. Any other value is the sequence number used to
        // match onSendMultiRoomMessage.
        int sendSeq = ZegoMultiRoomJNI.sendMultiRoomMessage(messageType, messageCategory, content);
        if (sendSeq != -1) {
            // A reused sequence number overwrites the pending callback, and the older one never
            // fires.
            if (this.mMapMultiRoomIMCallback.get(sendSeq) != null) {
                ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomMessage], unfinished send broad message, seq:" + sendSeq);
            }

            this.mMapMultiRoomIMCallback.put(sendSeq, sendCallback);
            return true;
        } else {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomMessage] failed, sendSeq:" + sendSeq);
            return false;
        }
    }

    /**
     * 发送多房间大房间消息，回调可为空
     */
    public boolean sendMultiRoomBigRoomMessage(int messageType, int messageCategory, String content,
                                               IZegoMultiRoomBigRoomMessageCallback sendCallback) {
        // The callback is optional here. Only a log line is written and the message is still sent.
        if (sendCallback == null) {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomBigRoomMessage] callback is null");
        }

        if (TextUtils.isEmpty(content)) {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomBigRoomMessage] failed, content is empty");
            return false;
        }

        int seq = ZegoMultiRoomJNI.sendMultiRoomBigRoomMessage(messageType, messageCategory, content);
        if (seq != -1) {
            // Big-room and ordinary message callbacks share one map. Their sequence numbers must
            // not collide, because each reply casts the stored value to its own callback type.
            if (this.mMapMultiRoomIMCallback.get(seq) != null) {
                ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomBigRoomMessage], unfinished send room message, seq:" + seq);
            }

            // With no callback nothing is stored, so the later reply finds no entry and posts
            // nothing.
            if (sendCallback != null) {
                this.mMapMultiRoomIMCallback.put(seq, sendCallback);
            }
            return true;
        } else {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomBigRoomMessage] failed, seq:" + seq);
            return false;
        }
    }


    /**
     * 获取合法的用户列表
     *
     * @param listMember 用户列表
     * @return 合法的用户列表
     */
    private ZegoUser[] getListOfLegalUser(ZegoUser[] listMember) {
        // Returns null instead of an empty array, and callers treat null as "no valid users".
        if (listMember == null || listMember.length == 0) {
            return null;
        }

        List<ZegoUser> listTemp = new ArrayList<ZegoUser>();
        for (ZegoUser zegoUser : listMember) {
            // Drops null entries and users missing either an ID or a name. For example, three
            // users where one has an empty name give an array of two.
            if (zegoUser == null
                    || TextUtils.isEmpty(zegoUser.userID)
                    || TextUtils.isEmpty(zegoUser.userName))
                continue;

            listTemp.add(zegoUser);
        }

        int numberOfLegalUser = listTemp.size();

        if (numberOfLegalUser == 0) return null;

        // The result is a new array holding only the kept users, in their original order.
        ZegoUser[] listOfLegalUser = new ZegoUser[numberOfLegalUser];
        for (int i = 0; i < numberOfLegalUser; i++) {
            listOfLegalUser[i] = listTemp.get(i);
        }
        return listOfLegalUser;
    }


    /**
     * 发送自定义信令
     *
     * @param listMember                      用户列表
     * @param content                         自定义命令内容
     * @param customCommandCallback @see {@link IZegoMultiRoomCustomCommandCallback}
     * @return 返回函数参数的有效性 <br>
     *              <ul>
     *                  <li><b>true</b> : 接口调用参数有效 <br>
     *                  <li><b>false</b> : 接口调用参数无效 <br>
     *              </ul>
     */
    public boolean sendMultiRoomCustomCommand(ZegoUser[] listMember, String content,
                                              final IZegoMultiRoomCustomCommandCallback customCommandCallback) {

        if (customCommandCallback == null) {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomCustomCommand] failed, callback is null");
            return false;
        }

        // The filtered list, not the caller's array, is what gets sent. Its length is passed
        // alongside it.
        ZegoUser[] listOfLegalUser = getListOfLegalUser(listMember);
        if (listOfLegalUser == null) {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomCustomCommand] failed, listMember is empty");
            return false;
        }

        // Content is checked after the user list, so an empty list is reported first when both are
        // invalid.
        if (TextUtils.isEmpty(content)) {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomCustomCommand] failed, content is empty");
            return false;
        }

        int requestSeq = ZegoMultiRoomJNI.sendMultiRoomCustomCommand(listOfLegalUser, listOfLegalUser.length, content);
        if (requestSeq != -1) {
            if (this.mMapMultiRoomCustomCommandCallback.get(requestSeq) != null) {
                ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomCustomCommand], unfinished custom command, seq:" + requestSeq);
            }

            this.mMapMultiRoomCustomCommandCallback.put(requestSeq, customCommandCallback);
            return true;
        } else {
            // A -1 sequence returns false without writing a log line, unlike the other send
            // methods.
            return false;
        }
    }

    /**
     * 发送多房间中继请求，relayType 为 1 时拒绝发送
     */
    public boolean relayMultiRoom(int relayType, String relayData, final IZegoMultiRoomRelayCallback relayCallback) {
        if (TextUtils.isEmpty(relayData)) {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom] failed, relayData is empty");
            return false;
        }

        // Relay type 1 is refused before the native layer is called.
        if (relayType == 1) {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom] failed, relayType is RelayTypeNone");
            return false;
        }

        // A null callback is only logged and the relay is still sent.
        if (relayCallback == null) {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom] callback is null");
        }

        int seq = ZegoMultiRoomJNI.relayMultiRoom(relayType, relayData);
        if (seq != -1) {
            if (this.mMapMultiRoomRelayCallback.get(seq) != null) {
                ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom], unfinished send relay, seq:" + seq);
            }

            // The callback is stored even when it is null. The reply then finds null and posts
            // nothing, and the entry stays in the map until logout.
            this.mMapMultiRoomRelayCallback.put(seq, relayCallback);
            return true;
        } else {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom] failed, seq:" + seq);
            return false;
        }

    }

    /// 设置扩展信息
    public boolean setMultiRoomExtraInfo(String key, String value, IZegoSetMultiRoomExtraInfoCallback callback) {
        // The value is not checked and may be empty. Only the key and the callback are required.
        if (TextUtils.isEmpty(key) || callback == null) {
            return false;
        }

        int seq = ZegoMultiRoomJNI.setMultiRoomExtraInfo(key, value);

        // Any negative sequence counts as failure here, whereas the other methods test only for
        // -1.
        if (seq < 0) {
            return false;
        }

        if (this.mMapMultiRoomExtraInfoCallback.get(seq) != null) {
            ZegoMultiRoomJNI.logPrint("[Java_ZegoLiveRoomExtraInfo_setMultiRoomExtraInfo], unfinished custom command, seq:" + seq);
        }

        this.mMapMultiRoomExtraInfoCallback.put(seq, callback);

        return true;
    }

    /**
     * 登录房间回调
     *
     * @param errorCode  错误码 <br>
     * @param roomID     房间 ID <br>
     * @param listStream 已经存在的流信息
     * @see {@link IZegoLoginMultiRoomCallback#onLoginMultiRoom(int, ZegoStreamInfo[])} 用于登录房间后的回调成员方法。 <br>
     * 由 {@link ZegoMultiRoom#loginMultiRoom(String, String, int, IZegoLoginMultiRoomCallback)} 触发。 <br>
     */
    @Override
    public void onLoginMultiRoom(
            final int errorCode,
            final String roomID,
            final ZegoStreamInfo[] listStream
    ) {
        // The pending login callback is looked up by room ID. A result for a room with no pending
        // login is dropped.
        final IZegoLoginMultiRoomCallback zegoLoginMultiRoomCallback = mMapZegoLoginMultiRoomCallback.get(roomID);
        if (zegoLoginMultiRoomCallback != null) {
            // All listener calls are posted to the main looper, so callers receive results on the
            // UI thread regardless of the native calling thread.
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoLoginMultiRoomCallback.onLoginMultiRoom(errorCode, listStream);
                }
            });
            // Removing the entry after posting is fine, because the Runnable already holds its own
            // reference to the callback.
            mMapZegoLoginMultiRoomCallback.remove(roomID);
        }
    }

    /**
     * 被踢出房间的回调
     *
     * @param reason       踢下线原因，参阅 {@link ZegoLiveRoom.KickOutReason} <br>
     * @param roomID       房间 ID <br>
     * @param customReason 自定义踢下线原因<br>
     *                     参考 {@link IZegoMultiRoomCallback#onKickOutMultiRoom(int reason, String roomID, String customReason)}<br>
     */
    @Override
    public void onKickOutMultiRoom(
            final int reason,
            final String roomID,
            final String customReason) {
        // The volatile field is copied once, so the check and the posted call use the same
        // listener.
        final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;

        if (zegoMultiRoomCallback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoMultiRoomCallback.onKickOutMultiRoom(reason, roomID, customReason);
                }
            });
        }
    }

    /**
     * 多房间断开连接的回调
     *
     * @param errorCode 错误码 <br>
     * @param roomID    房间 ID <br>
     * @see {@link IZegoMultiRoomCallback#onMultiRoomDisconnect(int, String)}用于断开房间的回调 <br>
     * 由 {@link ZegoMultiRoom#loginMultiRoom(String, String, int, IZegoLoginMultiRoomCallback)} 触发。 <br>
     */
    @Override
    public void onMultiRoomDisconnect(
            final int errorCode,
            final String roomID
    ) {
        final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;

        if (zegoMultiRoomCallback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoMultiRoomCallback.onMultiRoomDisconnect(errorCode, roomID);
                }
            });
        }
    }

    /**
     * 重新连接多房间回调
     *
     * @param errorCode 错误码 <br>
     * @param roomID    房间 ID <br>
     * @see {@link IZegoMultiRoomCallback#onMultiRoomReconnect(int, String)}断开连接后再重新连接的回调<br>
     * 由 {@link ZegoMultiRoom#loginMultiRoom(String, String, int, IZegoLoginMultiRoomCallback)} 触发。 <br>
     */
    @Override
    public void onMultiRoomReconnect(
            final int errorCode,
            final String roomID
    ) {
        final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;

        if (zegoMultiRoomCallback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoMultiRoomCallback.onMultiRoomReconnect(errorCode, roomID);
                }
            });
        }
    }

    /**
     * 多房间连接临时中断的回调
     *
     * @param errorCode 错误码 <br>
     * @param roomID    房间 ID <br>
     * @see {@link IZegoMultiRoomCallback#onMultiRoomTempBroken(int, String)}  连接临时中断的回调
     * 由 {@link ZegoMultiRoom#loginMultiRoom(String, String, int, IZegoLoginMultiRoomCallback)} 触发。 <br>
     */
    @Override
    public void onMultiRoomTempBroken(
            final int errorCode,
            final String roomID
    ) {
        final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;

        if (zegoMultiRoomCallback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoMultiRoomCallback.onMultiRoomTempBroken(errorCode, roomID);
                }
            });
        }
    }

    /**
     * 房间信息更新的回调
     *
     * @param roomInfo 房间信息
     * @param roomID   房间 ID <br>
     * @see {@link IZegoMultiRoomCallback#onMultiRoomInfoUpdated(ZegoRoomInfo, String)} 房间信息更新的回调<br>
     * 由 {@link ZegoMultiRoom#loginMultiRoom(String, String, int, IZegoLoginMultiRoomCallback)} 触发。 <br>
     */
    @Override
    public void onMultiRoomInfoUpdated(
            final ZegoRoomInfo roomInfo,
            final String roomID
    ) {
        final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;

        if (zegoMultiRoomCallback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoMultiRoomCallback.onMultiRoomInfoUpdated(roomInfo, roomID);
                }
            });
        }
    }

    /**
     * 房间内用户状态更新的回调
     *
     * @param users      用户列表
     * @param updateType 更新类型<br>
     * @see {@link IZegoMultiRoomCallback#onMultiRoomUserUpdate(ZegoUserState[], int)} 房间内用户状态更新的回调<br>
     * 由 {@link ZegoMultiRoom#loginMultiRoom(String, String, int, IZegoLoginMultiRoomCallback)} 触发。 <br>
     */
    @Override
    public void onMultiRoomUserUpdate(
            final ZegoUserState[] users,
            final int updateType
    ) {
        final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;

        if (zegoMultiRoomCallback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoMultiRoomCallback.onMultiRoomUserUpdate(users, updateType);
                }
            });
        }
    }

    /**
     * 更新在线人数回调函数
     *
     * @param roomID      房间 ID <br>
     * @param onlineCount 在线人数
     */
    @Override
    public void onMultiRoomUpdateOnlineCount(
            final String roomID,
            final int onlineCount
    ) {
        final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;

        if (zegoMultiRoomCallback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoMultiRoomCallback.onMultiRoomUpdateOnlineCount(roomID, onlineCount);
                }
            });
        }
    }

    /**
     * 房间内流更新的回调
     *
     * @param updateType       流更新类型，参阅 {@link ZegoLiveRoom.UpdateType}
     * @param listStream       流列表
     * @param roomID           房间 ID <br>
     * @see {@link IZegoMultiRoomCallback#onMultiRoomStreamUpdated(int, ZegoStreamInfo[], String)} 房间内流更新的回调<br>
     * 由 {@link ZegoMultiRoom#loginMultiRoom(String, String, int, IZegoLoginMultiRoomCallback)} 触发。 <br>
     */
    @Override
    public void onMultiRoomStreamUpdated(
            final int updateType,
            final ZegoStreamInfo[] listStream,
            final String roomID
    ) {
        final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;

        if (zegoMultiRoomCallback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoMultiRoomCallback.onMultiRoomStreamUpdated(updateType, listStream, roomID);
                }
            });
        }
    }

    /**
     * 流附加信息更新回调
     *
     * @param listStream 流列表
     * @param roomID     房间 ID <br>
     * @see {@link IZegoMultiRoomCallback#onMultiRoomStreamExtraInfoUpdated(ZegoStreamInfo[], String)}  用于监听流附加信息更新的回调<br>
     * 由 {@link ZegoMultiRoom#loginMultiRoom(String, String, int, IZegoLoginMultiRoomCallback)} 触发。 <br>
     */
    @Override
    public void onMultiRoomStreamExtraInfoUpdated(
            final ZegoStreamInfo[] listStream,
            final String roomID
    ) {
        final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;

        if (zegoMultiRoomCallback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoMultiRoomCallback.onMultiRoomStreamExtraInfoUpdated(listStream, roomID);
                }
            });
        }
    }

    /**
     * 发送多房间消息回调
     *
     * @param errorCode 错误码 <br>
     * @param roomID    房间 ID <br>
     * @param sendSeq   发送序列号 <br>
     * @param messageID 消息 ID <br>
     * @see {@link IZegoMultiRoomMessageCallback#onSendMultiRoomMessage(int, long, String)} 发送多房间的消息回调<br>
     * 由 {@link #sendMultiRoomMessage(int, int, String, IZegoMultiRoomMessageCallback)} 触发。 <br>
     */
    @Override
    public void onSendMultiRoomMessage(
            final int errorCode,
            final String roomID,
            final int sendSeq,
            final long messageID
    ) {
        // This cast assumes the entry was stored by sendMultiRoomMessage, since the map is shared
        // with big-room messages.
        final IZegoMultiRoomMessageCallback zegoMultiRoomMessageCallback = (IZegoMultiRoomMessageCallback) mMapMultiRoomIMCallback.get(sendSeq);
        if (zegoMultiRoomMessageCallback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoMultiRoomMessageCallback.onSendMultiRoomMessage(errorCode, messageID, roomID);
                }
            });

            // One-shot: the entry is removed, so a repeated reply with the same sequence number is
            // ignored.
            mMapMultiRoomIMCallback.remove(sendSeq);
        }
    }

    /**
     * 接收多房间消息回调
     *
     * @param roomID      房间 ID <br>
     * @param listMessage 房间内新增消息数据 <br>
     * @see {@link IZegoMultiRoomCallback#onRecvMultiRoomMessage(String, ZegoRoomMessage[])} 收到房间消息的回调<br>
     * 由 {@link ZegoMultiRoom#loginMultiRoom(String, String, int, IZegoLoginMultiRoomCallback)} 触发。 <br>
     */
    @Override
    public void onRecvMultiRoomMessage(
            final String roomID,
            final ZegoRoomMessage[] listMessage
    ) {
        final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;

        if (zegoMultiRoomCallback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoMultiRoomCallback.onRecvMultiRoomMessage(roomID, listMessage);
                }
            });
        }
    }


    /**
     * 发送大房间消息回调
     *
     * @param errorCode 错误码 <br>
     * @param roomID    房间 ID <br>
     * @param sendSeq   发送序列号 <br>
     * @param messageID 消息 ID <br>
     */
    @Override
    public void onSendMultiRoomBigRoomMessage(
            final int errorCode,
            final String roomID,
            final int sendSeq,
            final String messageID
    ) {
        // This cast assumes the entry was stored by sendMultiRoomBigRoomMessage, since the map is
        // shared with ordinary messages.
        final IZegoMultiRoomBigRoomMessageCallback callback = (IZegoMultiRoomBigRoomMessageCallback) mMapMultiRoomIMCallback.get(sendSeq);
        if (callback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSendMultiRoomBigRoomMessage(errorCode, roomID, messageID);
                }
            });

            mMapMultiRoomIMCallback.remove(sendSeq);
        }
    }

    /**
     * 接收大房间消息回调
     *
     * @param roomID      房间 ID <br>
     * @param listMessage 房间内新增消息数据
     */
    @Override
    public void onRecvMultiRoomBigRoomMessage(
            final String roomID,
            final ZegoBigRoomMessage[] listMessage
    ) {
        final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;

        if (zegoMultiRoomCallback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    zegoMultiRoomCallback.onRecvMultiRoomBigRoomMessage(roomID, listMessage);
                }
            });
        }
    }

    /**
     * 向指定用户发送多房间自定义命令的回调
     *
     * @param errorCode  错误码 <br>
     * @param requestSeq 请求序列号 <br>
     * @param roomID     房间ID <br>
     * @see {@link IZegoMultiRoomCustomCommandCallback#onSendMultiRoomCustomCommand(int, String)} 发送自定义指令回调<br>
     * 由 {@link #sendMultiRoomCustomCommand(ZegoUser[], String, IZegoMultiRoomCustomCommandCallback)} 触发。 <br>
     */
    @Override
    public void onSendMultiRoomCustomCommand(
            final int errorCode,
            final int requestSeq,
            final String roomID
    ) {
        // The callback is matched by the sequence number that sendMultiRoomCustomCommand returned.
        final IZegoMultiRoomCustomCommandCallback callback =
                mMapMultiRoomCustomCommandCallback.get(requestSeq);

        if (callback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSendMultiRoomCustomCommand(errorCode, roomID);
                }
            });

            mMapMultiRoomCustomCommandCallback.remove(requestSeq);
        }
    }

    /**
     * 收到多房间自定义命令的回调
     *
     * @param fromUserID   命令发送者ID <br>
     * @param fromUserName 命令发送者名称 <br>
     * @param command      命令内容 <br>
     * @param roomID       房间ID <br>
     * @see {@link IZegoMultiRoomCallback#onRecvMultiRoomCustomCommand(String, String, String, String)} 收到自定义指令通知<br>
     * 由指令发送方通过 {@link #sendMultiRoomCustomCommand(ZegoUser[], String, IZegoMultiRoomCustomCommandCallback)} 触发。 <br>
     */
    @Override
    public void onRecvMultiRoomCustomCommand(
            final String fromUserID,
            final String fromUserName,
            final String command,
            final String roomID
    ) {
        final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
        if (callback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRecvMultiRoomCustomCommand(fromUserID, fromUserName, command, roomID);
                }
            });
        }
    }


    /**
     * This delivers the result of relayMultiRoom, matched by its sequence number, and removes the
     * entry once posted.
     */
    @Override
    public void onMultiRoomRelay(
            final int errorCode,
            final String roomID,
            final int sendSeq,
            final String result
    ) {
        final IZegoMultiRoomRelayCallback callback =
                mMapMultiRoomRelayCallback.get(sendSeq);

        if (callback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMultiRoomRelay(errorCode, roomID, result);
                }
            });

            mMapMultiRoomRelayCallback.remove(sendSeq);
        }
    }


    /**
     * 设置多房间自定义扩展信息的的回调
     *
     * @param errorCode 错误码 <br>
     * @param roomId    房间ID <br>
     * @param seq       请求序列号 <br>
     * @param key       自定义信息关键字
     * 由 {@link ZegoMultiRoom#setMultiRoomExtraInfo(String, String, IZegoSetMultiRoomExtraInfoCallback)} 触发。 <br>
     */
    @Override
    public void onSetMultiRoomExtraInfo(final int errorCode, final String roomId,
                                        final int seq, final String key) {
        final IZegoSetMultiRoomExtraInfoCallback callback =
                mMapMultiRoomExtraInfoCallback.get(seq);
        // The entry is removed before the null check, unlike the other result handlers, so a null
        // entry is cleared too.
        mMapMultiRoomExtraInfoCallback.remove(seq);

        if (callback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSetMultiRoomExtraInfo(errorCode, roomId, key);
                }
            });
        }
    }



    /**
     * 多房间自定义扩展信息更新的回调
     *
     * @param roomId         房间 ID <br>
     * @param extraInfoArray 房间自定义扩展信息  @see{@link ZegoRoomExtraInfo} <br>
     */
    @Override
    public void onMultiRoomExtraInfoUpdated(final String roomId,
                                            final ZegoRoomExtraInfo[] extraInfoArray) {
        final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;

        if (callback != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMultiRoomExtraInfoUpdated(roomId, extraInfoArray);
                }
            });
        }
    }
}
