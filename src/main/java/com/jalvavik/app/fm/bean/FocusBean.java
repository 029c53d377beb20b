/*
 * Record of one favourite: the kind of item, the owning user, the creation time and the favourited
 * item's id. FocusBeanConvert stores it as JSON text in a database column.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class FocusBean implements Serializable {
    /**
     * Kept as a String, so callers compare against string values such as "1", not ints.
     */
    private String type;//1:语音，3：直播
    private long  user_id;
    private long  create_time;
    private long type_id;//当前收藏的id

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setType_id(long type_id) {
        this.type_id = type_id;
    }

    public String getType() {
        return this.type;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public long getType_id() {
        return this.type_id;
    }

    public long getUser_id() {
        return this.user_id;
    }
}
