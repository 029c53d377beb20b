/*
 * Passes a dialog's result back to whoever opened it.
 */
package com.jalvavik.app.fm.dialog;

/**
 * 弹窗结果回调：弹窗把用户的选择（或一个空串表示“确认”）交给打开它的页面。
 *
 * @param <T> 结果的类型，不指定时按 Object 处理
 */
public interface DialogResultListener<T> {

    void result(T result);
}
