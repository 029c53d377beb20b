/*
 * Records a recent order by a user for a radio item. Through IMarqueeItem it also supplies its own
 * text line to a marquee view.
 */
package com.jalvavik.app.fm.bean;

import android.text.TextUtils;

import com.jalvavik.app.fm.view.marqueeview.IMarqueeItem;

import java.io.Serializable;

/**
 * 最新订单
 */
public class OrderRecordsBean implements Serializable, IMarqueeItem {
    private long id;
    private long radio_id;
    private long user_id;
    private long create_time;
    private User user;
    private RadioBean radio;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRadio_id() {
        return radio_id;
    }

    public void setRadio_id(long radio_id) {
        this.radio_id = radio_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public RadioBean getRadio() {
        return radio;
    }

    public void setRadio(RadioBean radio) {
        this.radio = radio;
    }

    @Override
    public CharSequence marqueeMessage() {
        // Returns an empty string when user is null. Otherwise it builds markup: a font tag that
        // colours a masked name and a title, followed by a fixed closing phrase. The masked name
        // is the first character plus "** ", so "Lee" gives "L** ", while an empty or null name
        // gives "** ** ". An empty profession is replaced by a fixed default title. The result is
        // a plain String that contains the tags, so it appears coloured only where the text is
        // parsed as HTML.
        return user == null ? "" : "<font color=\"#F7B500\">" + (TextUtils.isEmpty(user.getName()) ? "** "
                : user.getName().substring(0, 1)) + "** "
                + (TextUtils.isEmpty(user.getProfession()) ? "董事长" : user.getProfession())
                + "</font> 刚刚领取了专属试听礼包";
    }
}
