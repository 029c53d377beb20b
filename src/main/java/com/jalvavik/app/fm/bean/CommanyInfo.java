/*
 * Holds only the company name returned by a search, read-only.
 */
package com.jalvavik.app.fm.bean;

/**
 * 按名称搜索到的公司（/wap/invoice/search）
 */
public class CommanyInfo {

    private String corpname;

    public String getCorpname() {
        return corpname;
    }
}
