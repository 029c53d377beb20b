/*
 * Stand-in for the ShanYan (创蓝闪验) one-key login SDK, not served: callback for the 初始化结果.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
