/*
 * Thin access to the application context, resolved colour values and the main thread.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.jalvavik.app.fm.base.BaseApplication;

/**
 * 界面工具：应用 Context、颜色资源和主线程执行。
 */
public class UIUtils {

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return BaseApplication.context();
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * 在主线程执行：当前就在主线程时立即执行，否则投递到主线程。
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this call returns; from other threads it
        // runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
