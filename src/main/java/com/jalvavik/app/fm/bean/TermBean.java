/*
 * Term record kept on the user as one JSON column. Only id and start_time have setters; the other
 * fields have none in this class. start_time and expire_time are longs with no unit conversion
 * here.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 学期，存在 User 里（TermConvert）
 */
public class TermBean implements Serializable {
    private long id;
    private String name;
    /** 秒 */
    private long start_time;
    /** 秒 */
    private long expire_time;
    /** 秒 */
    private String pay_time;
    private long term_user_id;
    private int open_status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public long getTerm_user_id() {
        return term_user_id;
    }

    public int getOpen_status() {
        return open_status;
    }
}
