/*
 * Thin wrapper over android.util.Log that prefixes every tag, so the tag ZegoRoomService is logged
 * as GoClass-ZegoRoomService.
 */
package im.zego.goclass.tool;

import android.util.Log;

/**
 * 课堂日志：统一加上前缀，便于在 logcat 里过滤课堂相关的输出
 */
public final class Logger {

    private static final String PREFIX = "GoClass-";

    /**
     * The private constructor blocks instantiation; only the static methods are used.
     */
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
