/*
 * Stand-in for the Aliyun player SDK (not served): a source given by address (a local file path, a
 * file:// or content:// URI, or a network URL).
 */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;
    private String title;
    private String coverPath;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPath() {
        // Always null here, which lacks setCoverPath, unlike the SDK.
        return coverPath;
    }
}
