/*
 * Read-only serializable user record that exposes only its hash string.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 校长汇用户，网页登录后传给 App，整个对象以 JSON 保存
 */
public class SchoolMasterUserBean implements Serializable {
    private String hash;

    public String getHash() {
        return hash;
    }
}
