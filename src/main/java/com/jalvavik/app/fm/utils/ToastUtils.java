/*
 * Works like SimplexToast but adds a centred position. Both entry points share one sToast, so a
 * centred toast and a bottom toast replace each other.
 */
package com.jalvavik.app.fm.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.jalvavik.app.fm.base.BaseApplication;

/**
 * Toast 提示，可在任意线程调用。
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    /**
     * 屏幕底部的普通提示。
     */
    public static void showToast(String message) {
        show(message, false);
    }

    /**
     * 屏幕中间的提示（用于操作结果、状态说明）。
     */
    public static void showCommonToast(String message) {
        show(message, true);
    }

    private static void show(final String message, final boolean center) {
        // The context is checked before posting, and the runnable fetches it again when it runs.
        if (TextUtils.isEmpty(message) || BaseApplication.context() == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                // A new Toast is made every time, so the gravity of a previous centred toast never
                // carries over.
                sToast = Toast.makeText(BaseApplication.context(), message, Toast.LENGTH_SHORT);
                if (center) {
                    sToast.setGravity(Gravity.CENTER, 0, 0);
                }
                sToast.show();
            }
        };
        // On the main thread the toast shows before show returns; from other threads it shows
        // later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
