/*
 * Stand-in for the ShanYan (创蓝闪验) one-key login SDK, not served: callback for the 预取号结果.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
