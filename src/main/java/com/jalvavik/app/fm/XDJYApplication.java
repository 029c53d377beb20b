/*
 * Gates third-party SDK setup on the stored agreement flag, keeps a static instance, holds a weak
 * link to the home screen, and routes notification or WeChat payloads to pages. onCreate runs
 * after BaseApplication.onCreate has set up the preferences context, so the agreement read works.
 * When the flag matches, onCreate calls initBase, which the splash screen can also call later,
 * once the user accepts. toActivity uses the home screen as the launch context while it is alive
 * and falls back to the application otherwise. getAppMetaData is a static helper that touches no
 * instance state.
 */
package com.jalvavik.app.fm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.utils.JumpUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

/**
 * 应用入口。用户同意隐私协议（agreeState == 1332）之前不初始化任何第三方 SDK，
 * 同意之后由闪屏页调用 initBase，以后每次启动在 onCreate 里调用。
 */
public class XDJYApplication extends BaseApplication {

    /**
     * The value SplashActivity stores under "agreeState" once the user accepts the agreement.
     */
    private static final int AGREE_STATE_ACCEPTED = 1332;
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Assigned in onCreate, so getInstance returns null before the system has created the
     * application.
     */
    private static XDJYApplication sInstance;

    /**
     * 首页课程表的展示方式：1 为默认课表，2 为用户主动切换后的课表。
     */
    private int embaStatus = 1;
    /**
     * Read and written only inside the synchronized initBase, so the WeChat registration runs at
     * most once per process even when onCreate and the splash screen both call it.
     */
    private boolean baseInitialized;
    /**
     * Held weakly so a closed home screen can still be garbage collected; each setMainActivity
     * call replaces the previous reference.
     */
    private WeakReference<MainActivity> mainActivity;

    @Override
    public void onCreate() {
        // Must come first: the preference read below goes through BaseApplication.context(), which
        // super.onCreate sets.
        super.onCreate();
        sInstance = this;
        if (get("agreeState", 0) == AGREE_STATE_ACCEPTED) {
            initBase();
        }
    }

    public static XDJYApplication getInstance() {
        return sInstance;
    }

    /**
     * 初始化需要用户同意隐私协议后才能启动的 SDK。重复调用只生效一次。
     * 微信：登录、分享、打开小程序前要先把应用注册到微信（微信未安装时注册不成功，不影响其它功能）。
     */
    public synchronized void initBase() {
        if (baseInitialized) {
            return;
        }
        baseInitialized = true;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        wxApi.registerApp(WECHAT_APP_ID);
    }

    public void setMainActivity(MainActivity activity) {
        mainActivity = new WeakReference<>(activity);
    }

    public int getEmbaStatus() {
        return embaStatus;
    }

    public void setEmbaStatus(int embaStatus) {
        this.embaStatus = embaStatus;
    }

    /**
     * 打开通知或微信消息带来的页面，extraMap 是 {"openType": ..., "openId": ...} 形式的 JSON。
     */
    public void toActivity(String extraMap) {
        if (TextUtils.isEmpty(extraMap)) {
            return;
        }
        // 首页还在时以它为起点打开页面，否则用应用 Context（JumpUtils 会加上 NEW_TASK）
        MainActivity activity = mainActivity == null ? null : mainActivity.get();
        Context context = activity != null && !activity.isFinishing() ? activity : this;
        JumpUtils.gotoActivity(context, extraMap);
    }

    /**
     * Reads a string meta-data entry of the application from the manifest; null when the entry
     * is absent or cannot be read.
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            // Non-string entries are turned into text with String.valueOf; for example, an integer
            // entry of 123 is returned as "123".
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
