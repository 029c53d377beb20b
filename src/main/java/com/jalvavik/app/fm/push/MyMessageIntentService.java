/*
 * Receives Aliyun push callbacks and logs each one. The two tap callbacks, opened and
 * clicked-with-no-action, also pass the notification url to XDJYApplication.toActivity.
 * Notifications, messages, removals and in-app receipts are only logged.
 */
package com.jalvavik.app.fm.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jalvavik.app.fm.XDJYApplication;

import java.util.Map;

/**
 * 消息接收服务
 */
public class MyMessageIntentService extends AliyunMessageIntentService {
    private static final String TAG = "MyMessageIntentService";

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e(TAG, "收到一条推送通知 ： " + title + ", summary:" + summary);
    }


    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e(TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }


    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String url) {
        Log.e(TAG, "onNotificationOpened ：  : " + title + " : " + summary + " : " + url);
        // Both tap paths pass the same url to the application, so a tap navigates the same way
        // whichever callback the SDK fires.
        XDJYApplication.getInstance().toActivity(url);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String url) {
        Log.e(TAG, "onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + url);
        XDJYApplication.getInstance().toActivity(url);
    }


    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e(TAG, "onNotificationRemoved ： " + messageId);
    }


    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // In-app receipt is only logged; openType, openActivity and openUrl are not used for
        // navigation here.
        Log.e(TAG, "onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }
}
