/*
 * Serializable carrier for one live session's IDs, pull URLs and timing, passed between screens as
 * an Intent extra. In the shown code only roomID and anchorID are read, by the audience activity
 * to build its JIGouLiveInfo.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

import java.io.Serializable;

/**
 * All fields are Strings with plain getters and setters and no validation, so any of them may be
 * null when the activity reads them.
 */
public class BudleLiveInfo implements Serializable {
    private String liveId;
    private String pullUrl;
    private String pullUrl2;
    private String roomID;
    private String anchorID;
    private String question_id;//答题的ID,
    private String start_time;//直播的开始时间

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return start_time;
    }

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

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setAnchorID(String anchorID) {
        this.anchorID = anchorID;
    }

    public String getAnchorID() {
        return anchorID;
    }

    public String getRoomID() {
        return roomID;
    }
}
