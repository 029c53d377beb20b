/*
 * Describes a course tab or the current term; id is a String here, unlike the numeric ids of other
 * beans, so compare it with equals.
 */
package com.jalvavik.app.fm.bean;

/**
 * 课程分类（/api/course/index 的一个标签页，/api/term/index 当前学期）
 */
public class CourseType {

    private String id;
    private String name;
    private String type;
    private String h5_image;
    private String h5_link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getH5_image() {
        return h5_image;
    }

    public String getH5_link() {
        return h5_link;
    }
}
