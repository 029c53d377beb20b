/*
 * Runs the code-entry step that binds a new phone number to the account. It reads zip and phone
 * from its arguments and starts a 60-second countdown that keeps the resend button off. It posts
 * the typed code to /api/personal/update-phone when six or more characters are entered or Next is
 * tapped. Text and voice resends go through mPresenter, and the presenter's callbacks either
 * change the resend button or move the user to the main or nickname screen. initUIData creates the
 * countdown timer, onClick restarts it and onDestroy cancels it.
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

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.EditNameActivity;
import com.jalvavik.app.fm.domain.account.login.LoginContract;
import com.jalvavik.app.fm.domain.account.login.VoiceConfirmDialog;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.KeyBordUtils;
import com.jalvavik.app.fm.view.CodeEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment implements three LoginContract views so that one presenter can report code checks,
 * user info and code-sending results to it.
 */
public class BindPhoneVerifyStepTwoTwoFragment extends BaseFragment implements LoginContract.CheckPhoneCodeView, LoginContract.UserInfoView,
        LoginContract.VerifyCodeView {

    @BindView(R.id.et_login_verify_code)
    CodeEditText etLoginVerifyCode;
    @BindView(R.id.tv_phoneNumer)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_timer_count)
    TextView tvTimerCount;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Set by the LoginPresenter that BindPhoneVerifyStepTwoTwoActivity builds for this fragment.
     */
    LoginContract.Presenter mPresenter;

    /**
     * Created in initUIData, restarted by the resend tap and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    private String phoneStatus;

    private String zipCode; // 区号
    private String phoneNumber; // 手机号

    /**
     * These argument keys must match the ones initBundle reads.
     */
    public static BindPhoneVerifyStepTwoTwoFragment newInstance(String zip, String phoneNumber) {
        BindPhoneVerifyStepTwoTwoFragment fragment = new BindPhoneVerifyStepTwoTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zip", zip);
        bundle.putString("phone", phoneNumber);
        fragment.setArguments(bundle);
        return fragment;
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
        KeyBordUtils.showKeyboard(etLoginVerifyCode);
        initVoiceData();
        initUIData();

        etLoginVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A length greater than 5 means six or more characters. Typing the sixth digit
                // submits the code and enables Next, and deleting back to five disables it. Every
                // later edit while the text has six or more characters submits the code again.
                if (charSequence.length() > 5) {
                    updatePhone();

                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void initUIData() {

        // The resend button starts greyed out and disabled, and only onFinish turns it back on.
        tvTimerCount.setBackground(getResources().getDrawable(R.drawable.send_msg_unenable_shape));
        tvTimerCount.setEnabled(false);
        tvPhoneNumber.setText("已发送至手机 " + phoneNumber);

        // The timer runs 60000 ms in 1000 ms steps. onTick shows whole seconds left by integer
        // division, so 59400 ms remaining shows 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("TEST", "onTick - " + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
                tvTimerCount.setText(String.format("%s%s%d%s", getResources().getString(
                        R.string.register_sms_hint), "(", (millisUntilFinished / 1000), ")"));
            }

            @Override
            public void onFinish() {
                tvTimerCount.setEnabled(true);
                tvTimerCount.setText("重新发送");
                tvTimerCount.setBackground(getResources().getDrawable(R.drawable.send_msg_shape));
                tvTimerCount.setTextColor(getResources().getColor(R.color.theme_text_color));
                Log.i("TEST", "onFinish" + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
            }
        };
        countDownTimer.start();
    }

    @OnClick({R.id.tv_timer_count, R.id.tv_voice, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            // Calling cancel and then start restarts the countdown from the full 60 seconds. The
            // button stays enabled until onVerifyCodeSuccess disables it.
            case R.id.tv_timer_count:
                //  重新发送
                countDownTimer.cancel();
                mPresenter.getVerifyCode(zipCode, phoneNumber, "message");
                countDownTimer.start();
                break;
            case R.id.tv_voice:
                // The voice code is requested only from the dialog's result callback, and the
                // dismiss listener only closes the dialog. Unlike a text resend, this path does
                // not restart the countdown.
                VoiceConfirmDialog.newBuilder()
                        .setSize(-1, -2)
                        .setGravity(Gravity.BOTTOM)
                        .build()
                        .setDialogResultListener(new DialogResultListener() {
                            @Override
                            public void result(Object result) {

                                // 语音验证码
                                mPresenter.getVerifyCode(zipCode, phoneNumber, "audio");
                            }
                        }).setDialogDismissListener(new DialogDismissListener() {
                    @Override
                    public void dismiss(DialogFragment dialog) {

                        dialog.dismiss();
                    }
                }).show(getActivity().getSupportFragmentManager(), "VoiceConfirmDialog");
                break;
            case R.id.tv_next:
                updatePhone();
                break;
        }
    }

    public void updatePhone() {
        // The request body is zip, phone and the trimmed contents of the code box.
        Map<String, String> map = new HashMap<>();
        map.put("zip", zipCode);
        map.put("phone", phoneNumber);
        map.put("code", etLoginVerifyCode.getText().toString().trim());
        ApiService.postAsync(true, "/api/personal/update-phone", map,
                new DialogNetCallBack<User>(new JsonGenericsSerializator(), getActivity(), false) {
                    @Override
                    public void onResponse(User response, boolean isCache, int id) {
                        // On success the phone on the currently cached user is set first, and then
                        // the cache is replaced with the server's User. The cast requires the host
                        // activity to be an AccountBaseActivity, or it throws ClassCastException.
                        User user = AccountHelper.getUser();
                        user.setPhone(phoneNumber);
                        AccountHelper.updateUserCache(response);
                        ((AccountBaseActivity) getActivity()).sendLocalReceiver();
                    }
                }, getActivity());
    }

    public void initVoiceData() {
        // The span covers character offsets 11 to 16 of this string resource. The resource
        // therefore needs at least 16 characters, or setSpan throws IndexOutOfBoundsException.
        SpannableString spString = new SpannableString(getResources().getString(R.string.login_no_verify_code));
        spString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Those characters take the theme colour and lose the default link underline.
                ds.setColor(getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);
            }
        }, 11, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvVoice.setText(spString);
        // LinkMovementMethod is what lets a ClickableSpan receive taps. The transparent highlight
        // hides the pressed-state colour.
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

        // After a successful send, the resend button goes back to the disabled grey state the
        // countdown starts in.
        tvTimerCount.setTextColor(getResources().getColor(R.color.color_666666));
        tvTimerCount.setBackground(getResources().getDrawable(R.drawable.send_msg_unenable_shape));
        tvTimerCount.setEnabled(false);
    }

    @Override
    public void onVerifyCodeFailed() {

    }

    @Override
    public void checkPhoneCodeSuccess(String status) {
        // Only the exact status "login" opens the main screen and sends the local broadcast. Any
        // other value, including null, opens the nickname screen with the zip and phone.
        phoneStatus = status;
        //登录或注册
        if ("login".equals(status)) {
            tvNext.setText("登录");
            MainActivity.start(getActivity());
            ((AccountBaseActivity) getBaseActivity()).sendLocalReceiver();
        } else {
            //注册到填写昵称页面
            EditNameActivity.start(getActivity(), zipCode, phoneNumber);
            tvNext.setText("下一步");
        }
    }

    @Override
    public void checkPhoneCodeFailed() {

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int str_id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initUIData created the timer.
        // Cancelling stops ticks that would otherwise keep updating views after destruction.
        KeyBordUtils.hideKeyboard(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
