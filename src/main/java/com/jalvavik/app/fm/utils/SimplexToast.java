/*
 * Shows a short toast, replacing any that is still on screen. The shared sToast field is read and
 * written only inside the runnable, and the runnable always runs on the main thread.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 单例 Toast：新的提示替换还在显示的提示，可在任意线程调用。
 */
public class SimplexToast {

    private static Toast sToast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is used so the toast does not keep an activity alive.
        final Context appContext = context.getApplicationContext();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
