/*
 * Read-only serializable agreement record made of an id and a privacy link, both strings filled
 * only by deserialization.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 需要用户确认的协议（/api/user-agreement/info）
 */
public class NewAgreementsBean implements Serializable {
    private String id;
    /** 隐私条款链接 */
    private String link_privacy;

    public String getId() {
        return id;
    }

    public String getLink_privacy() {
        return link_privacy;
    }
}
