/*
 * Formats millisecond durations as "mm:ss", or as "HH:mm:ss" from one hour up. The text variant
 * parses and delegates to the numeric one.
 */
package com.jalvavik.app.fm.domain.player.utils;

import java.util.Locale;

/**
 * 播放时长格式化：毫秒转成 "mm:ss"，满一小时转成 "HH:mm:ss"。
 */
public class TimeFormater {

    private TimeFormater() {
    }

    /**
     * For example 90000 gives "01:30" and 3723000 gives "01:02:03". Negative values count as 0.
     */
    public static String formatMs(long ms) {
        // Leftover milliseconds are cut off, not rounded: 1999 gives "00:01".
        long totalSeconds = Math.max(0, ms) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device's locale.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The same for a duration kept as text in the beans, e.g. "90000" gives "01:30". Text that is not
     * a whole number of milliseconds (including null) throws NumberFormatException, which the list
     * adapters catch.
     */
    public static String formatMsString(String ms) {
        if (ms == null) {
            throw new NumberFormatException("null");
        }
        // Surrounding spaces are allowed, so " 90000 " gives "01:30". Decimals and empty text
        // throw.
        return formatMs(Long.parseLong(ms.trim()));
    }
}
