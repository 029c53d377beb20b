/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): a big-room chat message; messageID is a string.
 */
package com.zego.zegoliveroom.entity;

public class ZegoBigRoomMessage {
    public String fromUserID;
    public String fromUserName;
    public int fromUserRole;
    public String messageID;
    public String content;
    public int messageType;
    public int messageCategory;

    public ZegoBigRoomMessage() {
    }
}
