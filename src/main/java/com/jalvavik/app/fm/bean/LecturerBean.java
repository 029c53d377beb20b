/*
 * Serializable holder for a lecturer's name, title and avatar; name and position have setters, but
 * face has no setter and is only ever filled when the object is built from data.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 讲师
 */
public class LecturerBean implements Serializable {

    private String name;
    /**
     * 头衔
     */
    private String position;
    /**
     * 头像
     */
    private String face;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFace() {
        return face;
    }
}
