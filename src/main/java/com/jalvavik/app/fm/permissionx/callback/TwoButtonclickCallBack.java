/*
 * Two-method listener; each dialog button triggers one of them.
 */
package com.jalvavik.app.fm.permissionx.callback;

/**
 * 两个按钮的弹窗点击回调：确认和取消。
 */
public interface TwoButtonclickCallBack {

    void Ok();

    void Cancel();
}
