/*
 * Converts a Gregorian date to its Chinese lunar year name and month-day text. Both public methods
 * go through toChinese, which sets a ChineseCalendar to noon of that date. They then read its
 * fields and map them through the character tables. Before API 24 they return an empty string
 * without touching android.icu.
 */
package com.jalvavik.app.fm.utils;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.util.GregorianCalendar;

/**
 * 公历日期对应的农历：干支纪年与农历月日（如"甲辰"、"腊月初五"）。
 * 使用系统的农历日历（Android 7.0 起提供），更早的系统上返回空串。
 */
public class LunarCalender {

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TEN = {"初", "十", "廿"};
    private static final String[] DAY_ONE = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 公历 year 年 month 月（1-12）day 日所在农历年的干支，如 2024-03-01 为"甲辰"。
     */
    public String cyclical(int year, int month, int day) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        ChineseCalendar calendar = toChinese(year, month, day);
        // YEAR 是六十甲子中的序号，1 为甲子
        int cycleYear = calendar.get(ChineseCalendar.YEAR) - 1;
        // cycleYear runs from 0 to 59; stems repeat every 10 and branches every 12. Example: YEAR
        // 41 gives 40, then GAN[0] and ZHI[4], so 甲辰. The year counts from lunar new year, so a
        // January date before it gets the previous year's name.
        return GAN[cycleYear % 10] + ZHI[cycleYear % 12];
    }

    /**
     * 公历 year 年 month 月（1-12）day 日的农历月日，如"正月初一"、"闰四月廿三"。
     */
    public String getLunarString(int year, int month, int day) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        ChineseCalendar calendar = toChinese(year, month, day);
        // ChineseCalendar months are zero-based, so 0 indexes 正. A leap month keeps the number of
        // the month it repeats, and only IS_LEAP_MONTH adds the 闰 prefix.
        int lunarMonth = calendar.get(ChineseCalendar.MONTH);
        boolean leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        int lunarDay = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        return (leap ? "闰" : "") + MONTH[lunarMonth] + "月" + dayName(lunarDay);
    }

    private static ChineseCalendar toChinese(int year, int month, int day) {
        // month - 1 is needed because GregorianCalendar months start at 0. Noon keeps the instant
        // mid-day, so a small zone or daylight-saving offset cannot move it onto a neighbouring
        // day.
        GregorianCalendar gregorian = new GregorianCalendar(year, month - 1, day, 12, 0, 0);
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.setTimeInMillis(gregorian.getTimeInMillis());
        return calendar;
    }

    private static String dayName(int day) {
        // Days 10, 20 and 30 need fixed names: the formula would give 十十 and 廿十, and for 30 index
        // 3 is out of range for DAY_TEN. Otherwise 5 gives 初五, 15 gives 十五 and 23 gives 廿三.
        switch (day) {
            case 10:
                return "初十";
            case 20:
                return "二十";
            case 30:
                return "三十";
            default:
                return DAY_TEN[day / 10] + DAY_ONE[(day - 1) % 10];
        }
    }
}
