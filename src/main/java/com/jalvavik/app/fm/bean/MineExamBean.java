/*
 * Read-only serializable exam entry holding the unlock status, the link, the related episode and
 * an optional score object; callers must null-check examInfo before reading its score.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 我的考试、测评、练习、问卷的一条
 */
public class MineExamBean implements Serializable {
    /** 1 为已解锁 */
    private int unlock_status;
    private String examLink;
    private RadioBean radio;
    /** 已作答时的成绩，未作答为 null */
    private ExamInfo examInfo;

    public int getUnlock_status() {
        return unlock_status;
    }

    public String getExamLink() {
        return examLink;
    }

    public RadioBean getRadio() {
        return radio;
    }

    public ExamInfo getExamInfo() {
        return examInfo;
    }

    /**
     * 作答成绩
     */
    public static class ExamInfo implements Serializable {
        /**
         * Score kept as text.
         */
        private String score;

        public String getScore() {
            return score;
        }
    }
}
