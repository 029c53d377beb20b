/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): the answer to setRoomExtraInfo.
 */
package com.zego.zegoliveroom.callback;

public interface IZegoRoomExtraInfoCallback {

    void onSetRoomExtraInfo(int errorCode, String roomID, String key);
}
