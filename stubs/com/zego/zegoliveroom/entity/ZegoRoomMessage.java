/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): a room chat message; messageID is a number.
 */
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
    public String fromUserID;
    public String fromUserName;
    public int fromUserRole;
    public long messageID;
    public String content;
    public int messageType;
    public int messageCategory;

    public ZegoRoomMessage() {
    }
}
