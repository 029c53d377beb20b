/*
 * Adds a learn count held as text and a long interval to SearchBean; setInterval takes an int,
 * which is widened to long when stored.
 */
package com.jalvavik.app.fm.bean;

public class LearnNum extends SearchBean {

    private String learn_num;
    private long interval;

    public String getLearn_num() {
        return learn_num;
    }

    public void setLearn_num(String learn_num) {
        this.learn_num = learn_num;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
