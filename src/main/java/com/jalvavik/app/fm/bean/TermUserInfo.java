/*
 * Enrollment reply linking the user to a term. It holds a status string, the term id, the nested
 * term and the assigned class, whose only field is its name. The nested objects may be null when
 * they are not filled.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 用户在学期里的报名信息（/api/term-user/info），存在 User 里（TermUserInfoCovert）
 */
public class TermUserInfo implements Serializable {
    /** "2" 为已开通 */
    private String status;
    private long term_id;
    private TermBean term;
    /** 所在班级 */
    private TermClassBean termClass;

    public String getStatus() {
        return status;
    }

    public long getTerm_id() {
        return term_id;
    }

    public TermBean getTerm() {
        return term;
    }

    public TermClassBean getTermClass() {
        return termClass;
    }

    public static class TermClassBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
