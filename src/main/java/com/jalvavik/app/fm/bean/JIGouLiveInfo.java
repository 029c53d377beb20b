/*
 * Serializable record of one live session's identifiers and two stream pull addresses, with int
 * role codes for participants; setters store values as given and every String starts null.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class JIGouLiveInfo implements Serializable {

    /**
     * Role codes are plain int constants, not an enum, so any int can be passed where a role is
     * expected; the value 1 has no constant here.
     */
    public final static int AUDIENCE = 0;//普通观众
    public final static int TEACHER = 2;//讲师
    public final static int HOST = 3;
    public final static int GUIDE = 4;
    public final static int ONLINE_AUDIENCE = 5;//在线观众

    private String mAnchorID;
    private String liveId; //直播间id
    private String roomId; //房间id
    private String pullUrl; //直播地址
    private String pullUrl2; //直播地址

    public void setPullUrl2(String pullUrl2) {
        this.pullUrl2 = pullUrl2;
    }

    public String getPullUrl2() {
        return pullUrl2;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    /**
     * Writes the mAnchorID field; the accessor names drop the m prefix.
     */
    public void setAnchorID(String mAnchorID) {
        this.mAnchorID = mAnchorID;
    }

    public String getAnchorID() {
        return mAnchorID;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
