/*
 * Holds result counts per search category. articleNum is a primitive int that reads 0 when unset,
 * while the other four counts are Integer and may be null, so a caller that unboxes them must
 * check for null first.
 */
package com.jalvavik.app.fm.bean;

public class SearchCount {

    private int articleNum;
    private Integer embaNum;
    private Integer dailyNum;
    private Integer userNum;
    private Integer faqNum;
    /**
     * witnessNum is held as text, not a number, so any arithmetic on it needs the caller to parse
     * it, and a non-numeric string makes Integer.parseInt throw.
     */
    private String witnessNum;

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public Integer getEmbaNum() {
        return embaNum;
    }

    public void setEmbaNum(Integer embaNum) {
        this.embaNum = embaNum;
    }

    public Integer getDailyNum() {
        return dailyNum;
    }

    public void setDailyNum(Integer dailyNum) {
        this.dailyNum = dailyNum;
    }

    public Integer getUserNum() {
        return userNum;
    }

    public void setUserNum(Integer userNum) {
        this.userNum = userNum;
    }

    public Integer getFaqNum() {
        return faqNum;
    }

    public void setFaqNum(Integer faqNum) {
        this.faqNum = faqNum;
    }

    public String getWitnessNum() {
        return witnessNum;
    }

    public void setWitnessNum(String witnessNum) {
        this.witnessNum = witnessNum;
    }
}
