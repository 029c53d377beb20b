/*
 * Serializable holder of one image resource id, with no setter.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 学员反馈的一张图
 */
public class StudentFeedBackBean implements Serializable {
    private int resId;

    public int getResId() {
        return resId;
    }
}
