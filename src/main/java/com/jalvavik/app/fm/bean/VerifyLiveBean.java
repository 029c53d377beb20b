/*
 * Reply checked before entering a live lesson. It carries the state, type and countdown strings, a
 * start time, a question id, two pull addresses, a host flag and nested meeting info. Every field
 * is read-only.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 直播课校验结果（/api/live/info）
 */
public class VerifyLiveBean implements Serializable {
    /** ongoing 等直播状态 */
    private String state;
    /** zoom 为会议直播 */
    private String type;
    /** 距开播的秒数，"0" 为已开播 */
    private String countdown;
    private String start_time;
    private String question_id;
    private String pull_url;
    /**
     * Second pull address, kept beside pull_url. This class does not choose between the two.
     */
    private String pull_url2;
    /** 1 为本人是主持人 */
    private long zoom_user_id;
    private MeetingInfoBean meeting_info;

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getCountdown() {
        return countdown;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public String getPull_url() {
        return pull_url;
    }

    public String getPull_url2() {
        return pull_url2;
    }

    public long getZoom_user_id() {
        return zoom_user_id;
    }

    public MeetingInfoBean getMeeting_info() {
        return meeting_info;
    }

    /**
     * Nested meeting details. Only the meeting id is carried, as a string.
     */
    public static class MeetingInfoBean implements Serializable {
        private String meeting_id;

        public String getMeeting_id() {
            return meeting_id;
        }
    }
}
