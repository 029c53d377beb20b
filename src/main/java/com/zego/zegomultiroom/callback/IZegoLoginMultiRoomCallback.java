package com.zego.zegomultiroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * 登录多房间结果回调，由 ZegoMultiRoom.loginMultiRoom 触发，在主线程回调一次。
 */
public interface IZegoLoginMultiRoomCallback {

    /**
     * @param errorCode  错误码，0 表示登录成功
     * @param listStream 房间内已经存在的流
     */
    void onLoginMultiRoom(int errorCode, ZegoStreamInfo[] listStream);
}
