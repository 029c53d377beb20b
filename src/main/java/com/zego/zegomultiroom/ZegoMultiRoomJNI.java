/*
 * Bridges Java and native code for multi-room sessions in both directions. The static native
 * methods carry requests such as login, logout, messages, relay and room extra info down to the
 * native layer. The static on* methods are the entry points the native layer calls back into. Each
 * one reads the single shared listener once and, if one is set, passes its arguments on to the
 * matching IJniZegoMultiRoomCallback method. Events that arrive while no listener is set are
 * discarded, so the listener should be registered before any request whose results matter.
 */
package com.zego.zegomultiroom;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomExtraInfo;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

/**
 * <p>该类负责调用 JNI 对应的 C++ 函数，以及接收一些 C++ 的回调。</p>
 * <p>如果您想对返回值或者回调参数有更多的了解，请参阅 C++ 的相关接口定义</p>
 * */
final class ZegoMultiRoomJNI {
    /**
     * Volatile so a listener stored by one thread is seen by whichever thread later runs a
     * callback, without locking; null means every callback is silently dropped.
     */
    private static volatile IJniZegoMultiRoomCallback sJNIZegoMultiRoomCallback = null;

    /**
     * Replaces any earlier listener instead of adding to a list, so only the most recent one hears
     * events; passing null turns all forwarding off.
     */
    static void setZegoMultiRoomCallback(IJniZegoMultiRoomCallback sJNIZegoMultiRoomCallback) {
        ZegoMultiRoomJNI.sJNIZegoMultiRoomCallback = sJNIZegoMultiRoomCallback;
    }

