/*
 * Shows a dialog that asks for the SIP password when CmmSIPCallManager reports that one is needed,
 * and passes what the user enters to the manager's registrar. The static show method checks that
 * need, sets the manager's auto-shown flag and adds the fragment under its class name, the same
 * tag getPasswordInputDialog looks up. Each instance subscribes a registration listener when
 * constructed and removes it in onDestroy, which also clears the flag. A result that reports
 * registered dismisses the dialog. onCreateDialog builds either a notice with a single OK button
 * or a password form, depending on isCloudPBXEnabled.
 */
package com.belrozo.videobox.view.sip;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.sip.CmmSIPCallRegResult;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class PasswordInputDialog extends ZMDialogFragment {
    
    /**
     * Called from the negative button of either dialog form; it may be null, so both click
     * handlers check it first.
     */
    private OnCancelClickListener mOnCancelClickListener;
    
    private EditText mEdtPassword;
    /**
     * Stays null until onStart fetches it from the built dialog, so the text watcher must tolerate
     * null.
     */
    private Button mPositiveButton;
    private TextView mTitleView;
    
    public static interface OnCancelClickListener{
        public void OnCancelClick();
    }

    /**
     * Reacts to any registration result the manager delivers and does not check which request
     * produced it; a registered result dismisses this dialog, and other results leave it open.
     */
    private SIPCallEventListenerUI.SimpleSIPCallEventListener mListener = new SIPCallEventListenerUI.SimpleSIPCallEventListener(){
        @Override
        public void OnRegisterResult(CmmSIPCallRegResult result) {
            super.OnRegisterResult(result);
            if(result.isRegistered()){
                dismiss();
            }
        }
    };
    
    /**
     * Subscribing here means the instance hears results from creation until onDestroy.
     * setCancelable(false) keeps back presses and outside touches from dismissing it, so the user
     * must pick a button.
     */
    public PasswordInputDialog(){
        CmmSIPCallManager.getInstance().addListener(mListener);
        setCancelable(false);
    }
    
    /**
     * Returns null for a null activity and also when no fragment carries this class-name tag. The
     * cast assumes that tag is used only for this class.
     */
    public static PasswordInputDialog getPasswordInputDialog(final FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            return null;
        }
        return (PasswordInputDialog) fragmentActivity.getSupportFragmentManager().findFragmentByTag(
                PasswordInputDialog.class.getName());
    }

    /**
     * Returns null without showing anything when the activity is null or no password is needed.
     * The flag set here stays true until onDestroy resets it.
     */
    public static PasswordInputDialog show(final ZMActivity zmActivity) {
        if (zmActivity == null) {
            return null;
        }
        if (!CmmSIPCallManager.getInstance().needInputPassword()) {
            return null;
        }
        CmmSIPCallManager.getInstance().setHasAutoShowPasswordInputDialog(true);
        PasswordInputDialog passwordInputDialog = new PasswordInputDialog();
        Bundle args = new Bundle();
        passwordInputDialog.setArguments(args);
        passwordInputDialog.show(zmActivity.getSupportFragmentManager(),
                PasswordInputDialog.class.getName());
        return passwordInputDialog;
    }
    
    public void setOnCancelClick(OnCancelClickListener cancelClickListener){
        mOnCancelClickListener = cancelClickListener;
    }
    /**
     * The buttons exist only after the dialog is created, so the initial enabled state is set here
     * from the current text length; an empty field starts disabled. The cast relies on
     * onCreateDialog building a ZMAlertDialog in both branches.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog mDlg = getDialog();
        if (mDlg != null) {
            mPositiveButton = ((ZMAlertDialog) mDlg).getButton(Dialog.BUTTON_POSITIVE);
            if (mPositiveButton != null) {
                mPositiveButton.setEnabled(mEdtPassword.length() > 0);
            }
        }
    }
    
    /**
     * The listener is removed before super.onDestroy, so no registration result can call dismiss
     * during teardown; the auto-shown flag is cleared last.
     */
    @Override
    public void onDestroy() {
        CmmSIPCallManager.getInstance().removeListener(mListener);
        super.onDestroy();
        CmmSIPCallManager.getInstance().setHasAutoShowPasswordInputDialog(false);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        // The view is inflated and its title and field are looked up in both branches, although
        // only the password branch attaches it to the dialog.
        View view = View.inflate(getActivity(), R.layout.zm_sip_input_passwd, null);
        mEdtPassword = (EditText)view.findViewById(R.id.edtPassword);
        mTitleView = (TextView)view.findViewById(R.id.title);
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            // Keeps OK enabled only while text is present; deleting the last character disables it
            // again.
            @Override
            public void afterTextChanged(Editable s) {
                if (mPositiveButton == null) {
                    return;
                }
                mPositiveButton.setEnabled(s.length() > 0);
            }
        });

        
        // In this branch the password field is hidden and no content view is attached, so the only
        // button is a negative one labelled OK that runs the cancel callback.
        if (CmmSIPCallManager.getInstance().isCloudPBXEnabled()) {
            mTitleView.setText(R.string.zm_sip_pbx_403_27110);
            mEdtPassword.setVisibility(View.GONE);
            return new ZMAlertDialog.Builder(getActivity())
            .setTitle(R.string.zm_sip_pbx_403_27110)
            .setNegativeButton(R.string.zm_btn_ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if(mOnCancelClickListener != null){
                                mOnCancelClickListener.OnCancelClick();
                            }
                        }
                }).create();
        }
        mTitleView.setText(R.string.zm_sip_wrong_password_403_msg_73824);
        mEdtPassword.setVisibility(View.VISIBLE);
        
        return new ZMAlertDialog.Builder(getActivity())
            .setView(view)
            .setNegativeButton(R.string.zm_btn_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if(mOnCancelClickListener != null){
                                mOnCancelClickListener.OnCancelClick();
                            }
                            UIUtil.closeSoftKeyboard(getActivity(), mEdtPassword);
                        }
                    })
            .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                // These guards repeat the enabled-state rule, so a null field or empty text never
                // reaches the registrar.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mEdtPassword == null) {
                        return;
                    }
                    String password = mEdtPassword.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        return;
                    }
                    
                    // Dismissal on success is left to mListener, which waits for a registered
                    // result.
                    doSipRegister(password);
                    UIUtil.closeSoftKeyboard(getActivity(), mEdtPassword);
                }
            }).create();

    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Sends the raw password string to the manager's registrar.
     */
    private void doSipRegister(String password){
        CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
        sipCallManager.registrar(password);
    }
    
}
