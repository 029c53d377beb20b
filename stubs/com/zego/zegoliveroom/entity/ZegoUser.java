/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): a user of a room, as the engine hands it over.
 */
package com.zego.zegoliveroom.entity;

public class ZegoUser {
    public String userID;
    public String userName;

    public ZegoUser() {
    }

    public ZegoUser(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }
}
