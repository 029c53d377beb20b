/*
 * Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push), not served: the push
 * service. The stand-in has no push channel: it keeps the account it is bound to and delivers
 * nothing by itself.
 */
package com.alibaba.sdk.android.push;

/**
 * Only bindAccount is declared here; the SDK's interface has many more calls, such as register and
 * getDeviceId.
 */
public interface CloudPushService {

    /**
     * Binds this device to the app's account; the callback answers on the main looper.
     */
    void bindAccount(String account, CommonCallback callback);
}
