/*
 * A base dialog whose window is pinned to the bottom of the screen at full width, with a
 * transparent background and no title, so subclass content decides the whole look. Both
 * constructors call initWindow. The cancelable constructor applies one flag to both the back key
 * and outside touches, while the theme constructor leaves cancelling at the dialog defaults.
 */
package com.jalvavik.app.fm.openlibrary.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

/**
 * 从屏幕底部弹出、占满宽度的弹窗，分享弹窗都继承它，内容由子类 setContentView 提供。
 */
public class BottomDialog extends AppCompatDialog {

    /**
     * @param cancelable 是否允许返回键和点击外部关闭
     */
    public BottomDialog(@NonNull Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        initWindow();
    }

    /**
     * @param themeResId 弹窗主题
     */
    public BottomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    private void initWindow() {
        // Runs from the constructor, before any subclass sets content, because window features
        // must be requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
