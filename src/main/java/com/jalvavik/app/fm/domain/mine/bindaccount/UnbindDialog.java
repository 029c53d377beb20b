/*
 * Builds and shows a two-button confirmation dialog: the Builder collects settings, newInstance
 * stores them as fragment arguments, and setView inflates the layout and wires confirm and cancel.
 * Both buttons dismiss with state loss allowed, and they differ only in which base-class listeners
 * they leave able to fire.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;

/**
 * 个人账号注销前的确认弹窗。确认时报告结果（空串）并关闭，不再回调关闭监听；取消或点外部关闭时
 * 只回调关闭监听，调用方据此离开注销流程。
 */
public class UnbindDialog extends NewBaseDialogFragment {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static UnbindDialog newInstance(Builder builder) {
        UnbindDialog dialog = new UnbindDialog();
        // Settings travel as arguments because the framework restores arguments when it recreates
        // the fragment, which constructor parameters would not survive.
        Bundle bundle = getArgumentBundle(builder);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unbind, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancle = view.findViewById(R.id.tv_cancle);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogResultListener != null) {
                    mDialogResultListener.result("");
                }
                // 确认后由结果监听继续注销，关闭弹窗时不再当作“放弃”通知
                mDialogDismissListener = null;
                // Allowing state loss lets the dismiss go through even after the host has saved
                // its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves mDialogDismissListener in place, so that listener is the only one
                // notified.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    /**
     * Binds the base builder's type parameters to this class, so build() returns an UnbindDialog
     * and not the base type.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<UnbindDialog.Builder, UnbindDialog> {

        @Override
        public UnbindDialog build() {
            return UnbindDialog.newInstance(this);
        }
    }
}
