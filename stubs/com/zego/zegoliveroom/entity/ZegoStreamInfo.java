/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): one published stream of a room.
 */
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userID;
    public String userName;
    public String streamID;
    public String extraInfo;

    public ZegoStreamInfo() {
    }

    public ZegoStreamInfo(String userID, String userName, String streamID, String extraInfo) {
        this.userID = userID;
        this.userName = userName;
        this.streamID = streamID;
        this.extraInfo = extraInfo;
    }
}
