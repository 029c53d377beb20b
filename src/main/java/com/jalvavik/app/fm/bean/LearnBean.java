/*
 * Progress for one item; only current is writable, so it can be updated locally while max_current
 * keeps the parsed value.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 一条内容的学习进度（ContentBean 的 learn）
 */
public class LearnBean implements Serializable {

    /**
     * 上次播放到的位置（秒）
     */
    private long current;
    /**
     * 播放到过的最远位置（秒）
     */
    private long max_current;
    /**
     * "1" 表示已学完
     */
    private String status;

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getMax_current() {
        return max_current;
    }

    /**
     * Compare with "1".equals(status), which also copes with null.
     */
    public String getStatus() {
        return status;
    }
}
