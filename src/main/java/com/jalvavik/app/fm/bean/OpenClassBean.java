/*
 * Read-only serializable list item for one open class, including its lecturer and reservation
 * state. Numeric fields are primitives, so missing values read as 0; start_time is in seconds, and
 * liveStatus is a free string that callers compare.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 公开课列表的一条（/api/wxapp-live/list）
 */
public class OpenClassBean implements Serializable {
    private long id;
    private String name;
    private String image;
    /** ongoing、ending、waiting */
    private String liveStatus;
    /** 秒 */
    private long start_time;
    private long subscribersNum;
    /** 1 为已预约 */
    private long userStatus;
    private LecturerBean lecturer;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getSubscribersNum() {
        return subscribersNum;
    }

    /**
     * userStatus is a long here but an int in OpenClassLiveBean.
     */
    public long getUserStatus() {
        return userStatus;
    }

    public LecturerBean getLecturer() {
        return lecturer;
    }
}
