/*
 * Mutable serializable rating choice with a label and a selection flag; selected stays false until
 * setSelected is called.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 评价星级的一档，客户端生成
 */
public class StarBean implements Serializable {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
