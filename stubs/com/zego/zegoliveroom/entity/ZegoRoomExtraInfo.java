/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): one key of a room's extra info, with who set it and when.
 */
package com.zego.zegoliveroom.entity;

public class ZegoRoomExtraInfo {
    public String key;
    public String value;
    public String updateUserID;
    public String updateUserName;
    public long updateTime;

    public ZegoRoomExtraInfo() {
    }

    public ZegoRoomExtraInfo(String key, String value, String updateUserID, String updateUserName, long updateTime) {
        this.key = key;
        this.value = value;
        this.updateUserID = updateUserID;
        this.updateUserName = updateUserName;
        this.updateTime = updateTime;
    }
}
