/*
 * Mutable choice row built on the client: pos is the option's index, content its text and selected
 * the user's toggle state, all settable.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 直播答题的一个选项，客户端由题目的 option 列表生成
 */
public class OptionBean implements Serializable {
    /** 选项序号，从 0 开始 */
    private int pos;
    private String content;
    /**
     * Defaults to false until setSelected is called.
     */
    private boolean selected;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
