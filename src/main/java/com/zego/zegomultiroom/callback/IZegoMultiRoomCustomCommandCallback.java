package com.zego.zegomultiroom.callback;

/**
 * 多房间自定义信令发送结果回调，由 ZegoMultiRoom.sendMultiRoomCustomCommand 触发。
 */
public interface IZegoMultiRoomCustomCommandCallback {

    /**
     * @param errorCode 错误码，0 表示发送成功
     * @param roomID    房间 ID
     */
    void onSendMultiRoomCustomCommand(int errorCode, String roomID);
}
