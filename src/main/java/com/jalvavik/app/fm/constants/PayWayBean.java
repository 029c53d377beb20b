/*
 * One payment option with a resource id, a display name, a type string and a checked flag, exposed
 * through plain getters and setters. It implements Serializable, so these fields go through
 * standard Java serialization.
 */
package com.jalvavik.app.fm.constants;

import java.io.Serializable;

/**
 * 描述 : 支付方式Bean
 */

public class PayWayBean implements Serializable{

    private int resId;

    private String payName;

    /**
     * Defaults to false, so a new option stays unchecked until setChecked(true) is called.
     */
    private boolean isChecked;

    public void setPayType(String payType) {
        this.payType = payType;
    }

    private String payType;

    public String getPayType() {
        return payType;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getResId() {
        return resId;
    }

    public String getPayName() {
        return payName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
