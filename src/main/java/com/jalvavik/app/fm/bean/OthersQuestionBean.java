/*
 * Read-only serializable related-question entry: the FAQ id plus a nested FAQ object with a title,
 * a view count and an optional lecturer. The nested LecturerBean is a separate class from
 * com.jalvavik.app.fm.bean.LecturerBean and holds only a name.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 问题详情页下方“相关问题”的一条（/api/faq/relate）
 */
public class OthersQuestionBean implements Serializable {
    /**
     * faq_id is an int, while ids in the other beans are long.
     */
    private int faq_id;
    private FaqBean faq;

    public int getFaq_id() {
        return faq_id;
    }

    public FaqBean getFaq() {
        return faq;
    }

    /**
     * 相关问题本身
     */
    public static class FaqBean implements Serializable {
        private String title;
        /** 看过的人数 */
        private int view_num;
        /** 回答的导师，没有导师时为 null */
        private LecturerBean lecturer;

        public String getTitle() {
            return title;
        }

        public int getView_num() {
            return view_num;
        }

        public LecturerBean getLecturer() {
            return lecturer;
        }

        /**
         * 回答的导师
         */
        public static class LecturerBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
