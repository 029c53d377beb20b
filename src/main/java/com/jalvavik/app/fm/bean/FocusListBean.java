/*
 * One row of a follow or fan list: the other user's profile sits in typeInfo, which may be null,
 * and the follow state sits in typeed.
 */
package com.jalvavik.app.fm.bean;

/**
 * 关注 / 粉丝列表的一项
 */
public class FocusListBean {

    /**
     * 关注状态：1 已关注，2 未关注
     */
    private int typeed;
    private TypeInfo typeInfo;

    public int getTypeed() {
        return typeed;
    }

    /**
     * The only setter, so a row's follow state can change in place; its 1/2 codes run opposite to
     * CourseSearchBean.typeed.
     */
    public void setTypeed(int typeed) {
        this.typeed = typeed;
    }

    public TypeInfo getTypeInfo() {
        return typeInfo;
    }

    /**
     * 对方用户
     */
    public static class TypeInfo {
        private long id;
        private String name;
        private String face;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFace() {
            return face;
        }
    }
}
