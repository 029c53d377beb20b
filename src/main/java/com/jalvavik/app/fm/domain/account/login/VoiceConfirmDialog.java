/*
 * A confirm/cancel dialog made through the shared dialog builder. newBuilder returns a Builder
 * whose build() calls newInstance, which turns the builder's settings into the argument bundle.
 * Confirm sends an empty-string result to the listener, if one is set, and then dismisses. Cancel
 * only dismisses, so the listener hears nothing. Both use dismissAllowingStateLoss, so a tap after
 * the state is saved does not throw.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;

public class VoiceConfirmDialog extends NewBaseDialogFragment {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static VoiceConfirmDialog newInstance(Builder builder) {
        VoiceConfirmDialog dialog = new VoiceConfirmDialog();
        Bundle bundle = getArgumentBundle(builder);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_voice_confirm, container, false);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogResultListener != null) {
                    // The result carries no data; getting the call at all means the user
                    // confirmed.
                    mDialogResultListener.result("");
                }
                dismissAllowingStateLoss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });


        return view;
    }


    public static class Builder extends NewBaseDialogFragment.Builder<VoiceConfirmDialog.Builder, VoiceConfirmDialog> {


        @Override
        public VoiceConfirmDialog build() {
            return VoiceConfirmDialog.newInstance(this);
        }
    }

}
