/*
 * Stand-in for the Aliyun player SDK (not served): a live source with a time-shift line. The stand-in
 * plays the stream address (or, without one, the time-line address) as a live stream of unknown length.
 */
package com.aliyun.player.source;

public class LiveShift {
    private String url;
    private String timeLineUrl;
    private String title;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTimeLineUrl(String timeLineUrl) {
        this.timeLineUrl = timeLineUrl;
    }

    public String getTimeLineUrl() {
        return timeLineUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
