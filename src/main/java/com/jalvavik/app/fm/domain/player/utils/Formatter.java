/*
 * Turns time values into clock strings. formatTime splits a millisecond duration into fields,
 * formatDate reads a seconds timestamp through the default-zone Calendar, and double2Date reuses
 * formatDate to keep only minutes and seconds.
 */
package com.jalvavik.app.fm.domain.player.utils;

import java.util.Calendar;

public class Formatter {

    /**
     * 将毫秒数格式化为时间字符串
     * @param totalTime
     */
    public static String formatTime(int totalTime) {
        int second = totalTime / 1000 % 60;
        int minute = (totalTime / 1000 / 60) % 60;
        int hour = totalTime / 1000 / 60 / 60;
        String resultTimeString = "";
        //更新小时
        if (hour > 9) {
            resultTimeString += hour + ":";
        } else if (hour > 0) {
            resultTimeString += "0" + hour + ":";
        }
        //更新分钟
        if (minute > 9) {
            resultTimeString += minute + ":";
        } else if (minute > 0) {
            resultTimeString += "0" + minute + ":";
        } else {
            resultTimeString += "00:";
        }
        //更新秒
        if (second > 9) {
            resultTimeString += second;
        } else if (second > 0) {
            resultTimeString += "0" + second;
        } else {
            resultTimeString += "00";
        }
        return resultTimeString;
    }

    public static String formatDate(long time) {
        // The input counts seconds, and the product is computed in long because time is long.
        long unixLong = 1000 * time;
        String curDate = "";

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(unixLong);//这里时间需要乘于1000

        int hour = c.get(Calendar.HOUR_OF_DAY);
        curDate += (hour < 10 ? "0" + hour : hour) + ":";
        int min = c.get(Calendar.MINUTE);
        curDate += (min < 10 ? "0" + min : min) + ":";
        int second = c.get(Calendar.SECOND);
        curDate += (second < 10 ? "0" + second : second);

        return curDate;

    }

    /**
     * 根据double 时间戳，输出正确的时间字符串
     * @param value
     * @return
     */
    public static String double2Date(double value) {
        long vLong = new Double(value).longValue();
        //减去8小时（28800秒）
        String fm = formatDate(vLong-28800);

        // Dropping the first three characters removes the hour field, so 90.0 yields 01:30 in a
        // zone eight hours ahead of UTC.
        return fm.substring(3);

    }



}
