/*
 * Lets code in this package reach the common AppOperator, passing each runnable on to it
 * unchanged.
 */
package com.jalvavik.app.fm.constants;

/**
 * 后台任务与主线程切换，与 common.AppOperator 共用同一个线程池。
 */
public final class AppOperator {

    private AppOperator() {
    }

    public static void runOnThread(Runnable runnable) {
        com.jalvavik.app.fm.common.AppOperator.runOnThread(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        com.jalvavik.app.fm.common.AppOperator.runOnMainThread(runnable);
    }
}
