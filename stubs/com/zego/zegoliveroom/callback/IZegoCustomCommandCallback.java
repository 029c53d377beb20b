/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): the answer to sendCustomCommand.
 */
package com.zego.zegoliveroom.callback;

public interface IZegoCustomCommandCallback {

    void onSendCustomCommand(int errorCode, String roomID);
}
