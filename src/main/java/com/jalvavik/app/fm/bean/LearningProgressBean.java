/*
 * One lesson in the progress list, grouping the course, its category, the lecturer and per-step
 * completion flags. Because it is passed as a page parameter, it and every nested type are
 * Serializable; the lecturer field's type must be too, or writing throws NotSerializableException.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 学习进度列表的一节课，也作为打卡页的参数
 */
public class LearningProgressBean implements Serializable {

    private long radio_id;
    /**
     * 对话课回放，没有时为 0
     */
    private long playback_id;
    /**
     * exam_id and exercise_id default to 0 when absent, like playback_id.
     */
    private long exam_id;
    private long exercise_id;
    private Radio radio;
    private Classify classify;
    private LecturerBean lecturer;
    /**
     * May be null when the response leaves it out, so check it before reading the flags.
     */
    private Progress progress;

    public long getRadio_id() {
        return radio_id;
    }

    public long getPlayback_id() {
        return playback_id;
    }

    public long getExam_id() {
        return exam_id;
    }

    public long getExercise_id() {
        return exercise_id;
    }

    public Radio getRadio() {
        return radio;
    }

    public Classify getClassify() {
        return classify;
    }

    public LecturerBean getLecturer() {
        return lecturer;
    }

    public Progress getProgress() {
        return progress;
    }

    /**
     * 课程
     */
    public static class Radio implements Serializable {
        private String title;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * 课程所属分类
     */
    public static class Classify implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * 各环节是否完成，1 为已完成
     */
    public static class Progress implements Serializable {
        /**
         * Each flag is 0 when missing, so an absent step reads as not done; for example, exam 0
         * means the exam is unfinished.
         */
        private int radio;
        private int live;
        private int exam;
        private int exercise;
        private int evaluate;

        public int getRadio() {
            return radio;
        }

        public int getLive() {
            return live;
        }

        public int getExam() {
            return exam;
        }

        public int getExercise() {
            return exercise;
        }

        public int getEvaluate() {
            return evaluate;
        }
    }
}
