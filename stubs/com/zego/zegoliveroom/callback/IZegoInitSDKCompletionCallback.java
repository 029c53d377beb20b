/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): the answer to initSDK.
 */
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {

    void onInitSDK(int errorCode);
}
