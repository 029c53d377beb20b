/*
 * One selectable option: des is its label and selected is a mutable flag for whether it is chosen,
 * so both have setters.
 */
package com.jalvavik.app.fm.bean;

/**
 * 注册资料里可选的一项（行业、职位、了解渠道）
 */
public class AppInfo {

    private String des;
    private boolean selected;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
