/*
 * Read-only serializable page of course results; total and data are separate fields, so total need
 * not equal data's size.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程搜索结果
 */
public class SearchBean implements Serializable {
    private int total;
    private List<CourseSearchBean> data;

    public int getTotal() {
        return total;
    }

    public List<CourseSearchBean> getData() {
        return data;
    }
}
