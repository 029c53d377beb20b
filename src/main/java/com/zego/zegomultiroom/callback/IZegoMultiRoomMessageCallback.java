package com.zego.zegomultiroom.callback;

/**
 * 多房间消息发送结果回调，由 ZegoMultiRoom.sendMultiRoomMessage 触发。
 */
public interface IZegoMultiRoomMessageCallback {

    /**
     * @param errorCode 错误码，0 表示发送成功
     * @param messageID 消息 ID
     * @param roomID    房间 ID
     */
    void onSendMultiRoomMessage(int errorCode, long messageID, String roomID);
}
