/*
 * Counts the app's started activities through lifecycle callbacks and turns changes of that count
 * between zero and one into foreground and background notifications. Observers live in a static
 * list guarded by its own lock. Notifications loop over a snapshot copy, so an observer may add or
 * remove observers during its callback without disturbing the loop. The counter is changed only in
 * the lifecycle callbacks, which the platform delivers on the main thread.
 */
package com.jalvavik.app.fm.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听应用前后台切换：第一个 Activity 可见时通知 onForeground，最后一个 Activity 不可见时通知 onBackground。
 */
public class ForegroundObserver implements Application.ActivityLifecycleCallbacks {

    public interface Observer {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private static final List<Observer> OBSERVERS = new ArrayList<>();
    private static ForegroundObserver sInstance;

    /**
     * Number of activities between onStart and onStop.
     */
    private int startedCount;

    private ForegroundObserver() {
    }

    /**
     * Registers the lifecycle callbacks once; later calls do nothing.
     */
    static synchronized void init(Application application) {
        // Repeat calls keep the first instance and do not register the callbacks a second time.
        if (sInstance == null) {
            sInstance = new ForegroundObserver();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
    }

    public static void addObserver(Observer observer) {
        if (observer == null) {
            return;
        }
        synchronized (OBSERVERS) {
            // A repeated add is ignored, so each observer gets one call per transition.
            if (!OBSERVERS.contains(observer)) {
                OBSERVERS.add(observer);
            }
        }
    }

    public static void removeObserver(Observer observer) {
        synchronized (OBSERVERS) {
            OBSERVERS.remove(observer);
        }
    }

    private static Observer[] snapshot() {
        synchronized (OBSERVERS) {
            return OBSERVERS.toArray(new Observer[0]);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Example: A starts (0 to 1, foreground is reported); B starts before A stops (1 to 2, no
        // call); A stops (2 to 1, no call).
        if (startedCount == 1) {
            for (Observer observer : snapshot()) {
                observer.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going below zero if a stop arrives without a matching start.
        if (startedCount > 0) {
            startedCount--;
        }
        // A configuration change stops and restarts the same screen; it is not a trip to the
        // background.
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            for (Observer observer : snapshot()) {
                observer.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
