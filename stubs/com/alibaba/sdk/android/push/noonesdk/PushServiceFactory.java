/*
 * Stand-in for the Aliyun mobile push SDK, not served: the factory. init registers the app with the
 * stand-in service; bindAccount then succeeds (answering on the main looper) and is remembered, and a
 * bind before init fails. No message ever arrives from it.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    private static final StandInPushService SERVICE = new StandInPushService();

    private PushServiceFactory() {
    }

    /**
     * Here init alone makes bindAccount succeed; in the SDK, init only sets the service up, and
     * CloudPushService.register must also succeed before an account can be bound.
     */
    public static void init(Context context) {
        SERVICE.register(context);
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class StandInPushService implements CloudPushService {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Context context;
        private String account;

        void register(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
        }

        @Override
        public void bindAccount(final String account, final CommonCallback callback) {
            final boolean registered = context != null;
            if (registered && !TextUtils.isEmpty(account)) {
                this.account = account;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    if (!registered) {
                        callback.onFailed("NOT_INITIALIZED", "PushServiceFactory.init was not called");
                    } else if (TextUtils.isEmpty(account)) {
                        callback.onFailed("INVALID_ACCOUNT", "account is empty");
                    } else {
                        // The success answer is made up on the device; the SDK gets its answer
                        // from the push server.
                        callback.onSuccess("bind account " + account + " success");
                    }
                }
            });
        }
    }
}
