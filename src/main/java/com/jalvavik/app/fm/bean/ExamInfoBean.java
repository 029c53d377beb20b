/*
 * Read-only pair of a display name and the page address to open for answering.
 */
package com.jalvavik.app.fm.bean;

/**
 * 考试信息（/api/term-radio/exam-info）：名称和答题页面地址
 */
public class ExamInfoBean {

    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