    /**
     * Copying the field to a local first makes the null check and the call use the same listener
     * even if another thread swaps it in between. liveStreamTotalCount is not passed on, since the
     * listener method has no such parameter.
     */
    public static void onLoginMultiRoom(int errorCode, String szRoomID, ZegoStreamInfo[] listStream, long liveStreamTotalCount) {
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onLoginMultiRoom(errorCode, szRoomID, listStream);
        }
    }

    public static void onKickOutMultiRoom(int reason, String szRoomID, String customReason){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onKickOutMultiRoom(reason, szRoomID, customReason);
        }
    }

    public static void onMultiRoomDisconnect(int errorCode, String szRoomID){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onMultiRoomDisconnect(errorCode, szRoomID);
        }
    }

    public static void onMultiRoomReconnect(int errorCode, String szRoomID){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onMultiRoomReconnect(errorCode, szRoomID);
        }
    }

    public static void onMultiRoomTempBroken(int errorCode, String szRoomID){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onMultiRoomTempBroken(errorCode, szRoomID);
        }
    }

    public static void onMultiRoomInfoUpdated(ZegoRoomInfo roomInfo, String szRoomID){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onMultiRoomInfoUpdated(roomInfo, szRoomID);
        }
    }
    
    /**
     * The type int goes through unchanged as updateType; liveStreamTotalCount is dropped, as in
     * the login callback.
     */
    public static void onMultiRoomStreamUpdated(int type, ZegoStreamInfo[] listStream, long liveStreamTotalCount, String szRoomID){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onMultiRoomStreamUpdated(type, listStream, szRoomID);
        }
    }

    /**
     * Like the stream update above, this forwards only the stream array and room ID and discards
     * liveStreamTotalCount.
     */
    public static void onMultiRoomStreamExtraInfoUpdated(ZegoStreamInfo[] listStream, long liveStreamTotalCount, String szRoomID){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onMultiRoomStreamExtraInfoUpdated(listStream, szRoomID);
        }
    }

    /**
     * errorCode, sendSeq and messageID are forwarded as received; the message ID arrives here as a
     * long, while the big-room variant below carries it as a String.
     */
    public static void onSendMultiRoomMessage(int errorCode, String szRoomID, int sendSeq, long messageID){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onSendMultiRoomMessage(errorCode, szRoomID, sendSeq, messageID);
        }
    }

    public static void onRecvMultiRoomMessage(String szRoomID, ZegoRoomMessage[] pMsgList){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onRecvMultiRoomMessage(szRoomID, pMsgList);
        }
    }

    public static void onSendMultiRoomBigRoomMessage(int errorCode, String szRoomID, int sendSeq, String szMessageID){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onSendMultiRoomBigRoomMessage(errorCode, szRoomID, sendSeq, szMessageID);
        }
    }

    public static void onRecvMultiRoomBigRoomMessage(String szRoomID, ZegoBigRoomMessage[] pMsgList){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onRecvMultiRoomBigRoomMessage(szRoomID, pMsgList);
        }
    }

    /**
     * The argument order differs from the other send results: the request sequence comes before
     * the room ID, and the listener method keeps that order.
     */
    public static void onSendMultiRoomCustomCommand(int errorCode, int nRequestSeq, String szRoomID){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onSendMultiRoomCustomCommand(errorCode, nRequestSeq, szRoomID);
        }
    }

    public static void onRecvMultiRoomCustomCommand(String szFromUserID, String szFromUserName, String szCommandContent, String szRoomID){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onRecvMultiRoomCustomCommand(szFromUserID, szFromUserName, szCommandContent, szRoomID);
        }
    }

    /**
     * index is forwarded into the listener parameter named nStreamIndex; jsonObj stays a raw
     * string and is not parsed here.
     */
    public static void onMultiRoomRelay(int errorCode, String szZegoRoomID, int index, String jsonObj){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onMultiRoomRelay(errorCode, szZegoRoomID, index, jsonObj);
        }
    }

    /**
     * Unlike most callbacks here it carries no room ID, so the listener gets only the user state
     * array and the flag, both unchanged.
     */
    public static void onMultiRoomUserUpdate(ZegoUserState[] pUserList, int flag){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onMultiRoomUserUpdate(pUserList, flag);
        }
    }

    public static void onMultiRoomUpdateOnlineCount(String szRoomId, int onlineCount){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onMultiRoomUpdateOnlineCount(szRoomId, onlineCount);
        }
    }

    /**
     * Reports the result of a setMultiRoomExtraInfo request by sequence number and key; the later
     * update to the stored values comes through onMultiRoomExtraInfoUpdated.
     */
    public static void onSetMultiRoomExtraInfo(int errorCode, String szZegoRoomId, int seq, String szKey){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onSetMultiRoomExtraInfo(errorCode, szZegoRoomId, seq, szKey);
        }
    }

    public static void onMultiRoomExtraInfoUpdated(String szZegoRoomId, ZegoRoomExtraInfo[] extraInfoList){
        IJniZegoMultiRoomCallback callback = sJNIZegoMultiRoomCallback;
        if (callback != null) {
            callback.onMultiRoomExtraInfoUpdated(szZegoRoomId, extraInfoList);
        }
    }

    /////////////////////// 以下是 call 方法
    public static native void logPrint(String content);

    /**
     * Both flags go to native code in a single call; the names link them to onMultiRoomUserUpdate
     * and onMultiRoomStreamExtraInfoUpdated.
     */
    public static native void setMultiRoomConfig(boolean bUserStateUpdate, boolean bStreamExtraInfoUpdate);

    public static native void setMultiRoomCustomToken(String szMultiRoomToken);

    public static native void setMultiRoomMaxUserCount(int count);

    /**
     * Takes no listener and delivers no stream list; the boolean is only what native code returns
     * for the call itself.
     */
    public static native boolean loginMultiRoom(String szRoomID, int role, String szRoomName);

    /**
     * Takes no room ID, so the native side decides which session it ends.
     */
    public static native boolean logoutMultiRoom();

    /**
     * Unlike onSendMultiRoomMessage, which reports a room ID, the request takes none; the int
     * return is whatever the native call gives back.
     */
    public static native int sendMultiRoomMessage(int messageType, int messageCategory, String szContent);

    public static native int sendMultiRoomBigRoomMessage(int messageType, int messageCategory, String szContent);

    /**
     * seq is passed as a long here, while onSendMultiRoomCustomCommand reports its request
     * sequence as an int.
     */
    public static native int sendMultiRoomCustomCommand(ZegoUser[] userList, long seq, String content);

    public static native int relayMultiRoom(int index, String jsonObj);

    /**
     * Unlike the other send calls, this one names the room explicitly, and the result comes back
     * keyed by room ID and sequence.
     */
    public static native int setMultiRoomExtraInfo(String szZegoRoomId, String szExtraInfo);
    /////////////////////////////////////////////////////////////////

    interface IJniZegoMultiRoomCallback {

        /**
         * Receives the login result without the live stream total count, which onLoginMultiRoom
         * discards before calling it.
         */
        void onLoginMultiRoom(int errorCode, String szRoomID, ZegoStreamInfo[] listStream);

        void onKickOutMultiRoom(int reason, String szRoomID, String customReason);

        void onMultiRoomDisconnect(int errorCode, String szRoomID);

        void onMultiRoomReconnect(int errorCode, String szRoomID);

        void onMultiRoomTempBroken(int errorCode, String szRoomID);

        void onMultiRoomInfoUpdated(ZegoRoomInfo info, String szRoomID);

        /**
         * updateType is the raw int from native code; nothing in the bridge checks or maps its
         * value.
         */
        void onMultiRoomStreamUpdated(int updateType, ZegoStreamInfo[] listStream, String szRoomID);

        void onMultiRoomStreamExtraInfoUpdated(ZegoStreamInfo[] listStream, String szRoomID);

        void onSendMultiRoomMessage(int errorCode, String szRoomID, int sendSeq, long msgID);

        void onRecvMultiRoomMessage(String szRoomID, ZegoRoomMessage[] pMsgList);

        void onSendMultiRoomBigRoomMessage(int errorCode, String szRoomID, int sendSeq, String szMessageID);

        void onRecvMultiRoomBigRoomMessage(String szRoomID, ZegoBigRoomMessage[] pMsgList);

        void onSendMultiRoomCustomCommand(int errorCode, int nRequestSeq, String szRoomID);

        void onRecvMultiRoomCustomCommand(String szFromUserID, String szFromUserName, String szCommandContent, String szRoomID);

        void onMultiRoomRelay(int errorCode, String szZegoRoomID, int nStreamIndex, String jsonObj);

        /**
         * The only method here with neither a room ID nor an error code.
         */
        void onMultiRoomUserUpdate(ZegoUserState[] pUserList, int flag);

        void onMultiRoomUpdateOnlineCount(String szRoomId, int onlineCount);

        void onSetMultiRoomExtraInfo(int errorCode, String szZegoRoomId, int nSeq, String szKey);

        void onMultiRoomExtraInfoUpdated(String szZegoRoomId, ZegoRoomExtraInfo[] extraInfoList);

    }

}
