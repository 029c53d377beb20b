/*
 * Stand-in for the ShanYan (创蓝闪验) one-key login SDK, not served: callback for the 拉起授权页的结果.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
