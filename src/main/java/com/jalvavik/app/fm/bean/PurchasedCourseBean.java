/*
 * Serializable purchased-course entry that links column and term ids to a nested column summary.
 * The whole column can be replaced through setColumn, and its title, describe and media_type have
 * setters so the client can adjust them, while lecturer, learn_num and image_poster are read-only.
 * learn_num is a string, so counts must be parsed before use.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 已购课程的一条
 */
public class PurchasedCourseBean implements Serializable {
    private long column_id;
    private long term_id;
    private ColumnBean column;

    public long getColumn_id() {
        return column_id;
    }

    public long getTerm_id() {
        return term_id;
    }

    public ColumnBean getColumn() {
        return column;
    }

    public void setColumn(ColumnBean column) {
        this.column = column;
    }

    public static class ColumnBean implements Serializable {
        private String title;
        private String describe;
        /**
         * lecturer is a plain name string here, not a LecturerBean object.
         */
        private String lecturer;
        /** emba 为在线 EMBA */
        private String media_type;
        /** 学习人数 */
        private String learn_num;
        private String image_poster;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getLecturer() {
            return lecturer;
        }

        public String getMedia_type() {
            return media_type;
        }

        public void setMedia_type(String media_type) {
            this.media_type = media_type;
        }

        public String getLearn_num() {
            return learn_num;
        }

        public String getImage_poster() {
            return image_poster;
        }
    }
}
