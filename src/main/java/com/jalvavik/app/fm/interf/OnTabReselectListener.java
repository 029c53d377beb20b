/*
 * Callback without arguments for a bottom tab that is selected again.
 */
package com.jalvavik.app.fm.interf;

/**
 * 底部Tab被重复选中时的回调
 */

public interface OnTabReselectListener {
    void onTabReselect();
}
