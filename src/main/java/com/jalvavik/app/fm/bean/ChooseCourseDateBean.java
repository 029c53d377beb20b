/*
 * One bookable date, read-only after parsing: date is sent back when booking, time is what the
 * user sees, and total and used give the seat counts.
 */
package com.jalvavik.app.fm.bean;

/**
 * 可预约的上课日期（/api/user-passport/date）
 */
public class ChooseCourseDateBean {

    /**
     * 日期（秒），预约时作为 start_time 上传
     */
    private long date;
    /**
     * 日期的显示文字
     */
    private String time;
    /**
     * 总席位
     */
    private int total;
    /**
     * 已预约席位
     */
    private int used;

    public long getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getTotal() {
        return total;
    }

    public int getUsed() {
        return used;
    }

    /**
     * 选择器用 toString() 显示每一项，所以显示日期文字
     */
    @Override
    public String toString() {
        return time;
    }
}
