/*
 * Holds a link string and a long status code, starting null and 0. Nothing here gives status
 * values a meaning; callers decide it.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class UserExam implements Serializable {


    private String link;
    private long status;

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return this.link;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getStatus() {
        return this.status;
    }
}
