/*
 * Read-only serializable credit amount that reads as 0 when the field is absent.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 打卡得到的学分
 */
public class ScoreBean implements Serializable {
    private long score;

    public long getScore() {
        return score;
    }
}
