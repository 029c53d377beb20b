/*
 * Stand-in for the ShanYan (创蓝闪验) one-key login SDK, not served: there is no carrier gateway behind
 * it, so it can never get the phone's number. Every request answers, on the main looper, with code
 * 1023 ("cannot get the number"), so the app falls back to its own phone-number login. The
 * authorization page is never opened, so the one-key login callback and the page's action listener
 * are never called, and finishAuthActivity has no page to close.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    /** 无法取得本机号码 */
    private static final int CODE_NO_NUMBER = 1023;
    private static final String RESULT_NO_NUMBER = "{\"innerCode\":" + CODE_NO_NUMBER + ",\"innerDesc\":\"无法取得本机号码\"}";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;
    private int preLoginTimeOutSeconds;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private ActionListener actionListener;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setTimeOutForPreLogin(int seconds) {
        this.preLoginTimeOutSeconds = seconds;
    }

    public void init(Context context, String appId, final InitListener listener) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.getInitStatus(CODE_NO_NUMBER, RESULT_NO_NUMBER);
                }
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.getPhoneInfoStatus(CODE_NO_NUMBER, RESULT_NO_NUMBER);
                }
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        this.portraitConfig = portraitConfig;
        this.landscapeConfig = landscapeConfig;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * The page cannot open without the number: the open listener hears code 1023, and the login
     * listener is never called.
     */
    public void openLoginAuth(boolean isFinish, final OpenLoginAuthListener openLoginAuthListener, OneKeyLoginListener oneKeyLoginListener) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (openLoginAuthListener != null) {
                    openLoginAuthListener.getOpenLoginAuthStatus(CODE_NO_NUMBER, RESULT_NO_NUMBER);
                }
            }
        });
    }

    /** No authorization page is ever open. */
    public void finishAuthActivity() {
    }

    private void answer(Runnable runnable) {
        handler.post(runnable);
    }
}
