/*
 * Small string helpers for integer validation and weekday names.
 */
package com.jalvavik.app.fm.utils;

import java.util.Calendar;

/**
 * 字符串工具。
 */
public class StringUtils {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 是否为 int 范围内的整数（可带正负号），即能被 Integer.parseInt 解析；null 和空串不是。
     */
    public static boolean isInteger(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        try {
            // parseInt accepts a leading + or -, but rejects spaces, decimals and values past int
            // range, so "2147483648" gives false.
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 日期是星期几，如"星期一"。
     */
    public static String formatWeek(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the - 1 when indexing WEEK.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
