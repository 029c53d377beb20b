/*
 * Serializable row shared by the duration, score and class rankings. rank, score, times, user and
 * termClass are settable so the list can fill or adjust them, while user_id and total are
 * read-only.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 学霸榜（时长、成绩、班级）的一行
 */
public class ScholarRankingChildBean implements Serializable {
    private long user_id;
    /** 名次；列表里由行位置填，0 表示未上榜 */
    private long rank;
    private String score;
    /**
     * total is a string, so sorting by it numerically needs parsing.
     */
    private String total;
    /** 学习时长，毫秒 */
    private long times;
    private User user;
    /** 所在班级 */
    private UserBean termClass;

    public long getUser_id() {
        return user_id;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTotal() {
        return total;
    }

    /**
     * times is in milliseconds, unlike the seconds in ScholarRankingBean.MyInfoBean.time; for
     * example, 90000 here is 90 seconds.
     */
    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserBean getTermClass() {
        return termClass;
    }

    public void setTermClass(UserBean termClass) {
        this.termClass = termClass;
    }

    /**
     * 班级
     */
    public static class UserBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
