/*
 * Application base that stores the application context and a main-thread Handler in static fields
 * during onCreate; the preference and toast helpers build on these. Every set/get overload reads
 * and writes one private preferences file, and writes go through apply. All showToast overloads
 * funnel into one private method that drops repeats and keeps a single live Toast, cancelling the
 * previous one before showing the next. ForegroundObserver is registered here as well.
 */
package com.jalvavik.app.fm.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 应用基类：保存全局 Context，提供偏好设置的读写和全局 Toast。
 * 所有静态方法都要求 onCreate 已经执行（由系统在任何 Activity 之前创建 Application）。
 */
public class BaseApplication extends Application {

    /**
     * 全局偏好设置文件名，set/get 读写的都是这个文件。
     */
    private static final String PREF_NAME = "xdjy.pref";

    /**
     * 同一条提示在这段时间内不会重复弹出（毫秒）。
     */
    private static final long TOAST_REPEAT_INTERVAL = 2000;

    /**
     * Null until onCreate; every helper below goes through context().
     */
    private static Context sContext;
    private static Handler sMainHandler;
    /**
     * Created and replaced only inside the runnable, which always runs on the main thread.
     */
    private static Toast sToast;
    /**
     * Together with sLastToastTime, updated on the calling thread when a message is accepted; used
     * only to drop repeats.
     */
    private static String sLastToast = "";
    private static long sLastToastTime;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        sMainHandler = new Handler(Looper.getMainLooper());
        // 前后台切换的监听要在第一个 Activity 启动前注册
        ForegroundObserver.init(this);
    }

    public static synchronized Context context() {
        return sContext;
    }

    private static SharedPreferences getPreferences() {
        return context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, int value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after a set already sees the new value.
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void set(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * A null value removes the key, so a later get returns the default again.
     */
    public static void set(String key, String value) {
        if (value == null) {
            getPreferences().edit().remove(key).apply();
        } else {
            getPreferences().edit().putString(key, value).apply();
        }
    }

    public static int get(String key, int defValue) {
        try {
            return getPreferences().getInt(key, defValue);
        } catch (ClassCastException e) {
            // 同名键以其它类型保存过时按缺省值处理
            return defValue;
        }
    }

    public static long get(String key, long defValue) {
        try {
            return getPreferences().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean get(String key, boolean defValue) {
        try {
            return getPreferences().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String get(String key, String defValue) {
        try {
            return getPreferences().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void showToast(int messageId) {
        showToast(context().getString(messageId), Toast.LENGTH_SHORT);
    }

    public static void showToast(int messageId, int duration) {
        showToast(context().getString(messageId), duration);
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Safe from any thread: the toast is always shown on the main thread. An empty message is
     * ignored, and the same message shown again within two seconds is dropped.
     */
    private static void showToast(final String message, final int duration) {
        if (TextUtils.isEmpty(message) || context() == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: "A" at 0 ms is shown, "A" at 1500 ms is dropped, "B" at 1600 ms is shown, and
        // "A" at 1700 ms is shown because the last message is now "B".
        if (message.equals(sLastToast) && now - sLastToastTime < TOAST_REPEAT_INTERVAL) {
            return;
        }
        sLastToast = message;
        // The time is taken when the message is accepted, not when it is displayed, so a toast
        // posted from a background thread is throttled from the moment of the call.
        sLastToastTime = now;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    // Cancelling the old toast makes messages in quick succession replace each
                    // other instead of queuing.
                    sToast.cancel();
                }
                sToast = Toast.makeText(context(), message,
                        duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                sToast.show();
            }
        };
        // On the main thread the toast is created before this method returns; from other threads
        // it is posted to the main Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            sMainHandler.post(show);
        }
    }
}
