/*
 * One company choice, read-only: a display name and the logo2 image reference.
 */
package com.jalvavik.app.fm.bean;

/**
 * 可选择的公司（/api/user/get-szsxy-corp）
 */
public class CompanyList {

    private String name;
    private String logo2;

    public String getName() {
        return name;
    }

    public String getLogo2() {
        return logo2;
    }
}
