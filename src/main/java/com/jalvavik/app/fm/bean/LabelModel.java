/*
 * Plain mutable text holder; a null textValue reaches the label view unchanged.
 */
package com.jalvavik.app.fm.bean;

/**
 * 标签视图（LabelLayoutView）里显示的一个标签
 */
public class LabelModel {

    private String textValue;

    /**
     * 标签视图读它显示文字
     */
    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
}
