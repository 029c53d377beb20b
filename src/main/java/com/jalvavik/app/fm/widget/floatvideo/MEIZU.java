/*
 * Detects the vendor system by reading a build property through reflection on the hidden
 * android.os.SystemProperties class, and falls back to Build fields when that yields nothing.
 */
package com.jalvavik.app.fm.widget.floatvideo;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 魅族 Flyme 系统的判断。Flyme 的悬浮窗权限设置页不接受带包名的 Uri，调用方据此区别处理。
 */
public class MEIZU {

    private MEIZU() {
    }

    /**
     * 系统版本号（ro.build.display.id / Build.DISPLAY）里带 Flyme，或厂商是魅族时返回 true。
     */
    public static boolean isMeizuFlymeOS() {
        String display = systemProperty("ro.build.display.id");
        // An empty result, including every reflection failure, falls back to Build.DISPLAY.
        if (TextUtils.isEmpty(display)) {
            display = Build.DISPLAY;
        }
        // Lowercasing with Locale.ROOT makes the match independent of the device language.
        if (!TextUtils.isEmpty(display) && display.toLowerCase(Locale.ROOT).contains("flyme")) {
            return true;
        }
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String systemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
