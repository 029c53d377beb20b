/*
 * Pairs a description string with a selected flag that starts false. setSelected writes the
 * isSelected field, following the JavaBean is/set naming for a boolean.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class SoundBiteBean implements Serializable {
    private String sountBiteDes;
    private boolean isSelected;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSountBiteDes(String sountBiteDes) {
        this.sountBiteDes = sountBiteDes;
    }

    public String getSountBiteDes() {
        return sountBiteDes;
    }

}
