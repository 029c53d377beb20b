package com.jalvavik.app.fm.okhttp.callback;

/**
 * 只关心成功或失败的简单回调，调用方按需覆写。
 */
public class CommonCallback {

    /**
     * 操作成功
     */
    public void success() {
    }

    /**
     * 操作失败
     */
    public void faile() {
    }
}
