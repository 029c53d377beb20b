package com.jalvavik.app.fm.paylibrary.alipay;

/**
 * 支付宝支付结果回调，在主线程调用。
 */
public interface OnPayListener {

    /**
     * 支付成功。
     */
    void paySuccess();

    /**
     * 支付未成功（失败、取消或结果待确认），msg 是给用户看的说明。
     */
    void payFailed(String msg);
}
