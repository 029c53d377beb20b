package com.zego.zegomultiroom.callback;

/**
 * 多房间中继请求结果回调，由 ZegoMultiRoom.relayMultiRoom 触发。
 */
public interface IZegoMultiRoomRelayCallback {

    /**
     * @param errorCode 错误码，0 表示成功
     * @param roomID    房间 ID
     * @param result    中继返回的 JSON 数据
     */
    void onMultiRoomRelay(int errorCode, String roomID, String result);
}
