/*
 * Stand-in for the ShanYan (创蓝闪验) one-key login SDK, not served: events on the authorization page
 * (act 2 is the privacy check box, code 1 checked). The stand-in never shows that page, so it sends
 * none.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int act, int code, String body);
}
