/*
 * Serializable summary of message categories: four MessageBean slots with matching counts held as
 * strings, three long counters and a total count string. Accessors only store and return values,
 * except getTotalNum. That getter turns a null or empty total into an empty string, so callers can
 * display it without a null check.
 */
package com.jalvavik.app.fm.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MessageRootBean implements Serializable{
    private MessageBean inviteMessage;
    private MessageBean liveMessage;
    private MessageBean notifyMessage;
    private MessageBean xzhMessage;
    /**
     * Long counters default to 0 when unset, unlike the String counts below, which default to
     * null.
     */
    private long subscribeNum;
    private long zanNum;
    private long commentNum;
    /**
     * Counts are kept as text, so nothing here parses or sums them; totalNum is stored separately,
     * not computed from the others.
     */
    private String inviteNum;
    private String liveNum;
    private String notifyNum;
    private String xzhNum;
    private String totalNum;

    public void setXzhMessage(MessageBean xzhMessage) {
        this.xzhMessage = xzhMessage;
    }

    public MessageBean getXzhMessage() {
        return xzhMessage;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public void setSubscribeNum(long subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setZanNum(long zanNum) {
        this.zanNum = zanNum;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public long getSubscribeNum() {
        return subscribeNum;
    }

    public long getZanNum() {
        return zanNum;
    }

    public void setInviteMessage(MessageBean inviteMessage) {
        this.inviteMessage = inviteMessage;
    }
    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setLiveMessage(MessageBean liveMessage) {
        this.liveMessage = liveMessage;
    }

    public void setLiveNum(String liveNum) {
        this.liveNum = liveNum;
    }

    public void setNotifyMessage(MessageBean notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    public void setNotifyNum(String notifyNum) {
        this.notifyNum = notifyNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public MessageBean getInviteMessage() {
        return inviteMessage;
    }

    public MessageBean getLiveMessage() {
        return liveMessage;
    }

    public MessageBean getNotifyMessage() {
        return notifyMessage;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public String getLiveNum() {
        return liveNum;
    }

    public String getNotifyNum() {
        return notifyNum;
    }

    public String getXzhNum() {
        return xzhNum;
    }
    /**
     * TextUtils.isEmpty is true for null and for length 0, so an unset total returns "" while "5"
     * is returned as is; the other count getters return null when unset.
     */
    public String getTotalNum() {
        if (TextUtils.isEmpty(totalNum)) {
            return "";
        }
        return totalNum;
    }
}
