/*
 * Builds the app's standard progress and confirm dialogs without showing them. The short overloads
 * fill in fixed defaults and delegate to the full ones, so a change to the full getConfirmDialog
 * reaches every caller. The progress dialog comes back as an indeterminate spinner that ignores
 * touches outside it.
 */
package com.jalvavik.app.fm.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * 通用对话框：等待框与确认框。确认框返回 Builder，由调用方 show()。
 */
public class DialogHelper {

    /**
     * 不可取消的等待框，调用方设置文字后显示。
     */
    public static ProgressDialog getProgressDialog(Context context) {
        return getProgressDialog(context, false);
    }

    public static ProgressDialog getProgressDialog(Context context, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        // With cancelable true, only the back key cancels the dialog; touching outside never does,
        // because of the next call.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(true);
        return dialog;
    }

    /**
     * 只有消息和"确定"、"取消"两个按钮的确认框，点"确定"时回调。
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // The empty title leaves the title unset, and the null negative listener means "取消" just
        // dismisses the dialog.
        return getConfirmDialog(context, "", message, "确定", "取消", true, onOkClickListener, null);
    }

    /**
     * 确认框。标题为空时不显示标题；按钮文字为空时不显示该按钮。
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText,
                                                       boolean cancelable,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // TextUtils.isEmpty treats null and "" alike, so passing null for a button text also hides
        // that button.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder;
    }
}
