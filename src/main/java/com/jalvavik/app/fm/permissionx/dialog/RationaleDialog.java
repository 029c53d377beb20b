/*
 * Defines the dialog contract the permission flow depends on. A subclass supplies a required
 * confirm button, an optional cancel button and the permissions to request after confirming. The
 * request code shows the dialog and attaches its own click handlers to those buttons.
 */
package com.jalvavik.app.fm.permissionx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import java.util.List;

/**
 * 权限说明弹窗的基类：说明为什么需要权限，确认按钮继续申请（或去设置页），取消按钮结束本次申请。
 */
public abstract class RationaleDialog extends Dialog {

    public RationaleDialog(@NonNull Context context) {
        super(context);
    }

    public RationaleDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * 确认按钮，点击后继续申请权限或去设置页。
     */
    @NonNull
    public abstract View getPositiveButton();

    /**
     * 取消按钮，没有时返回 null（此时用户只能确认）。
     */
    @Nullable
    public abstract View getNegativeButton();

    /**
     * 用户确认后要申请的权限。
     */
    @NonNull
    public abstract List<String> getPermissionsToRequest();
}
