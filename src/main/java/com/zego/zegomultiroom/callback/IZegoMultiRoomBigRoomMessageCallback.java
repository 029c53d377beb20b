package com.zego.zegomultiroom.callback;

/**
 * 多房间大房间消息发送结果回调，由 ZegoMultiRoom.sendMultiRoomBigRoomMessage 触发。
 */
public interface IZegoMultiRoomBigRoomMessageCallback {

    /**
     * @param errorCode 错误码，0 表示发送成功
     * @param roomID    房间 ID
     * @param messageID 消息 ID，大房间消息为字符串
     */
    void onSendMultiRoomBigRoomMessage(int errorCode, String roomID, String messageID);
}
