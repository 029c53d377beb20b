/*
 * Carries what a client needs to join a session: room ids and name, user id and account, separate
 * big-room and small-room tokens, a platform string, a time value, and int role and teacher flags.
 * No method checks or links fields, so each stays null or 0 until its setter runs.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class RoomInfo implements Serializable {
    private String type;
    private int time;
    private String uid;
    private String account;
    private String rid;
    private String bid;
    private String samllRoomId;
    private String roomName;
    private String rtmToken;
    /**
     * Two overlapping token sets exist: rtcTokenBigRoom and rtcTokenSmallRoom here, and
     * bigRoomRtcToken and smallRoomRtcToken below. They are separate fields with separate
     * accessors, so setting one never updates the other; a reader must use the same accessor the
     * writer filled, or it gets null.
     */
    private String rtcTokenBigRoom;
    private String rtcTokenSmallRoom;

    /**
     * Only the big room id has a bigRoom-prefixed field; the small room id lives in samllRoomId
     * above, whose accessors keep the same spelling.
     */
    private String bigRoomId;
    private String bigRoomRtcToken;
    private String smallRoomRtcToken;
    private String bigRoomRtmToken;
    private String smallRoomRtmToken;

    private String platForm;

    /**
     * Both are plain ints with no range check, so 0 is both the default and whatever 0 means to
     * callers.
     */
    private int role;
    private int is_teacher;


    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public void setIs_teacher(int is_teacher) {
        this.is_teacher = is_teacher;
    }

    public int getIs_teacher() {
        return is_teacher;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public void setBigRoomRtcToken(String bigRoomRtcToken) {
        this.bigRoomRtcToken = bigRoomRtcToken;
    }

    public void setBigRoomRtmToken(String bigRoomRtmToken) {
        this.bigRoomRtmToken = bigRoomRtmToken;
    }

    public void setSmallRoomRtcToken(String smallRoomRtcToken) {
        this.smallRoomRtcToken = smallRoomRtcToken;
    }

    public void setSmallRoomRtmToken(String smallRoomRtmToken) {
        this.smallRoomRtmToken = smallRoomRtmToken;
    }

    public String getBigRoomRtcToken() {
        return bigRoomRtcToken;
    }

    public String getSmallRoomRtcToken() {
        return smallRoomRtcToken;
    }

    public String getBigRoomRtmToken() {
        return bigRoomRtmToken;
    }

    public String getSmallRoomRtmToken() {
        return smallRoomRtmToken;
    }

    public void setBigRoomId(String bigRoomId) {
        this.bigRoomId = bigRoomId;
    }

    public String getBigRoomId() {
        return bigRoomId;
    }

    public String getRtmToken() {
        return rtmToken;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public String getRtcTokenBigRoom() {
        return rtcTokenBigRoom;
    }

    public void setRtcTokenBigRoom(String rtcTokenBigRoom) {
        this.rtcTokenBigRoom = rtcTokenBigRoom;
    }

    public String getRtcTokenSmallRoom() {
        return rtcTokenSmallRoom;
    }

    public void setRtcTokenSmallRoom(String rtcTokenSmallRoom) {
        this.rtcTokenSmallRoom = rtcTokenSmallRoom;
    }

    public String getSamllRoomId() {
        return samllRoomId;
    }

    public void setSamllRoomId(String samllRoomId) {
        this.samllRoomId = samllRoomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

}
