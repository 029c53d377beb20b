/*
 * Read-only serializable header for a ranking page. It groups the viewer's own study time and
 * score, the ranked episode with its time window, and the viewer's term info, all filled only by
 * deserialization.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 学霸榜页头：本人数据、所排的单集和本人学期
 */
public class ScholarRankingBean implements Serializable {
    /** 本人的学习时长和成绩 */
    private MyInfoBean myInfo;
    /** 排行所针对的单集和统计区间 */
    private RadioInfoBean radioInfo;
    private TermUserInfo termUserInfo;

    public MyInfoBean getMyInfo() {
        return myInfo;
    }

    public RadioInfoBean getRadioInfo() {
        return radioInfo;
    }

    public TermUserInfo getTermUserInfo() {
        return termUserInfo;
    }

    public static class MyInfoBean implements Serializable {
        /** 学习时长，秒 */
        private long time;
        /**
         * score is a string while time is a long count of seconds, so the two need different
         * formatting.
         */
        private String score;

        public long getTime() {
            return time;
        }

        public String getScore() {
            return score;
        }
    }

    /**
     * The window runs from start_time to end_time, both in seconds; for example, 0 to 604800
     * covers one week.
     */
    public static class RadioInfoBean implements Serializable {
        private long radio_id;
        /** 秒 */
        private long start_time;
        /** 秒 */
        private long end_time;
        private RadioBean radio;

        public long getRadio_id() {
            return radio_id;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public RadioBean getRadio() {
            return radio;
        }
    }
}
