/*
 * Handed to the settings callback, which calls it to show a dialog bound to the step that created
 * this scope.
 */
package com.jalvavik.app.fm.permissionx.request;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 交给去设置页回调使用：弹出说明框，用户确认后打开本应用的设置页，返回后重新检查这些权限；取消则结束当前步骤。
 */
public class ForwardScope {

    private final PermissionBuilder pb;
    private final BaseTask chainTask;

    ForwardScope(PermissionBuilder pb, BaseTask chainTask) {
        this.pb = pb;
        this.chainTask = chainTask;
    }

    /**
     * @param permissions  需要在设置页开启的权限
     * @param message      说明文字
     * @param positiveText 确认按钮文字
     * @param negativeText 取消按钮文字
     */
    public void showForwardToSettingsDialog(@NonNull List<String> permissions, String message,
                                            String positiveText, String negativeText) {
        // Passing false routes the confirm button through PermissionBuilder.forwardToSettings,
        // which records the list to re-request on return.
        pb.showHandlePermissionDialog(chainTask, false, permissions, message, positiveText, negativeText);
    }
}
