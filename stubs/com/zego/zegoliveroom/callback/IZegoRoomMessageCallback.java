/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): the answer to sendRoomMessage.
 */
package com.zego.zegoliveroom.callback;

public interface IZegoRoomMessageCallback {

    void onSendRoomMessage(int errorCode, String roomID, long messageID);
}
