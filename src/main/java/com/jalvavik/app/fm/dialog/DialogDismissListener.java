/*
 * Callback told each time a base dialog goes away.
 */
package com.jalvavik.app.fm.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * 弹窗关闭回调：NewBaseDialogFragment 每次关闭（含取消）后回调一次，参数是被关闭的弹窗。
 */
public interface DialogDismissListener {

    void dismiss(DialogFragment dialog);
}
