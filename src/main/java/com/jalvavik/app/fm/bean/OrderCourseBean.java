/*
 * Serializable course record that is read-only except for time, which the client sets after a
 * booking succeeds; score is a double rather than text.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 可预约的课程
 */
public class OrderCourseBean implements Serializable {
    private long id;
    private String title;
    private String image;
    /**
     * learn_num is a long here, unlike the string counts in other beans.
     */
    private long learn_num;
    /** 评分，0 表示暂无评分 */
    private double score;
    private LecturerBean lecturer;
    /** 预约成功后客户端填的日期文字 */
    private String time;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public long getLearn_num() {
        return learn_num;
    }

    public double getScore() {
        return score;
    }

    public LecturerBean getLecturer() {
        return lecturer;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
