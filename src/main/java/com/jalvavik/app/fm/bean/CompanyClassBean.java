/*
 * Keeps the entry image, the about link, the enter link and an int status for a company class
 * entry; status starts at 0, and no method here gives its values a meaning.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class CompanyClassBean implements Serializable {

    private String enterImage;
    private String aboutLink;
    private String enterLink;
    private int status;

    public String getEnterImage() {
        return enterImage;
    }

    public void setEnterImage(String enterImage) {
        this.enterImage = enterImage;
    }

    public String getEnterLink() {
        return enterLink;
    }

    public void setEnterLink(String enterLink) {
        this.enterLink = enterLink;
    }

    public String getAboutLink() {
        return aboutLink;
    }

    public void setAboutLink(String aboutLink) {
        this.aboutLink = aboutLink;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
