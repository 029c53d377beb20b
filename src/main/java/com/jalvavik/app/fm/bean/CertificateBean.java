/*
 * Data for one certificate document, read-only after parsing. Both time and date are in seconds,
 * so multiply them by 1000 before passing them to Date or other millisecond APIs.
 */
package com.jalvavik.app.fm.bean;

/**
 * 毕业证书 / 录取通知书（/api/term-user/diploma2、/api/term-user/offer）
 */
public class CertificateBean {

    /**
     * 2 表示结业未毕业
     */
    private int status;
    /**
     * 证书编号
     */
    private String no;
    private String name;
    /**
     * 学期名
     */
    private String term;
    /**
     * 毕业时间（秒）
     */
    private long time;
    /**
     * 录取时间（秒）
     */
    private long date;

    public int getStatus() {
        return status;
    }

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getTerm() {
        return term;
    }

    public long getTime() {
        return time;
    }

    public long getDate() {
        return date;
    }
}
