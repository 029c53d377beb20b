/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): a user joining (updateFlag 1) or leaving (updateFlag 2) a room, with the user's room role.
 */
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
    public String userID;
    public String userName;
    public int updateFlag;
    public int roomRole;

    public ZegoUserState() {
    }

    public ZegoUserState(String userID, String userName, int updateFlag, int roomRole) {
        this.userID = userID;
        this.userName = userName;
        this.updateFlag = updateFlag;
        this.roomRole = roomRole;
    }
}
