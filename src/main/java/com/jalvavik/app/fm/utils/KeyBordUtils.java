/*
 * Shows and hides the soft keyboard for a view, an activity or a fragment. Every hide path ends in
 * hideKeyboard(View). That method only needs some view in the right window, because the input
 * method manager hides by window token. The activity and fragment overloads just choose that view,
 * and fall back to the decor view when nothing has focus.
 */
package com.jalvavik.app.fm.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * 软键盘的显示与隐藏。
 */
public class KeyBordUtils {

    /**
     * 让输入框获得焦点并弹出键盘。视图还没有附加到窗口时，等附加后再弹出。
     */
    public static void showKeyboard(final View view) {
        if (view == null) {
            return;
        }
        // Focusable in touch mode is needed too, or requestFocus fails in touch mode and the input
        // method has no focused view to serve.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Posting defers the show request to the view's message queue, so it runs after the focus
        // change has taken effect.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏 Activity 中的键盘（当前焦点所在窗口）。
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    /**
     * 隐藏 Fragment 中的键盘；对话框 Fragment 用对话框自己的窗口。
     */
    public static void hideKeyboard(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // A dialog fragment's content lives in the dialog's own window, so the activity's token
        // would not reach that keyboard. When the dialog or its window is null, control falls
        // through to the normal path.
        if (fragment instanceof DialogFragment) {
            Dialog dialog = ((DialogFragment) fragment).getDialog();
            Window window = dialog == null ? null : dialog.getWindow();
            if (window != null) {
                View focus = window.getCurrentFocus();
                hideKeyboard(focus != null ? focus : window.getDecorView());
                return;
            }
        }
        if (fragment.getView() != null) {
            hideKeyboard(fragment.getView());
        } else {
            // Before onCreateView or after onDestroyView there is no fragment view, so the host
            // activity's window is used. A detached fragment gives null here and the call does
            // nothing.
            hideKeyboard(fragment.getActivity());
        }
    }
}
