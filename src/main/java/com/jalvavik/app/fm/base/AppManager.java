/*
 * Process-wide registry of live activities, kept in the order they were added, with the newest
 * last. Screens register themselves; the helpers look them up or close them, and every access to
 * the stack is synchronized on the manager. finishAllExcept collects and removes the activities
 * while holding the lock and calls finish only after releasing it.
 */
package com.jalvavik.app.fm.base;

import android.app.Activity;

import com.jalvavik.app.fm.domain.account.login.LoginRegistTransitActivity;
import com.jalvavik.app.fm.domain.pay.PayActivity;
import com.jalvavik.app.fm.domain.redeemcode.RedeemCodeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用中 Activity 的栈管理：BaseActivity 创建时入栈、销毁时出栈，栈顶即当前 Activity。
 */
public class AppManager {

    /**
     * Created lazily in the synchronized getInstance and kept for the life of the process.
     */
    private static AppManager sInstance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // A repeated add is ignored, so an activity keeps its original position instead of moving
        // to the top.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 栈顶的 Activity；栈为空时为 null。
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Removes the activity from the stack and finishes it, unless it is already finishing or being
     * destroyed (as when called from its own onDestroy, including a configuration-change restart).
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        // An activity that is already finishing, destroyed or restarting for a configuration
        // change is only removed from the stack, not finished again.
        if (!activity.isFinishing() && !activity.isDestroyed() && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }

    /**
     * 查找栈中最靠近栈顶的指定类型 Activity，没有时为 null。
     */
    public synchronized Activity findActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            // Matches the exact class only; a subclass of cls is not found.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 登录失效后关闭登录页之前打开的所有页面，登录页本身保留。
     */
    public void finishLoginActivity() {
        finishAllExcept(LoginRegistTransitActivity.class);
    }

    /**
     * 支付成功后关闭支付页以外的所有页面。
     */
    public void finishAllElsePayActivityy() {
        finishAllExcept(PayActivity.class);
    }

    /**
     * 兑换成功后关闭兑换页以外的所有页面。
     */
    public void finishAllElseRedeemCodeActivity() {
        finishAllExcept(RedeemCodeActivity.class);
    }

    private void finishAllExcept(Class<?> keep) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            for (Activity activity : activityStack) {
                // Every instance of the kept class stays; for example, two PayActivity instances
                // both survive. All other activities are removed from the stack, including ones
                // already finishing.
                if (!activity.getClass().equals(keep)) {
                    toFinish.add(activity);
                }
            }
            activityStack.removeAll(toFinish);
        }
        for (Activity activity : toFinish) {
            // Activities already finishing are skipped so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
