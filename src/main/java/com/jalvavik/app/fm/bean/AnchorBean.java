/*
 * A single marker time on a media timeline, Serializable and with a setter so it can be stored and
 * restored through a JSON list.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 音视频里的一个锚点，在进度条上标成刻度（ContentBean 的 anchor）
 */
public class AnchorBean implements Serializable {

    /**
     * 锚点位置（秒）
     */
    private long time;

    public long getTime() {
        return time;
    }

    /**
     * AnchorConverter 用 fastjson 存取列表，fastjson 通过 setter 写回字段
     */
    public void setTime(long time) {
        this.time = time;
    }
}
