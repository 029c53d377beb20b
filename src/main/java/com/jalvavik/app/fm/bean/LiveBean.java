/*
 * Read-only serializable live-session record: every field has a getter but no setter, so values
 * come only from deserialization, and the times and countdown are strings that callers must parse.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 课程的直播信息（CourseInfo 的 live）
 */
public class LiveBean implements Serializable {

    private Long id;
    /**
     * 开始时间（秒）
     */
    private String start_time;
    /**
     * 距开始的倒计时，"0" 表示已开始
     */
    private String countdown;
    /**
     * 直播状态，如 "ongoing"
     */
    private String state;

    public Long getId() {
        return id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getCountdown() {
        return countdown;
    }

    public String getState() {
        return state;
    }
}
