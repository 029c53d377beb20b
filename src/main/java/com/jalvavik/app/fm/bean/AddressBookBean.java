/*
 * One schoolmate entry from a JSON response: an id, a group-chat flag, the person's profile in
 * UserBean and their class in TermClassBean. All fields are read-only, and nested beans stay null
 * when the response omits them.
 */
package com.jalvavik.app.fm.bean;

/**
 * 同学录（/api/personal/schoolmate）中的一位同学
 */
public class AddressBookBean {

    private long user_id;
    /**
     * 2 表示班级已建群
     */
    private int qun;
    /**
     * May be null when absent, so null-check it before reading name, face, company or profession.
     */
    private UserBean user;
    /**
     * Also null when absent; the class name, qrcode and teacher_phone are read through it.
     */
    private TermClassBean termClass;

    public long getUser_id() {
        return user_id;
    }

    public int getQun() {
        return qun;
    }

    public UserBean getUser() {
        return user;
    }

    public TermClassBean getTermClass() {
        return termClass;
    }

    /**
     * 同学的资料
     */
    public static class UserBean {
        private String name;
        private String face;
        private String company;
        private String profession;

        public String getName() {
            return name;
        }

        public String getFace() {
            return face;
        }

        public String getCompany() {
            return company;
        }

        public String getProfession() {
            return profession;
        }
    }

    /**
     * 所在班级
     */
    public static class TermClassBean {
        private String name;
        /**
         * 班级群二维码
         */
        private String qrcode;
        /**
         * 班主任电话
         */
        private String teacher_phone;

        public String getName() {
            return name;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getTeacher_phone() {
            return teacher_phone;
        }
    }
}
