package com.zego.zegomultiroom.callback;

/**
 * 设置多房间附加信息的结果回调，由 ZegoMultiRoom.setMultiRoomExtraInfo 触发。
 */
public interface IZegoSetMultiRoomExtraInfoCallback {

    /**
     * @param errorCode 错误码，0 表示成功
     * @param roomId    房间 ID
     * @param key       附加信息的关键字
     */
    void onSetMultiRoomExtraInfo(int errorCode, String roomId, String key);
}
