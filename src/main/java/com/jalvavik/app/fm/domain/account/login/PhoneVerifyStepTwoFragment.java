/*
 * Second step of phone verification: it shows the number the SMS code went to, runs a 60-second
 * resend countdown, and submits the typed code to the presenter. The presenter reports back
 * through the LoginContract view callbacks, and checkPhoneCodeSuccess branches on verifyType and
 * the returned status. In "logout" mode it looks up companies and either opens the unbind screen
 * or confirms a personal account cancellation. Otherwise a "login" status opens MainActivity, and
 * any other status asks the presenter for registration info, whose answer arrives in
 * registInfoSucess. mPresenter must be set through setPresenter before user input, because the
 * text watcher and click handlers call it directly.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.CompanyList;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.mine.bindaccount.UnbindActivity;
import com.jalvavik.app.fm.domain.mine.bindaccount.UnbindDialog;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.KeyBordUtils;
import com.jalvavik.app.fm.view.CodeEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PhoneVerifyStepTwoFragment extends BaseFragment implements LoginContract.CheckPhoneCodeView, LoginContract.UserInfoView, LoginContract.VerifyCodeView, LoginContract.RegistInfoView {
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
     * Set only through setPresenter; every verification, resend and registration request goes
     * through it.
     */
    LoginContract.Presenter mPresenter;
    private String phoneNumber;
    private String zipCode;
    /**
     * When "logout", the next button is hidden and a successful code check starts account
     * cancellation instead of login.
     */
    private String verifyType;
    /**
     * Holds the status from the last successful code check; the shown code only writes it.
     */
    private String phoneStatus;
    private CountDownTimer countDownTimer;

    /**
     * The bundle keys must match the ones initBundle reads back.
     */
    public static PhoneVerifyStepTwoFragment newInstance(String verifyType,String zip,String phone){
        PhoneVerifyStepTwoFragment fragment = new PhoneVerifyStepTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("verifyType",verifyType);
        bundle.putString("zip",zip);
        bundle.putString("phone",phone);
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
        verifyType = bundle.getString("verifyType");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        KeyBordUtils.showKeyboard(etLoginVerifyCode);
        initVoiceData();
        initUIData();
        etLoginVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than five characters means six or more. Each edit at that length submits
                // again, so typing the sixth digit sends one check, and deleting back to five
                // disables next.
                if(s.length()>5){
                    mPresenter.checkPhoneCode(zipCode, phoneNumber,etLoginVerifyCode.getText().toString().trim());
                    tvNext.setEnabled(true);
                }else{
                    tvNext.setEnabled(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void initUIData(){
        if("logout".equals(verifyType)){
            tvNext.setVisibility(View.GONE);
        }
        // The resend button starts disabled with the inactive background, and onFinish re-enables
        // it.
        tvTimerCount.setBackground(getResources().getDrawable(R.drawable.send_msg_unenable_shape));
        tvTimerCount.setEnabled(false);
        String phoneNumberStr = "已发送至手机 ";
        tvPhoneNumber.setText(phoneNumberStr + phoneNumber);
        // Counts 60000 ms in 1000 ms steps. onTick shows whole seconds by integer division, so
        // 42999 ms shows 42 after the hint text, in parentheses.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("TEST", "onTick - " + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
                tvTimerCount.setText(String.format("%s%s%d%s",getResources().getString(R.string.register_sms_hint),"(" ,
                        millisUntilFinished / 1000,")"));
            }
            @Override
            public void onFinish() {
                // Once the countdown ends, the user may request a new SMS code.
                tvTimerCount.setEnabled(true);
                tvTimerCount.setText("重新发送");
                tvTimerCount.setBackground(getResources().getDrawable(R.drawable.send_msg_shape));
                tvTimerCount.setTextColor(getResources().getColor(R.color.theme_text_color));
                Log.i("TEST", "onFinish" + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
            }
        };
        countDownTimer.start();
    }

    @OnClick({R.id.tv_timer_count,R.id.tv_voice,R.id.tv_next})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_timer_count:
                BuryingPointUtils.Send_Code("再次发送");
                // Cancelling before start restarts the countdown from the full 60 seconds rather
                // than running a second timer.
                countDownTimer.cancel();
                mPresenter.getVerifyCode(zipCode, phoneNumber,"message");
                countDownTimer.start();
                break;
            case R.id.tv_voice:
                BuryingPointUtils.Send_Code("语音获取");
                // The voice request only goes out after the dialog reports a result, and it does
                // not restart the countdown.
                VoiceConfirmDialog.newBuilder().setSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setGravity(Gravity.BOTTOM)
                        .build().setDialogResultListener(new DialogResultListener() {
                    @Override
                    public void result(Object result) {
                        mPresenter.getVerifyCode(zipCode, phoneNumber,"audio");
                    }
                }).setDialogDismissListener(new DialogDismissListener() {
                    @Override
                    public void dismiss(DialogFragment dialog) {
                        dialog.dismiss();
                    }
                }).show(getActivity().getSupportFragmentManager(),"VoiceConfirmDialog");
                break;
            case R.id.tv_next:
                // Performs the same check as the text watcher, for a user who taps next instead of
                // finishing the input.
                mPresenter.checkPhoneCode(zipCode, phoneNumber,etLoginVerifyCode.getText().toString().trim());
                break;
        }
    }

    public void initVoiceData(){
        // Colours characters 11 to 15 (the end index 16 is exclusive) with the theme colour and no
        // underline; their click does nothing. setSpan throws if the string is shorter than 16
        // characters.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.login_no_verify_code));
        ClickableSpan protectClick = new ClickableSpan() {
            @Override public void onClick(View widget) {
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(protectClick, 11, 16,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvVoice.setText(spannableString);
        // LinkMovementMethod makes the TextView dispatch span clicks, and the transparent
        // highlight hides the pressed colour.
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
        // After a code is sent, the resend button is greyed and disabled until the countdown's
        // onFinish restores it.
        tvTimerCount.setTextColor(getResources().getColor(R.color.color_666666));
        tvTimerCount.setBackground(getResources().getDrawable(R.drawable.send_msg_unenable_shape));
        tvTimerCount.setEnabled(false);
    }

    @Override
    public void onVerifyCodeFailed() {
    }

    /**
     * Whatever the status, it opens the main screen, closes the one-key login page and notifies
     * through the host, which must be an AccountBaseActivity or the cast throws.
     */
    @Override
    public void registInfoSucess(String status) {
        MainActivity.start(getActivity());
        OneKeyLoginManager.getInstance().finishAuthActivity();
        ((AccountBaseActivity) getBaseActivity()).sendLocalReceiver();
    }

    @Override
    public void registInfoFailed() {

    }

    @Override
    public void checkPhoneCodeSuccess(String status) {
        // In logout mode, a correct code leads to the company lookup, not to login, and
        // phoneStatus is left unchanged.
        if("logout".equals(verifyType)){
            getBusinessList();
            return;
        }
        phoneStatus = status;
        // "login" means the account already exists. Any other status goes to registInfo, and its
        // success callback performs the same navigation as this branch.
        if("login".equals(status)){
            tvNext.setText("登录");
            if (getActivity() != null) {
                MainActivity.start(getActivity());
            }
            OneKeyLoginManager.getInstance().finishAuthActivity();
            ((AccountBaseActivity) getBaseActivity()).sendLocalReceiver();
        }else {
           mPresenter.registInfo(zipCode, phoneNumber);
           tvNext.setText("下一步");
        }
    }
    /*企业列表展示*/
    private void getBusinessList() {
        Map<String, String> map = new HashMap<>();
        // A non-empty list means a corporate account, which opens UnbindActivity in mode 2 with
        // the list. A null or empty list means a personal account, which gets a confirm dialog.
        ApiService.getAsync( true, "/api/user/get-szsxy-corp", map, new DialogNetCallBack<List<CompanyList>>(new JsonGenericsSerializator(), getActivity(), true) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(List<CompanyList> response, boolean isCache, int id) {
                if (response!=null&&response.size()>0){
                    //如果是企业账号
                    UnbindActivity.start(requireActivity(), 2,response);
                    getActivity().finish();
                }else{
                    //如果是个人账号
                    int width = ScreenUtils.getWidth(XDJYApplication.context()) - DensityUtil.dip2px(60);
                    // Confirming calls logout(); dismissing closes the dialog and finishes the
                    // host activity.
                    UnbindDialog.newBuilder()
                            .setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setGravity(Gravity.CENTER)
                            .build().setDialogResultListener(new DialogResultListener() {
                        @Override
                        public void result(Object result) {
                            //个人账号不需要验证，直接注销
                            logout();
                        }
                    }).setDialogDismissListener(new DialogDismissListener() {
                        @Override
                        public void dismiss(DialogFragment dialog) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).show(getActivity().getSupportFragmentManager(), "UnbindConfirmDialog");
                }
            }
        }, this);
    }

    private void logout() {
        Map<String, String> map = new HashMap<>();
        // Calls the cancellation endpoint through the no-token request variant. On success it
        // opens UnbindActivity in mode 3 and finishes the host, and errors go to the base
        // callback's handling.
        ApiService.getNoTokenAsync(true, "/api/user/cancellation-account", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), getActivity(), true) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                UnbindActivity.start(requireActivity(), 3);
                getActivity().finish();
            }
        }, this);
    }

    @Override
    public void checkPhoneCodeFailed() {

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int strId) {
    }

    /**
     * Cancelling the timer stops ticks from updating views after destroy; the null check covers
     * destruction before initWidget created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyBordUtils.hideKeyboard(this);
        if (countDownTimer!=null)
            countDownTimer.cancel();
    }
}
