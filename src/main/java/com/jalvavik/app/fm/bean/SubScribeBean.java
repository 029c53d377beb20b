/*
 * Serializable reservation state for a class session, with its episode and room info. Only status
 * is settable, so a caller can write the -1 sentinel; every other field comes from
 * deserialization.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 班课预约状态（/api/user-passport/info）
 */
public class SubScribeBean implements Serializable {
    /** -1 为未取到，其余为服务端状态 */
    private long status;
    private long radio_id;
    /** 秒 */
    private long start_time;
    /** 距开课的秒数 */
    private long countdown;
    private RadioBean radio;
    /**
     * room_info stays null if the data has none.
     */
    private RoomInfo room_info;

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getRadio_id() {
        return radio_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getCountdown() {
        return countdown;
    }

    public RadioBean getRadio() {
        return radio;
    }

    public RoomInfo getRoom_info() {
        return room_info;
    }
}
