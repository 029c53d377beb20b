/*
 * Read-only serializable score-ranking row; ranking and total are strings, so both must be parsed
 * before any numeric comparison.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 成绩排行的一条
 */
public class RankingBean implements Serializable {
    /** 名次文字，"1" 到 "3" 显示奖牌 */
    private String ranking;
    /** 总分 */
    private String total;
    private User user;

    public String getRanking() {
        return ranking;
    }

    public String getTotal() {
        return total;
    }

    public User getUser() {
        return user;
    }
}
