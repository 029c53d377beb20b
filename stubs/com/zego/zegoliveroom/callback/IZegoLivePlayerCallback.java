/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): play state reports (stateCode 0 means playing).
 */
package com.zego.zegoliveroom.callback;

public interface IZegoLivePlayerCallback {

    void onPlayStateUpdate(int stateCode, String streamID);
}
