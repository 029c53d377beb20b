/*
 * Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push), not served: the service
 * that hands push events to the app's subclass. There is no push channel, so nothing arrives by
 * itself; the service dispatches the intents it is started with (e.g. from a test), by action
 * (prefix "com.alibaba.sdk.android.push.standin."):
 *
 *   MESSAGE                          extras "title", "content"          -> onMessage
 *   NOTIFICATION                     "title", "summary", "extraMap"      -> onNotification
 *   NOTIFICATION_OPENED              "title", "summary", "url"           -> onNotificationOpened
 *   NOTIFICATION_CLICKED_NO_ACTION   "title", "summary", "url"           -> onNotificationClickedWithNoAction
 *   NOTIFICATION_REMOVED             "messageId"                         -> onNotificationRemoved
 *   NOTIFICATION_IN_APP              "title", "summary", "extraMap", "openType" (int), "openActivity",
 *                                    "openUrl"                           -> onNotificationReceivedInApp
 *
 * "extraMap" is a Bundle of string values.
 */
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService {

    private static final String PREFIX = "com.alibaba.sdk.android.push.standin.";
    private static final String ACTION_MESSAGE = PREFIX + "MESSAGE";
    private static final String ACTION_NOTIFICATION = PREFIX + "NOTIFICATION";
    private static final String ACTION_NOTIFICATION_OPENED = PREFIX + "NOTIFICATION_OPENED";
    private static final String ACTION_NOTIFICATION_CLICKED_NO_ACTION = PREFIX + "NOTIFICATION_CLICKED_NO_ACTION";
    private static final String ACTION_NOTIFICATION_REMOVED = PREFIX + "NOTIFICATION_REMOVED";
    private static final String ACTION_NOTIFICATION_IN_APP = PREFIX + "NOTIFICATION_IN_APP";

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(this, new CPushMessage(title, intent.getStringExtra("content")));
        } else if (ACTION_NOTIFICATION.equals(action)) {
            onNotification(this, title, summary, extraMap(intent));
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(this, title, summary, intent.getStringExtra("url"));
        } else if (ACTION_NOTIFICATION_CLICKED_NO_ACTION.equals(action)) {
            onNotificationClickedWithNoAction(this, title, summary, intent.getStringExtra("url"));
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(this, intent.getStringExtra("messageId"));
        } else if (ACTION_NOTIFICATION_IN_APP.equals(action)) {
            onNotificationReceivedInApp(this, title, summary, extraMap(intent), intent.getIntExtra("openType", 0),
                    intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
        }
    }

    private static Map<String, String> extraMap(Intent intent) {
        Map<String, String> map = new HashMap<>();
        Bundle bundle = intent.getBundleExtra("extraMap");
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                map.put(key, value == null ? null : String.valueOf(value));
            }
        }
        return map;
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String url);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String url);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl);
}
