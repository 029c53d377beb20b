/*
 * Read-only serializable status code; a missing value reads as 0, not 1.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 校长汇认证状态，1 为已认证
 */
public class SchoolMasterStatusBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
