/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): the room's id and name.
 */
package com.zego.zegoliveroom.entity;

public class ZegoRoomInfo {
    public String roomID;
    public String roomName;

    public ZegoRoomInfo() {
    }

    public ZegoRoomInfo(String roomID, String roomName) {
        this.roomID = roomID;
        this.roomName = roomName;
    }
}
