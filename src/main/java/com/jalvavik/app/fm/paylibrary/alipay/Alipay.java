/*
 * Runs an Alipay payment for a server-signed order string and turns the SDK result into exactly
 * one listener call. payV2 makes the blocking PayTask call on a new thread named "alipay".
 * notifyResult then posts to the main looper, so OnPayListener never runs on that thread. The
 * listener is read only when the posted runnable runs, and a null listener drops the result.
 */
package com.jalvavik.app.fm.paylibrary.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：把服务端签好名的订单串交给支付宝 SDK，结果在主线程回调 {@link OnPayListener}。
 */
public class Alipay {

    /**
     * 支付宝返回的 resultStatus。
     */
    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_CONFIRMING = "8000";
    private static final String STATUS_CANCEL = "6001";
    private static final String STATUS_NETWORK_ERROR = "6002";

    private final Activity mActivity;
    /**
     * Bound to the main looper, so results reach the listener on the UI thread whichever thread
     * produced them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPayListener mOnPayListener;

    public Alipay(Activity activity) {
        this.mActivity = activity;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.mOnPayListener = onPayListener;
    }

    /**
     * 发起支付。SDK 的调用会阻塞，所以放在子线程执行。
     *
     * @param orderInfo 服务端返回的完整订单串
     */
    public void payV2(final String orderInfo) {
        // An empty order or a null activity is reported through the same posted path. It arrives
        // with a null status and a message, so the listener still fires on the main thread.
        if (TextUtils.isEmpty(orderInfo) || mActivity == null) {
            notifyResult(null, "订单信息错误");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                // The second argument asks the SDK to show its loading indicator while it works.
                Map<String, String> result = payTask.payV2(orderInfo, true);
                String resultStatus = result == null ? null : result.get("resultStatus");
                String memo = result == null ? null : result.get("memo");
                notifyResult(resultStatus, memo);
            }
        }, "alipay").start();
    }

    private void notifyResult(final String resultStatus, final String memo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnPayListener == null) {
                    return;
                }
                // Only 9000 counts as success. 8000, the status still being confirmed, is
                // delivered to payFailed with its own message.
                if (STATUS_SUCCESS.equals(resultStatus)) {
                    mOnPayListener.paySuccess();
                } else if (STATUS_CONFIRMING.equals(resultStatus)) {
                    mOnPayListener.payFailed("支付结果确认中");
                } else if (STATUS_CANCEL.equals(resultStatus)) {
                    mOnPayListener.payFailed("取消支付");
                } else if (STATUS_NETWORK_ERROR.equals(resultStatus)) {
                    mOnPayListener.payFailed("网络连接出错");
                } else if (resultStatus == null && !TextUtils.isEmpty(memo)) {
                    mOnPayListener.payFailed(memo);
                } else {
                    mOnPayListener.payFailed("支付失败");
                }
            }
        });
    }
}
