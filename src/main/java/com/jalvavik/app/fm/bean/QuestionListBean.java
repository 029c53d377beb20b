/*
 * Read-only serializable multiple-choice question with an id, its text and the option strings; the
 * option list stays null if the data has none.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播中推送的选择题
 */
public class QuestionListBean implements Serializable {
    private long id;
    private String question;
    private List<String> option;

    public long getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOption() {
        return option;
    }
}
