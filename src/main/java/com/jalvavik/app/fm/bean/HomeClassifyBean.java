/*
 * Serves both server categories and locally built entries, which set name and resId by hand.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 首页分类（/api/classify/list2）；也用作本地生成的标签和功能入口（名称加图片资源）
 */
public class HomeClassifyBean implements Serializable {

    private String id;
    private String name;
    private String icon;
    /**
     * 本地入口的图片资源
     */
    private int resId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * 0 for server items; Android never assigns 0 as a resource id, so a nonzero value marks a
     * local entry.
     */
    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
