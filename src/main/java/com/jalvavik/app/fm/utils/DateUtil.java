/*
 * Static helpers turn epoch timestamps and Date objects into Chinese display strings: part-of-day
 * labels, relative ages, today/tomorrow labels, countdowns and weekday names. Conversion among
 * long, Date and String goes through longToDate, dateToString and stringToDate. Each of these
 * builds a fresh SimpleDateFormat on every call, in the default time zone. Most methods take
 * milliseconds; getStrTime2, getWeek and formatLongToTimeStr take seconds. Several public methods
 * throw ParseException from that round trip and leave its handling to the caller.
 */
package com.jalvavik.app.fm.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 时间转换帮助类（帮助类）
 * <p>
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * Durations are in milliseconds: 60,000, 3,600,000 and 86,400,000. ONE_WEEK only builds the
     * 336-day (4 × 12 weeks) boundary between months and years in format.
     */
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 3600 * 1000L;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;

    /**
     * Suffixes go after a number in both format methods, so 5 plus the minute suffix gives "5分钟前".
     */
    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * 转换早上/中午/下午
     *
     * @param date
     * @return String
     */
    public static String convertNowHour2CN(Date date) {
        // The hour comes from an "HH" pattern, so it ranges from 0 to 23. The labels are 0-5 凌晨,
        // 6-11 早上, exactly 12 中午, 13-18 下午 and 19-23 晚上. Because only the hour is compared, 18:59
        // still counts as 下午.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String hourString = sdf.format(date);
        int hour = Integer.parseInt(hourString);
        if (hour < 6) {
            return "凌晨";
        } else if (hour < 12) {
            return "早上";
        } else if (hour == 12) {
            return "中午";
        } else if (hour <= 18) {
            return "下午";
        } else {
            return "晚上";
        }
    }

    /**
     * 转换 天:时:分:秒
     *
     * @param time
     * @return String
     */
    public static String convertSecond2Day(long time) {

        // Despite the name, time is in milliseconds, and each unit is peeled off by subtracting
        // the larger ones. For example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second,
        // so the result is "1天1:1:1秒". The parts are not zero-padded, and the day part is left out
        // when it is zero.
        long day = time / 86400L / 1000L; //天
        long hour = (time - day * 86400L * 1000L) / 3600L / 1000L;
        long min = (time - day * 86400L * 1000L - hour * 3600L * 1000L) / 60L / 1000L;
        long sec = (time - day * 86400L * 1000L - hour * 3600L * 1000L - min * 60L * 1000L) / 1000L;

        if (day > 0) {
            return day + "天" + hour + ":" + min + ":" + sec + "秒";
        } else {
            return hour + ":" + min + ":" + sec +  "秒";
        }
    }

    public static String convertOpenClassTime(long timestamp) {
        // 格式化显示
        String showStr = null;
        // Dates outside the current year keep this full date-time pattern.
        String format = "yyyy-MM-dd HH:mm:ss";

        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        // 获取目标年份并比较
        boolean isCurrentYear = now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
        // 拼接
        if (isCurrentYear) {
            int dayNow = now.get(Calendar.DAY_OF_YEAR);
            int dayTarget = calendar.get(Calendar.DAY_OF_YEAR);
            // The value is today minus the target, so 0 means the same calendar day and -1 means
            // the target is tomorrow. Other days of this year fall to month-day. The check runs
            // only within one year, so 1 January seen from 31 December gets the full date instead
            // of 明天.
            switch (dayNow - dayTarget) {
                case 0:
                    showStr = "今天";
                    format = "HH:mm:ss";
                    break;
                case -1:
                    showStr = "明天";
                    format = "HH:mm:ss";
                    break;
                default:
                    format = "MM-dd";
                    break;
            }
        }

        // 格式化时间戳
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        String formatTime = sdf.format(calendar.getTime());

        // 最终拼接
        if (!TextUtils.isEmpty(showStr)) {
            return showStr;
        }
        return formatTime;
    }

    public static String convertPlanOpenClassTime(long timestamp) {
        // 格式化显示
        String showStr = null;
        // Uses the same day-of-year labels as convertOpenClassTime, but other days this year show
        // as "MM月dd日" and other years as a plain date without time.
        String format = "yyyy-MM-dd";

        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        // 获取目标年份并比较
        boolean isCurrentYear = now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
        // 拼接
        if (isCurrentYear) {
            int dayNow = now.get(Calendar.DAY_OF_YEAR);
            int dayTarget = calendar.get(Calendar.DAY_OF_YEAR);
            switch (dayNow - dayTarget) {
                case 0:
                    showStr = "今天";
                    format = "HH:mm:ss";
                    break;
                case -1:
                    showStr = "明天";
                    format = "HH:mm:ss";
                    break;
                default:
                    format = "MM月dd日";
                    break;
            }
        }

        // 格式化时间戳
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        String formatTime = sdf.format(calendar.getTime());

        // 最终拼接
        if (!TextUtils.isEmpty(showStr)) {
            return showStr;
        }
        return formatTime;
    }

    public static String format(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = null;
        try {
            // The timestamp is cut to whole seconds by formatting it and parsing it back with a
            // seconds pattern before the age is measured.
            currentTime = longToDate(time, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The difference is now minus the timestamp. A future time gives a negative diff, which
        // lands in the first branch; there the at-least-1 guard prints "1秒前".
        long diff = new Date().getTime() - currentTime.getTime();

        // Each branch truncates to its unit and shows at least 1. From 45 to 59 minutes the hour
        // count is 0, so "1小时前" is shown, and 1 to 2 days is "昨天" whatever the calendar date. From
        // 30 to 335 days the unit is a 30-day month; at 336 days and up, 340 days gives 11 months
        // / 12 = 0, which prints "1年前".
        if (diff < ONE_MINUTE) {//秒
            long sec = toSeconds(diff);
            return (sec > 0 ? sec : 1) + ONE_SECOND_AGO;
        } else if (diff < 45 * ONE_MINUTE) {//分钟
            long min = toMinutes(diff);
            return (min > 0 ? min : 1) + ONE_MINUTE_AGO;
        } else if (diff < ONE_DAY) {//小时
            long hour = toHours(diff);
            return (hour > 0 ? hour : 1) + ONE_HOUR_AGO;
        } else if (diff < ONE_DAY * 2) {//天
            return "昨天";
        } else if (diff < ONE_DAY * 30) {//天
            long day = toDays(diff);
            return (day > 0 ? day : 1) + ONE_DAY_AGO;
        } else if (diff < ONE_WEEK * 4 * 12) {//月
            long month = toMonths(diff);
            return (month > 0 ? month : 1) + ONE_MONTH_AGO;
        } else {//年
            long year = toYears(diff);
            return (year > 0 ? year : 1) + ONE_YEAR_AGO;
        }
    }

    public static String format(Date time) {
        // Applies the same ladder as format(long) to the exact millisecond difference, without the
        // seconds round trip.
        long diff = new Date().getTime() - time.getTime();
        if (diff < ONE_MINUTE) {//秒
            long sec = toSeconds(diff);
            return (sec > 0 ? sec : 1) + ONE_SECOND_AGO;
        } else if (diff < 45 * ONE_MINUTE) {//分钟
            long min = toMinutes(diff);
            return (min > 0 ? min : 1) + ONE_MINUTE_AGO;
        } else if (diff < ONE_DAY) {//小时
            long hour = toHours(diff);
            return (hour > 0 ? hour : 1) + ONE_HOUR_AGO;
        } else if (diff < ONE_DAY * 2) {//天
            return "昨天";
        } else if (diff < ONE_DAY * 30) {//天
            long day = toDays(diff);
            return (day > 0 ? day : 1) + ONE_DAY_AGO;
        } else if (diff < ONE_WEEK * 4 * 12) {//月
            long month = toMonths(diff);
            return (month > 0 ? month : 1) + ONE_MONTH_AGO;
        } else {//年
            long year = toYears(diff);
            return (year > 0 ? year : 1) + ONE_YEAR_AGO;
        }
    }

    public static String dateToString(Date data, String formatType) {
        // The pattern uses the default locale and time zone; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(formatType).format(data);
    }

    public static String longToString(long currentTime, String formatType)
            throws ParseException {
        String strTime = "";
        // The Date that gets formatted has already been rebuilt from formatType's own text by
        // longToDate; a ParseException from that step propagates.
        Date date = longToDate(currentTime, formatType); // long类型转成Date类型
        strTime = dateToString(date, formatType); // date类型转成String
        return strTime;

    }

    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        // Parsing reads from the start of strTime and throws ParseException if that start does not
        // match; text after the match is ignored.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        date = formatter.parse(strTime);
        return date;
    }

    /**
     * @param currentTime
     * @param formatType
     * @return Date
     * @throws ParseException
     */
    public static Date longToDate(long currentTime, String formatType)
            throws ParseException {
        // Fields missing from formatType are lost. With "yyyy-MM-dd" the result is midnight of
        // that day, and with "MM月dd日" the year falls back to 1970.
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
        Date date = stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
        return date;
    }


    /**
     * @param strTime
     * @param formatType
     * @return long
     * @throws ParseException
     */
    public static long stringToLong(String strTime, String formatType)
            throws ParseException {
        // A null date gives 0; text that cannot be parsed throws from stringToDate instead.
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }

    /**
     * @param date
     * @return long
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * The conversions chain and truncate toward zero. A month counts as 30 days, so a year here is
     * 360 days.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    public static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    public static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }

    public static String getStrTime(long ccTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(ccTime));
    }

    public static String getStrTime2(long ccTime, String format) {
        // ccTime is in seconds here and is scaled by 1000; a null format falls back to date only.
        if (format == null) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String re_StrTime = sdf.format(new Date(ccTime * 1000L));
        return re_StrTime;
    }

    public static long getTimeStamp(String timeStr, String format) {
        // Returns 0 when parsing fails, which looks the same as a string that parses to the epoch.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        try {
            Date date = formatter.parse(timeStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean istoday(String day) throws ParseException {

        // Returns true only when the parsed day has the same year and day of year as now, both in
        // the default time zone.
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay != 0) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    public static boolean istoday(long ccTime) throws ParseException {
        // Reduces the timestamp to its yyyy-MM-dd text, then compares it the same way as
        // istoday(String).
        String day = longToString(ccTime, "yyyy-MM-dd");
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay != 0) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static boolean isToYear(long ccTime) throws ParseException {
        // Only the year is compared. convertUnlockTime, both convertLiveTime methods and
        // convertPlaybackTime use this to decide whether to print the year.
        String day = longToString(ccTime, "yyyy-MM-dd");
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            return true;
        }
        return false;
    }

    public static String convertUnlockTime(long unLockTime) throws ParseException {
        // The current year is left out. For other years, 开始 sits inside the pattern, where
        // non-ASCII characters are literal text.
        if (isToYear(unLockTime)) {
            return longToString(unLockTime, "MM月dd日") + "开始";
        } else {
            return longToString(unLockTime, "yyyy年MM月dd日开始");
        }
    }

    public static String convertLiveTime(long unLockTime) throws ParseException {
        if (isToYear(unLockTime)) {
            return longToString(unLockTime, "MM月dd日 HH:mm") + "开始";
        } else {
            return longToString(unLockTime, "yyyy年MM月dd日 HH:mm开始");
        }
    }

    public static String convertLiveTime2(long unLockTime) throws ParseException {
        if (isToYear(unLockTime)) {
            return longToString(unLockTime, "MM月dd日 HH:mm");
        } else {
            return longToString(unLockTime, "yyyy年MM月dd日 HH:mm");
        }
    }

    public static String convertUnlock2Time(long unLockTime) throws ParseException {
        // Always shows month and day only, even for another year.
        return longToString(unLockTime, "MM月dd日");
    }

    public static String convertPlaybackTime(long playBackTime) throws ParseException {
        if (isToYear(playBackTime)) {
            return "回放" + longToString(playBackTime, "MM月dd日 HH:mm") + "更新";
        } else {
            return "回放" + longToString(playBackTime, "yyyy年MM月dd日 HH:mm") + "更新";
        }
    }

    /**
     * 转换时间戳为天时分秒格式
     */
    public static String stringForTime(long timeMs) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        // Splits milliseconds into zero-padded dd:hh:mm:ss, so 90,061,000 ms gives "01:01:01:01".
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = (totalSeconds / 3600) % 24;
        long days = (totalSeconds / 3600) / 24 % 24;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        return mFormatter.format("%02d:%02d:%02d:%02d", days, hours, minutes, seconds)
                .toString();
    }

    /**
     * 转换时间戳为分秒格式
     */
    public static String stringForTime1(long timeMs) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        // Prints only minutes and seconds, with minutes wrapping at 60: 3,661,000 ms (1 h 1 min 1
        // s) gives "01:01".
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = (totalSeconds / 3600) % 60;
        long days = (totalSeconds / 3600) / 24 % 24;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        return mFormatter.format("%02d:%02d", minutes, seconds)
                .toString();
    }

    /**
     * 时间转化(秒转小时或分钟)
     */
    public static String formatLongToTimeStr(long date) {
        String strtime;
        // date is in seconds. Hours 1 to 9 and minutes under 10 get a leading zero, and zero hours
        // are dropped. So 3,900 s gives "01时05分", 300 s gives "5分" and 37,800 s gives "10时30分".
        long hour = date / 60 / 60;
        long min = date / 60 - hour * 60;
        long s = date - hour * 60 * 60 - min * 60;
        if (min < 10) {
            if (hour < 10 && hour > 0) {
                strtime = "0" + hour + "时" + "0" + min + "分";
            } else if (hour <= 0) {
                strtime = min + "分";
            } else {
                strtime = hour + "时" + "0" + min + "分";
            }
        } else {
            if (hour < 10 && hour > 0) {
                strtime = "0" + hour + "时" + min + "分";
            } else if (hour <= 0) {
                strtime = min + "分";
            } else {
                strtime = hour + "时" + min + "分";
            }

        }
        return strtime;
    }

    /**
     * 截计时工具
     *
     * @param millisUntilFinished
     * @return String
     */
    public static String formatLongToTimeStr1(long millisUntilFinished) {
        // The int constants become long once multiplied by the long day and hour values. For
        // example, 3,723,000 ms gives "00:01:02:03".
        long day = millisUntilFinished / (24 * 60 * 60 * 1000); //天
        long hour = (millisUntilFinished - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minute = (millisUntilFinished - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (millisUntilFinished - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        return mFormatter.format("%02d:%02d:%02d:%02d", day, hour, minute, second)
                .toString();
    }

    /**
     * 截计时工具
     *
     * @param time
     * @return String
     */
    public static String convertSecond2Days(long time) {
        // Uses the same split as convertSecond2Day, joined by colons with no padding and always
        // showing days: 90,061,000 ms gives "1:1:1:1".
        long day = time / 86400L / 1000L; //天
        long hour = (time - day * 86400L * 1000L) / 3600L / 1000L;
        long min = (time - day * 86400L * 1000L - hour * 3600L * 1000L) / 60L / 1000L;
        long sec = (time - day * 86400L * 1000L - hour * 3600L * 1000L - min * 60L * 1000L) / 1000L;

        return String.valueOf(day) + ":" + hour + ":" + min + ":" + sec;
    }

    /**
     * 根据时间戳得到星期
     *
     * @param time
     * @return
     */
    public static String getWeek(long time) {
        String Week = "";
        Calendar cd = Calendar.getInstance();
        // time is in seconds. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday in the default
        // time zone, and the switch maps each value to its label.
        Date date = new Date((long) time * 1000);
        cd.setTime(date);
        int wek = cd.get(Calendar.DAY_OF_WEEK);
        switch (wek) {
            case 1:
                Week += "周日";
                break;
            case 2:
                Week += "周一";
                break;
            case 3:
                Week += "周二";
                break;
            case 4:
                Week += "周三";
                break;
            case 5:
                Week += "周四";
                break;
            case 6:
                Week += "周五";
                break;
            case 7:
                Week += "周六";
                break;
        }
        return Week;
    }
}
