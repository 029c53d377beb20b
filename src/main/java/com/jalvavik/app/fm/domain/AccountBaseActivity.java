/*
 * Every account-flow screen registers a receiver for one local broadcast action and finishes
 * itself when that action arrives. Any of them can send it, so a finished flow closes all of its
 * screens at once. The receiver is created once in onCreate and unregistered in onDestroy.
 */
package com.jalvavik.app.fm.domain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalvavik.app.fm.base.BaseActivity;

/**
 * 登录、注册、绑定、支付等账号流程页面的基类。流程完成时任一页面调用 sendLocalReceiver，
 * 所有仍打开的账号流程页面一起关闭。
 */
public abstract class AccountBaseActivity extends BaseActivity {

    /**
     * The action is sent only through LocalBroadcastManager, so it never leaves the app.
     */
    public static final String ACTION_ACCOUNT_FINISH_ALL = "com.jalvavik.app.fm.action.ACCOUNT_FINISH_ALL";

    private LocalBroadcastManager mManager;
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate keeps a screen listening even while it sits in the back stack
        // behind the next step.
        registerLocalReceiver();
    }

    /**
     * Account screens without a layout of their own (such as the WeChat callback) show nothing.
     */
    @Override
    protected int getContentView() {
        return 0;
    }

    private void registerLocalReceiver() {
        if (mManager == null) {
            mManager = LocalBroadcastManager.getInstance(this);
        }
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The filter already limits delivery to this action, and the check guards
                    // against anything else reaching the receiver.
                    if (ACTION_ACCOUNT_FINISH_ALL.equals(intent.getAction())) {
                        finish();
                    }
                }
            };
            mManager.registerReceiver(mReceiver, new IntentFilter(ACTION_ACCOUNT_FINISH_ALL));
        }
    }

    /**
     * 通知所有账号流程页面（包括本页）关闭。广播异步送达，调用方可以先启动下一个页面。
     */
    public boolean sendLocalReceiver() {
        if (mManager == null) {
            mManager = LocalBroadcastManager.getInstance(this);
        }
        // LocalBroadcastManager returns false when no receiver matched, for example when no
        // account screen is registered.
        return mManager.sendBroadcast(new Intent(ACTION_ACCOUNT_FINISH_ALL));
    }

    @Override
    protected void onDestroy() {
        // Unregistering releases the receiver's hold on this activity. Clearing mReceiver stops a
        // second onDestroy from unregistering twice.
        if (mManager != null && mReceiver != null) {
            mManager.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }
}
