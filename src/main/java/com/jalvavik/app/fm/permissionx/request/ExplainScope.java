/*
 * Handed to the explanation callbacks, which call it to show a dialog bound to the step that
 * created this scope.
 */
package com.jalvavik.app.fm.permissionx.request;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 交给解释回调使用：弹出解释框，用户确认后再次申请，取消则结束当前步骤。
 */
public class ExplainScope {

    private final PermissionBuilder pb;
    private final BaseTask chainTask;

    ExplainScope(PermissionBuilder pb, BaseTask chainTask) {
        this.pb = pb;
        this.chainTask = chainTask;
    }

    /**
     * @param permissions  用户确认后要再次申请的权限
     * @param message      解释文字
     * @param positiveText 确认按钮文字
     * @param negativeText 取消按钮文字
     */
    public void showRequestReasonDialog(@NonNull List<String> permissions, String message,
                                        String positiveText, String negativeText) {
        // Passing true makes the confirm button call chainTask.requestAgain with the dialog's list
        // rather than open the settings page.
        pb.showHandlePermissionDialog(chainTask, true, permissions, message, positiveText, negativeText);
    }
}
