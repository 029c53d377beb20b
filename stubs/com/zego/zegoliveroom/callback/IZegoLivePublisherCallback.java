/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): publish state reports (stateCode 0 means publishing).
 */
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {

    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo);
}
