/*
 * Declares the public listener for multi-room events: kick-out, connection state, room info,
 * streams, messages, custom commands, users, online count and room extra info. Its thirteen
 * methods have the same signatures as their counterparts in the callback interface nested in
 * ZegoMultiRoomJNI. That interface's login, send-result, relay and set-extra-info callbacks have
 * no counterpart here.
 */
package com.zego.zegomultiroom.callback;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomExtraInfo;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface IZegoMultiRoomCallback {

    void onKickOutMultiRoom(int reason, String szRoomID, String customReason);

    void onMultiRoomDisconnect(int errorCode, String szRoomID);

    void onMultiRoomReconnect(int errorCode, String szRoomID);

    void onMultiRoomTempBroken(int errorCode, String szRoomID);

    void onMultiRoomInfoUpdated(ZegoRoomInfo info, String szRoomID);

    void onMultiRoomStreamUpdated(int updateType, ZegoStreamInfo[] listStream, String szRoomID);

    void onMultiRoomStreamExtraInfoUpdated(ZegoStreamInfo[] listStream, String szRoomID);

    void onRecvMultiRoomMessage(String szRoomID, ZegoRoomMessage[] pMsgList);

    void onRecvMultiRoomBigRoomMessage(String szRoomID, ZegoBigRoomMessage[] pMsgList);

    void onRecvMultiRoomCustomCommand(String szFromUserID, String szFromUserName, String szCommandContent, String szRoomID);

    /**
     * Carries no room ID, so an implementation cannot tell from this call alone which room the
     * user states belong to.
     */
    void onMultiRoomUserUpdate(ZegoUserState[] pUserList, int flag);

    void onMultiRoomUpdateOnlineCount(String szRoomId, int onlineCount);

    void onMultiRoomExtraInfoUpdated(String szZegoRoomId, ZegoRoomExtraInfo[] extraInfoList);
}
