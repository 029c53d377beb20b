/*
 * One live open class of a term, Serializable so it can travel in an Intent or Bundle, with all
 * fields read-only. An id of 0 marks the no-class case, so test it before using topic, times or
 * images. start_time is in seconds, not milliseconds.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 学期里的直播公开课（/api/course/live）；没有课时 id 为 0
 */
public class ContentTypeClass implements Serializable {

    private int id;
    private String topic;
    /**
     * 导师名
     */
    private String name;
    /**
     * 开始时间（秒）
     */
    private long start_time;
    private String image;
    private String poster;
    private String term_type;
    private int status;

    public int getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getName() {
        return name;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getImage() {
        return image;
    }

    public String getPoster() {
        return poster;
    }

    public String getTerm_type() {
        return term_type;
    }

    public int getStatus() {
        return status;
    }
}
