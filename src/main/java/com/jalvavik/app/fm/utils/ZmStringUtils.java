/*
 * Null-tolerant emptiness checks: isEmptyOrNull counts whitespace as content, while isEmptyOrSpace
 * does not.
 */
package com.jalvavik.app.fm.utils;

/**
 * 会议参数的字符串判断。
 */
public class ZmStringUtils {

    public static boolean isEmptyOrNull(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * null、空串或只有空白字符。
     */
    public static boolean isEmptyOrSpace(String value) {
        return value == null || value.trim().length() == 0;
    }
}
