/*
 * Read-only certificate data as parsed from the response.
 */
package com.jalvavik.app.fm.bean;

/**
 * 毕业证书（/api/term-user/diploma）
 */
public class DiplomaBean {

    private String name;
    /**
     * 证书编号
     */
    private String no;
    /**
     * 学期名
     */
    private String term;
    /**
     * 毕业时间（秒）
     */
    private long time;

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public String getTerm() {
        return term;
    }

    /**
     * Seconds: multiply by 1000 before building a java.util.Date, so 86400 becomes 86,400,000 ms.
     */
    public long getTime() {
        return time;
    }
}
