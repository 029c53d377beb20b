/*
 * Country or region calling-code entry. name and zip are read-only, and selected is the only
 * mutable field, which defaults to false.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 国家/地区区号
 */
public class ZipCodeBean implements Serializable {
    private String name;
    private String zip;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getZip() {
        return zip;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
