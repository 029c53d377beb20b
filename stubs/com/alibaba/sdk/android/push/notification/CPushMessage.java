/*
 * Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push), not served: a pass-through
 * (non-notification) message.
 */
package com.alibaba.sdk.android.push.notification;

/**
 * The SDK's message also carries ids such as a message id and app id; this one holds only title
 * and content.
 */
public class CPushMessage {
    private String title;
    private String content;

    public CPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
