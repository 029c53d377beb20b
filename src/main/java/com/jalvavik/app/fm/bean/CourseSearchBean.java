/*
 * Holds one search hit of any kind in a single flat shape: the search type decides which fields
 * carry data, and the others stay null or zero. Apart from setTypeed there are only getters, so a
 * hit is read-only except for its follow state.
 */
package com.jalvavik.app.fm.bean;

/**
 * 搜索结果（课程、讲义、问答、用户共用一种结构，按搜索类型读取不同字段）
 */
public class CourseSearchBean {

    private long id;
    private String title;
    private String content;
    private String image;
    /**
     * 讲义所属专栏
     */
    private String column_name;
    private String column_image;
    private String learn_num;
    private String lecturer_name;
    private String lecturer_position;
    /**
     * 问答
     */
    private String answer;
    /**
     * Boxed, so it is null when the key is absent, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer view_num;
    /**
     * "image" 或 "video"
     */
    private String resource_type;
    /**
     * Read it together with resource_type to know whether this is an image or a video address.
     */
    private String resource_url;
    private String resource_preview;
    /**
     * 用户
     */
    private String name;
    private String face;
    private String student_identity;
    /**
     * 关注状态：1 未关注，2 已关注
     */
    private int typeed;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getColumn_image() {
        return column_image;
    }

    public String getLearn_num() {
        return learn_num;
    }

    public String getLecturer_name() {
        return lecturer_name;
    }

    public String getLecturer_position() {
        return lecturer_position;
    }

    public String getAnswer() {
        return answer;
    }

    public Integer getView_num() {
        return view_num;
    }

    public String getResource_type() {
        return resource_type;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getResource_preview() {
        return resource_preview;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getStudent_identity() {
        return student_identity;
    }

    public int getTypeed() {
        return typeed;
    }

    /**
     * Lets a user hit flip between 1 and 2 in place; non-user hits keep the default 0, which
     * matches neither state.
     */
    public void setTypeed(int typeed) {
        this.typeed = typeed;
    }
}
