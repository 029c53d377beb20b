/*
 * Handles the second step of changing the bound phone. It shows where the code was sent, runs a
 * 60-second resend countdown, and checks the entered code with the presenter; a successful check
 * opens BindPhoneVerifyActivity in "bind" mode. A new code can be requested by SMS once the
 * countdown ends, or by voice through a confirm dialog; both go through getVerifyCode, with
 * "message" or "audio". countDownTimer is shared by initUIData, the resend click and onDestroy.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.account.login.EditNameActivity;
import com.jalvavik.app.fm.domain.account.login.VoiceConfirmDialog;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.utils.KeyBordUtils;
import com.jalvavik.app.fm.view.CodeEditText;

public class BindPhoneVerifyStepTwoFragment extends BaseFragment implements BindContract.CheckPhoneCodeView, BindContract.UserInfoView, BindContract.VerifyCodeView {

    @BindView(R.id.tv_phoneNumer)
    TextView tvPhoneNumber;
    @BindView(R.id.et_login_verify_code)
    CodeEditText etLoginVerifyCode;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Set only through setPresenter; the text watcher and all clicks call through it.
     */
    BindContract.Presenter mPresenter;
    @BindView(R.id.tv_timer_count)
    TextView tvTimerCount;

    private String zipCode;
    private String phoneNumber;
    private String phoneStatus;

    /**
     * Stores the values under the "zip" and "phone" keys that initBundle reads back.
     */
    public static BindPhoneVerifyStepTwoFragment newInstance(String zipCode, String phoneNumber) {
        BindPhoneVerifyStepTwoFragment registerFragment = new BindPhoneVerifyStepTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zip", zipCode);
        bundle.putString("phone", phoneNumber);
        registerFragment.setArguments(bundle);
        return registerFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_verify_steptwo;
    }


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        phoneNumber = bundle.getString("phone");
        zipCode = bundle.getString("zip");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Opens the soft keyboard on the code field as soon as the widgets are set up.
        KeyBordUtils.showKeyboard(etLoginVerifyCode);
        initVoiceData();
        initUIData();
        etLoginVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six or more characters send the code to the check, which enables Next.
                if (s.length() > 5) {
                    // This fires on every edit while the length is at least six. Typing the sixth
                    // character sends one check, and deleting from seven characters back to six
                    // sends another.
                    mPresenter.checkPhoneCode(zipCode, phoneNumber, etLoginVerifyCode.getText().toString().trim());
                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void initUIData() {
        tvTimerCount.setBackground(getResources().getDrawable(R.drawable.send_msg_unenable_shape));
        tvTimerCount.setEnabled(false);
        String phoneFormat = "已发送至手机 %s";
        tvPhoneNumber.setText(String.format(phoneFormat, phoneNumber));

        // Runs 60,000 ms in total, with one onTick every 1,000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("TEST", "onTick - " + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
                // Integer division drops the fraction: 59,000 ms shows "(59)", and 58,400 ms shows
                // "(58)".
                tvTimerCount.setText(String.format("%s%s%d%s", getResources().getString(R.string.register_sms_hint), "(", millisUntilFinished / 1000, ")"));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the resend button is enabled and restyled with the
                // active background and theme text color.
                tvTimerCount.setEnabled(true);
                tvTimerCount.setText("重新发送");
                tvTimerCount.setBackground(getResources().getDrawable(R.drawable.send_msg_shape));
                tvTimerCount.setTextColor(getResources().getColor(R.color.theme_text_color));
                Log.i("TEST", "onFinish" + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
            }
        };
        countDownTimer.start();
    }

    /**
     * Null until initUIData runs, which is why onDestroy checks it before cancelling.
     */
    private CountDownTimer countDownTimer;

    @OnClick({R.id.tv_next, R.id.tv_voice, R.id.tv_timer_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_voice:
                // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants, giving a
                // full-width dialog of content height at the bottom.
                VoiceConfirmDialog.newBuilder().setSize(-1, -2)
                        .setGravity(Gravity.BOTTOM).build().setDialogResultListener(new DialogResultListener() {
                    @Override
                    public void result(Object o) {
                        // The result value is ignored: any confirmation requests a voice-call
                        // ("audio") code for the same number.
                        mPresenter.getVerifyCode(zipCode, phoneNumber, "audio");
                    }
                }).setDialogDismissListener(new DialogDismissListener() {
                    @Override
                    public void dismiss(DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                    }
                }).show(getActivity().getSupportFragmentManager(), "VoiceConfirmDialog");
                break;
            case R.id.tv_timer_count:
                // Cancelling and then starting restarts the countdown from 60 seconds. The button
                // stays enabled until onVerifyCodeSuccess disables it.
                countDownTimer.cancel();
                mPresenter.getVerifyCode(zipCode, phoneNumber, "message");
                countDownTimer.start();
                break;
            case R.id.tv_next:
                // The code is trimmed before the check. Only a code the check accepts moves on to
                // the new phone.
                mPresenter.checkPhoneCode(zipCode, phoneNumber, etLoginVerifyCode.getText().toString().trim());
                break;
        }
    }


    public void initVoiceData() {
        // The span covers characters 11 to 15 of the resource string, which therefore must have at
        // least 16 characters or setSpan throws. Its click does nothing; it only colors that
        // range.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.login_no_verify_code));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);
            }
        }, 11, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvVoice.setText(spannableString);
        tvVoice.setMovementMethod(LinkMovementMethod.getInstance());
        tvVoice.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void userInfoSuccess() {

    }

    @Override
    public void userInfoFailed() {

    }

    @Override
    public void onVerifyCodeSuccess() {
        // A successful request greys out and disables the resend button; the countdown's onFinish
        // enables it again.
        tvTimerCount.setTextColor(getResources().getColor(R.color.color_666666));
        tvTimerCount.setBackground(getResources().getDrawable(R.drawable.send_msg_unenable_shape));
        tvTimerCount.setEnabled(false);
    }

    @Override
    public void onVerifyCodeFailed() {
    }

    @Override
    public void checkPhoneCodeSuccess(String status) {
        // The status from a successful check is kept in phoneStatus.
        phoneStatus = status;
        // The current phone's code was accepted: the new phone is entered next.
        BindPhoneVerifyActivity.start(getActivity(), "bind");

    }

    @Override
    public void checkPhoneCodeFailed() {

    }

    @Override
    public void setPresenter(BindContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int strId) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyBordUtils.hideKeyboard(this);
        // Cancelling stops onTick and onFinish from updating views after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
