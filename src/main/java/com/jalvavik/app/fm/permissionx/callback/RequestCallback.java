package com.jalvavik.app.fm.permissionx.callback;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 权限请求的最终结果回调，整个请求流程（含解释和去设置页）结束时调用一次。
 */
public interface RequestCallback {

    /**
     * @param allGranted  所有申请的权限都已授予
     * @param grantedList 已授予的权限
     * @param deniedList  被拒绝的权限
     */
    void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList);
}
