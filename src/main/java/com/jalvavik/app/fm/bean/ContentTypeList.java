/*
 * Timetable of a term: newX is the latest lesson and all lists every lesson. Each entry pairs a
 * radio id with an unlock status, an unlock time and linked exam and exercise ids. Every class
 * here is Serializable, so the whole timetable can be passed as one extra. NewBean and AllBean
 * have the same fields except that only NewBean has id, which tells whether a new lesson exists.
 */
package com.jalvavik.app.fm.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 学期课程表（/api/course/radio）：新开的一节和全部课程
 */
public class ContentTypeList implements Serializable {

    /**
     * JSON 里叫 "new"，是 Java 关键字
     */
    @SerializedName("new")
    private NewBean newX;
    /**
     * Null if the response leaves it out, so check before iterating.
     */
    private List<AllBean> all;

    public NewBean getNewX() {
        return newX;
    }

    public List<AllBean> getAll() {
        return all;
    }

    /**
     * 新开课程；没有时 id 为 0
     */
    public static class NewBean implements Serializable {
        private int id;
        private long radio_id;
        /**
         * 1 已解锁，2 已完成
         */
        private int courseUnlockStatus;
        /**
         * 解锁时间（秒）
         */
        private long courseUnlockTime;
        /**
         * Multiply courseUnlockTime by 1000 for millisecond time APIs. exam_id and exercise_id
         * stay 0 when the response omits them.
         */
        private int exam_id;
        private int exercise_id;
        private ContentTypeListTerm radio;

        public int getId() {
            return id;
        }

        public long getRadio_id() {
            return radio_id;
        }

        public int getCourseUnlockStatus() {
            return courseUnlockStatus;
        }

        public long getCourseUnlockTime() {
            return courseUnlockTime;
        }

        public int getExam_id() {
            return exam_id;
        }

        public int getExercise_id() {
            return exercise_id;
        }

        public ContentTypeListTerm getRadio() {
            return radio;
        }
    }

    /**
     * 课程表里的一节
     */
    public static class AllBean implements Serializable {
        /**
         * Same fields as NewBean except id, so entries in all cannot be told apart by id.
         */
        private long radio_id;
        /**
         * 1 已解锁，2 已完成
         */
        private int courseUnlockStatus;
        /**
         * 解锁时间（秒）
         */
        private long courseUnlockTime;
        private int exam_id;
        private int exercise_id;
        private ContentTypeListTerm radio;

        public long getRadio_id() {
            return radio_id;
        }

        public int getCourseUnlockStatus() {
            return courseUnlockStatus;
        }

        public long getCourseUnlockTime() {
            return courseUnlockTime;
        }

        public int getExam_id() {
            return exam_id;
        }

        public int getExercise_id() {
            return exercise_id;
        }

        public ContentTypeListTerm getRadio() {
            return radio;
        }
    }
}
