/*
 * Static helper that runs work either on one lazily created shared fixed pool or on the main
 * thread through a Handler bound to the main Looper.
 */
package com.jalvavik.app.fm.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务与主线程切换。后台任务在共用的线程池中执行。
 */
public final class AppOperator {

    private static ExecutorService sExecutor;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppOperator() {
    }

    private static synchronized ExecutorService getExecutor() {
        if (sExecutor == null) {
            // Sized to the core count but at least 2, so 8 cores give 8 threads. Extra tasks wait
            // in the pool's unbounded queue.
            sExecutor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
        return sExecutor;
    }

    public static void runOnThread(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    /**
     * 在主线程执行：当前就在主线程时立即执行，否则投递到主线程。
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; on any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
