/*
 * Stand-in for the ShanYan (创蓝闪验) one-key login SDK, not served: callback for the 一键登录的结果（result 为含
 * token 的 JSON）.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
