/*
 * One transcript row: a radio id, the nested radio and the user's score for that radio. In the
 * score, ranking is an int, total is a string and update_time is a long.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 成绩单的一条
 */
public class TranScriptBean implements Serializable {
    private long radio_id;
    private RadioBean radio;
    private UserScoreBean userScore;

    public long getRadio_id() {
        return radio_id;
    }

    public RadioBean getRadio() {
        return radio;
    }

    public UserScoreBean getUserScore() {
        return userScore;
    }

    /**
     * Score block nested in a transcript row. total is kept as a string, so callers parse it
     * themselves if they need a number.
     */
    public static class UserScoreBean implements Serializable {
        private int ranking;
        private String total;
        /** 秒 */
        private long update_time;

        public int getRanking() {
            return ranking;
        }

        public String getTotal() {
            return total;
        }

        public long getUpdate_time() {
            return update_time;
        }
    }
}
