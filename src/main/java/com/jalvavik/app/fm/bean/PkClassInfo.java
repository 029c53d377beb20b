/*
 * Models one entry of a ranking: an Integer rank plus a RankingInfoBean with progress figures and
 * the TermClassBean of the ranked class. All three levels implement Serializable, so serializing a
 * PkClassInfo carries its nested beans along without a NotSerializableException. Fields are only
 * stored and returned; nothing is computed from them.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 级别内排名项
 */
public class PkClassInfo implements Serializable {
    /**
     * A boxed Integer, so it is null until set, and unboxing a null ranking into an int throws a
     * NullPointerException.
     */
    private Integer ranking;
    private RankingInfoBean rankingInfo;

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public RankingInfoBean getRankingInfo() {
        return rankingInfo;
    }

    public void setRankingInfo(RankingInfoBean rankingInfo) {
        this.rankingInfo = rankingInfo;
    }

    /**
     * Holds the per-class figures for the ranking: whether this is the user's class, a percentage
     * kept as text, total and current counts, and the class id and details.
     */
    public static class RankingInfoBean implements Serializable {
        /**
         * 当前班级的排行数据
         * isMyClass : 1 当前班级
         */

        private int isMyClass;
        /**
         * Stored as a String exactly as received; it is not derived from nowNum and totalNum here.
         */
        private String percentage;
        /**
         * totalNum and nowNum are boxed and may be null, so check them before any arithmetic such
         * as dividing nowNum by totalNum.
         */
        private Integer totalNum;
        private Integer nowNum;
        /**
         * class_id is a String, and termClass carries its own String id; the two are separate
         * fields and are not kept in sync.
         */
        private String class_id;
        private TermClassBean termClass;

        public int getIsMyClass() {
            return isMyClass;
        }

        public void setIsMyClass(int isMyClass) {
            this.isMyClass = isMyClass;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public Integer getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(Integer totalNum) {
            this.totalNum = totalNum;
        }

        public TermClassBean getTermClass() {
            return termClass;
        }

        public void setTermClass(TermClassBean termClass) {
            this.termClass = termClass;
        }

        public Integer getNowNum() {
            return nowNum;
        }

        public void setNowNum(Integer nowNum) {
            this.nowNum = nowNum;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        /**
         * Basic details of a term class: id, name, teacher name and phone, plus a code string. All
         * are Strings that default to null.
         */
        public static class TermClassBean implements Serializable {

            private String id;
            private String name;
            private String teacher_name;
            private String teacher_phone;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getTeacher_phone() {
                return teacher_phone;
            }

            public void setTeacher_phone(String teacher_phone) {
                this.teacher_phone = teacher_phone;
            }

            /**
             * 课程码
             */
            private String qrcode;

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }

            public String getQrcode() {
                return qrcode;
            }
        }
    }
}
