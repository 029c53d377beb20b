/*
 * Runs a two-step phone sign-in dialog. The user picks a country calling code, enters a number and
 * asks for an SMS or voice code, then types the code, which is checked as soon as the code view
 * reports complete input. Clicks and listeners call the LoginContract presenter created in
 * setView, and the presenter answers through the view callbacks implemented here. Those callbacks
 * swap the number panel (llFirst) for the code panel (clNext), start the 60-second resend
 * countdown and dismiss the dialog once login or registration succeeds. zipCode, phoneString,
 * isSelect and the cached agreement texts are shared between the UI listeners and the presenter
 * callbacks.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.AgreementsBean;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.KeyBordUtils;
import com.jalvavik.app.fm.utils.SoftKeyBoardListener;
import com.jalvavik.app.fm.utils.ToastUtils;
import com.jalvavik.app.fm.widget.VerifyCodeView;
import com.jalvavik.app.fm.wxapi.PhoneEditText;

/**
 * One fragment acts as all four LoginContract views, so a single presenter instance reports
 * verify-code, code-check, agreement and registration results back to it.
 */
public class PhoneVerifyDialogFragment extends NewBaseDialogFragment implements LoginContract.VerifyCodeView,
        LoginContract.CheckPhoneCodeView, LoginContract.AgreementsView, LoginContract.RegistInfoView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.next_title)
    TextView nextTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.tv_click)
    TextView tvClick;
    @BindView(R.id.tv_timer_count)
    TextView tvTimerCount;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.et_login_username)
    PhoneEditText etLoginUserName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_get_voice)
    TextView tvGetVoice;
    @BindView(R.id.et_login_verify_code)
    VerifyCodeView etLoginVerifyCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    /**
     * Created in initUIData during setView, started whenever the code panel opens, and cancelled
     * on back, close and onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Last text reported by the PhoneEditText listener; it is the number sent to the presenter for
     * code requests, code checks and registration.
     */
    private String phoneString;
    /**
     * Comes from the builder; "bind" hides the agreement, checkbox and WeChat entry, and any other
     * value shows the login variant.
     */
    private String verifyType;
    LoginContract.Presenter mPresenter;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.ct_next)
    ConstraintLayout clNext;
    @BindView(R.id.iv_tips)
    ImageView ivTips;
    @BindView(R.id.ll_bottom)
    ConstraintLayout llBottom;
    @BindView(R.id.content)
    LinearLayout llContent;
    @BindView(R.id.tv_zip_code)
    TextView tvZipCode;
    /**
     * Gates the SMS, voice and WeChat actions; while false those actions call startAnimal instead
     * of proceeding.
     */
    private boolean isSelect;//是否同意协议
    /**
     * Country calling code without the leading '+'; "86" turns on the 11-digit check in
     * onTextChange and setVeriCode(true) on the phone field.
     */
    public String zipCode = "86";
    /**
     * Agreement texts cached after the first successful fetch; while title or content is empty, a
     * tap on the link asks the presenter again.
     */
    private String serviceAgreementTitle, serviceAgreementContent, secretsAgreementContent, secretsAgreementTitle;
    private int mButtonHeight;
    private ViewTreeObserver.OnGlobalLayoutListener mMListener;
    private ViewTreeObserver mTreeObserver;


    public static PhoneVerifyDialogFragment.Builder newBuilder() {
        return new PhoneVerifyDialogFragment.Builder();
    }

    /**
     * Starts from the base builder's argument bundle, then adds verifyType so setView can choose
     * bind or login mode.
     */
    public static PhoneVerifyDialogFragment newInstance(PhoneVerifyDialogFragment.Builder builder) {
        PhoneVerifyDialogFragment fragment = new PhoneVerifyDialogFragment();
        Bundle bundle = getArgumentBundle(builder);
        bundle.putString("verifyType", builder.getVerifyType());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * ButterKnife must bind before any view field is touched, and the presenter must exist before
     * the listeners below can fire, because they call it directly.
     */
    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_phone_verify, container, false);
        ButterKnife.bind(this, view);
        mPresenter = new LoginPresenter(this, this, this, this, getActivity());
        // verifyType is read back from the "verifyType" entry that newInstance writes into the
        // arguments bundle.
        if (getArguments() != null) {
            verifyType = getArguments().getString("verifyType");
        }
        // In bind mode the agreement is treated as already accepted, so the get-code and voice
        // actions work even though the checkbox is hidden.
        if ("bind".equals(verifyType)) {
            tvTitle.setText("关联手机号");
            tvAgreement.setVisibility(View.GONE);
            isSelect = true;
            cb.setVisibility(View.GONE);
            ivWechat.setVisibility(View.GONE);
        } else {
            tvTitle.setText("登录注册解锁更多精彩内容");
            tvAgreement.setVisibility(View.VISIBLE);
            ivWechat.setVisibility(View.VISIBLE);
        }
        setSoftKeyBoradListener();


        // Matches the default zipCode of "86"; the zip code result listener switches this flag
        // when another country is chosen.
        etLoginUserName.setVeriCode(true);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the box hides the warning tip; unchecking leaves ivTips as it is.
                isSelect = b;
                if (b)
                    ivTips.setVisibility(View.INVISIBLE);
            }
        });

        // Fires once the code view is full; the code goes to checkPhoneCode with the current
        // zipCode and phoneString, and checkPhoneCodeSuccess handles the outcome.
        etLoginVerifyCode.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String text = etLoginVerifyCode.getEditContent();
                if (text != null && mPresenter != null) {
                    mPresenter.checkPhoneCode(zipCode, phoneString, text);
                }
            }

            @Override
            public void invalidContent() {

            }
        });

        etLoginVerifyCode.clearContent();


        etLoginUserName.setOnPhoneEditTextChangeListener(new PhoneEditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean b) {
                // For +86, the get-code button is enabled only for exactly 11 characters starting
                // with '1'; 10 characters, or 11 starting with '2', leave it disabled. Any other
                // country enables it for any non-empty text.
                Log.d("******", text);
                phoneString = text;
                int length = text.length();
                if (length > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                    ivWechat.setVisibility(View.GONE);
                    tvGetVoice.setVisibility(View.VISIBLE);
                    if ("86".equals(zipCode)) {
                        if (text.charAt(0) == '1' && length == 11) {
                            tvGetCode.setSelected(true);
                            tvGetCode.setTextColor(getResources().getColor(R.color.white));
                            tvGetCode.setEnabled(true);
                        } else {
                            tvGetCode.setSelected(false);
                            tvGetCode.setTextColor(getResources().getColor(R.color.color_C5C5C5));
                            tvGetCode.setEnabled(false);
                        }
                    } else {
                        tvGetCode.setSelected(true);
                        tvGetCode.setTextColor(getResources().getColor(R.color.white));
                        tvGetCode.setEnabled(true);
                    }
                } else {
                    tvGetCode.setSelected(false);
                    tvGetCode.setTextColor(getResources().getColor(R.color.color_C5C5C5));
                    tvGetCode.setEnabled(false);
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        // Returning false lets the touch continue to the edit text, so focus and cursor placement
        // still happen.
        etLoginUserName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ivWechat.setVisibility(View.GONE);
                tvGetVoice.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // The timer must exist before any click can call countDownTimer.start().
        initUIData();
        initAgreementInfo();
        tvZipCode.setText("+" + zipCode);
        return view;
    }

    /**
     * Finds both bracketed titles in the login_agreements string and makes each one a link. A tap
     * opens the cached text directly or fetches it through the presenter, whose success callback
     * caches the text and opens it.
     */
    public void initAgreementInfo() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.login_agreements));
        String string_one, string_two;
        string_one = "《服务使用协议》";
        string_two = "《隐私政策》";
        // The resource string must contain both titles; otherwise indexOf returns -1 and setSpan
        // would be given a negative start.
        int indexOneStart = spannableString.toString().indexOf(string_one);
        int indexTwoStart = spannableString.toString().indexOf(string_two);

        // This span covers "《隐私政策》" and opens the secrets agreement, while the second span
        // covers "《服务使用协议》" and opens the service agreement.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the theme color without an underline.
                ds.setColor(getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(secretsAgreementContent) && !TextUtils.isEmpty(secretsAgreementTitle)) {
                    ContentRedirectActivity.start(getActivity(), String.valueOf(secretsAgreementTitle), String.valueOf(secretsAgreementContent));
                } else
                    mPresenter.getSecretsAgreementInfo();
            }

        }, indexTwoStart, indexTwoStart + string_two.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(serviceAgreementContent) && !TextUtils.isEmpty(serviceAgreementTitle)) {
                    ContentRedirectActivity.start(getActivity(), String.valueOf(serviceAgreementTitle), String.valueOf(serviceAgreementContent));
                } else
                    mPresenter.getServiceAgreementInfo();
            }

        }, indexOneStart, indexOneStart + string_one.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
        // Without LinkMovementMethod, ClickableSpan never receives taps; the transparent highlight
        // removes the pressed background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());//跟TextView text 绑定
        tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Keyboard visibility drives the bottom row: shown hides WeChat and shows the voice option
     * after 500 ms, and hidden reverses both at once.
     */
    private void setSoftKeyBoradListener() {
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                llBottom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivWechat.setVisibility(View.GONE);
                        tvGetVoice.setVisibility(View.VISIBLE);
                    }
                }, 500);

            }

            @Override
            public void keyBoardHide(int height) {
                ivWechat.setVisibility(View.VISIBLE);
                tvGetVoice.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Counts down 60 s in 1 s ticks. Each tick shows the whole seconds left, so 42500 ms remaining
     * shows 42. On finish the countdown text is replaced by tvClick, which offers a resend.
     */
    public void initUIData() {
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("TEST", "onTick - " + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
                tvTimerCount.setText(String.format("%d秒后重新获取验证码", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvTimerCount.setVisibility(View.GONE);
                tvClick.setVisibility(View.VISIBLE);
                Log.i("TEST", "onFinish" + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
            }
        };
    }


    @OnClick({R.id.iv_down_pop, R.id.tv_get_code, R.id.iv_close, R.id.iv_clear, R.id.iv_back,
            R.id.iv_wechat, R.id.tv_click, R.id.tv_get_voice, R.id.tv_zip_code})
    public void onClick(View view) {
        switch (view.getId()) {
            // The picker's result stores the new code, switches the phone field's +86 formatting
            // and updates the label. The get-code button keeps the state set by the last
            // onTextChange.
            case R.id.iv_down_pop:
            case R.id.tv_zip_code:
                ZipCodeDialogFragment
                        .newBuilder()
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(349))
                        .setZipCode(zipCode)
                        .setGravity(Gravity.BOTTOM)
                        .build()
                        .setDialogDismissListener(new DialogDismissListener() {
                            @Override
                            public void dismiss(DialogFragment dialog) {

                            }
                        })
                        .setDialogResultListener(new DialogResultListener<String>() {
                            @Override
                            public void result(String it) {
                                zipCode = it;
                                if ("86".equals(zipCode)) {
                                    etLoginUserName.setVeriCode(true);

                                } else {
                                    etLoginUserName.setVeriCode(false);
                                }

                                tvZipCode.setText("+" + zipCode);
                            }
                        })
                        .show(getActivity().getSupportFragmentManager(), "ZipCodeDialogFragment");
                break;
            // Returns to the number panel. The timer is cancelled and the label is reset to 60
            // seconds so the next start does not show a stale count.
            case R.id.iv_back:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                etLoginVerifyCode.clearContent();
                llFirst.setVisibility(View.VISIBLE);
                clNext.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                tvTimerCount.setText("60秒后重新获取验证码");
                tvTimerCount.setVisibility(View.VISIBLE);
                etLoginVerifyCode.clearContent();
                tvClick.setVisibility(View.GONE);
                tvTitle.setText("登录注册解锁更多精彩内容");
                etLoginUserName.requestFocus();
                etLoginUserName.setFocusable(true);
                etLoginUserName.setFocusableInTouchMode(true);
                break;
            case R.id.iv_clear:
                etLoginUserName.setText("");
                break;
            // Cancels the timer before dismissing; dismissAllowingStateLoss still works after the
            // activity has saved its state.
            case R.id.iv_close:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                etLoginVerifyCode.clearContent();
                etLoginUserName.requestFocus();
                etLoginUserName.setFocusable(true);
                etLoginUserName.setFocusableInTouchMode(true);
                dismissAllowingStateLoss();

                break;
            // Requests an SMS ("message") code and switches panels at once without waiting for the
            // presenter. onVerifyCodeSuccess then finds clNext visible and does not restart the
            // timer. Focus moves to the code view after 1000 ms.
            case R.id.tv_get_code:
                if (isSelect) {
                    mPresenter.getVerifyCode(zipCode, phoneString, "message");
                    llFirst.setVisibility(View.GONE);
                    clNext.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.VISIBLE);
                    tvTitle.setText("输入验证码");
                    nextTitle.setText("验证码已发送至 +" + zipCode + etLoginUserName.getText().toString().trim());
                    tvClick.setVisibility(View.GONE);
                    tvTimerCount.setVisibility(View.VISIBLE);
                    countDownTimer.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etLoginVerifyCode.setFocused();
                        }
                    }, 1000);
                } else {
                    startAnimal();
                }
                break;
            // Logs the event, starts WeChat login with callback and dismisses immediately; only
            // the callback reports success or failure.
            case R.id.iv_wechat:
                if (isSelect) {
                    BuryingPointUtils.Login_Wechat("登录页");
                    OpenBuilder.with(getActivity())
                            .useWechat("YOUR_WECHAT_APP_ID")
                            .login(callback);
                    dismissAllowingStateLoss();
                } else {
                    startAnimal();
                }

                break;
            // tvClick appears only after the countdown ends. Position 0 resends an SMS code,
            // position 1 opens the voice confirmation, and the sheet closes after either choice.
            case R.id.tv_click:
                //弹出上拉框：重新获取验证码或接听语音验证码
                final String[] stringItems = {"重新获取验证码", "接听语音验证码"};
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
                dialog.isTitleShow(false).show();
                dialog.itemTextColor(getResources().getColor(R.color.color_333333));
                dialog.cancelText(getResources().getColor(R.color.theme_text_color));
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                mPresenter.getVerifyCode(zipCode, phoneString, "message");
                                break;
                            case 1:
                                useVoice();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_get_voice:

                // An empty number stops here with a toast before the agreement check runs.
                if (etLoginUserName.getText().toString().trim().isEmpty()) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }


                if (isSelect) {
                    useVoice();
                } else {
                    startAnimal();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 晃动和提示
     */
    public void startAnimal() {
        if (ivTips.getVisibility() != View.VISIBLE) {
            ivTips.setVisibility(View.VISIBLE);
        } else {
            TranslateAnimation animation = new TranslateAnimation(0, 5, 0, 0);
            animation.setInterpolator(new OvershootInterpolator());
            animation.setDuration(100);
            animation.setRepeatCount(2);
            animation.setRepeatMode(Animation.REVERSE);
            ivTips.startAnimation(animation);
        }

    }

    /**
     * Asks the user to confirm a voice call; on confirmation an "audio" code is requested, unless
     * the phone field is empty.
     */
    private void useVoice() {
        VoiceConfirmDialog
                .newBuilder()
                .setSize(DensityUtil.dip2px(300), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .build()
                .setDialogResultListener(new DialogResultListener<Object>() {
                    @Override
                    public void result(Object o) {
                        String phone = etLoginUserName.getText().toString().trim();
                        if (!TextUtils.isEmpty(phone)) {
                            mPresenter.getVerifyCode(zipCode, phoneString, "audio");
                        } else {
                            XDJYApplication.showToast("请输入手机号码");
                        }
                    }
                }).setDialogDismissListener(new DialogDismissListener() {
            @Override
            public void dismiss(DialogFragment dialog) {
                dialog.dismiss();
            }
        }).show(getActivity().getSupportFragmentManager(), "VoiceConfirmDialog");
    }


    /**
     * Success clears the cached user data and failure shows login_hint; the dialog has already
     * been dismissed by then.
     */
    private OpenBuilder.Callback callback = new OpenBuilder.Callback() {
        @Override
        public void onSuccess() {
            AccountHelper.clearUserCache();
        }

        @Override
        public void onFailed() {
            BaseApplication.showToast(R.string.login_hint);
        }

    };


    /**
     * Replaces the presenter that setView created, so later clicks and listeners use the one
     * passed in.
     */
    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int str) {

    }

    /**
     * Caches the fetched text so the next tap on the privacy link opens it without another
     * request.
     */
    @Override
    public void onSecretsAgreementsInfoSuccess(AgreementsBean data) {
        secretsAgreementContent = data.getContent();
        secretsAgreementTitle = data.getTitle();
        ContentRedirectActivity.start(this.getActivity(), String.valueOf(data.getTitle()), String.valueOf(data.getContent()));
    }

    @Override
    public void onSecretsAgreementsInfoFailed() {

    }

    /**
     * "register" leads to registInfo with the same zip code and number, and registInfoSucess then
     * dismisses; "login" dismisses at once. Any other type leaves the dialog open.
     */
    @Override
    public void checkPhoneCodeSuccess(String type) {
        if ("register".equals(type)) {
            mPresenter.registInfo(zipCode, phoneString);
        } else if ("login".equals(type)) {
            dismissAllowingStateLoss();
        }

    }

    @Override
    public void checkPhoneCodeFailed() {

    }

    @Override
    public void registInfoSucess(String info) {
        dismissAllowingStateLoss();
    }

    @Override
    public void registInfoFailed() {

    }

    /**
     * Caches the service agreement the same way as the privacy one, then opens it.
     */
    @Override
    public void onServiceAgreementsInfoSuccess(AgreementsBean data) {
        serviceAgreementTitle = data.getTitle();
        serviceAgreementContent = data.getContent();
        ContentRedirectActivity.start(this.getActivity(), String.valueOf(data.getTitle()), String.valueOf(data.getContent()));
    }

    @Override
    public void onServiceAgreementsInfoFailed() {

    }

    /**
     * Switches panels only when the code panel is not yet shown, for example after a voice request
     * from the number panel. When the panel is already visible, as on an SMS request or a resend,
     * the timer is not restarted here. The toast, voice option and keyboard apply in every case.
     */
    @Override
    public void onVerifyCodeSuccess() {
        if (clNext.getVisibility() != View.VISIBLE) {
            llFirst.setVisibility(View.GONE);
            clNext.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            tvTitle.setText("输入验证码");
            nextTitle.setText("验证码已发送至 +" + zipCode + etLoginUserName.getText().toString().trim());
            etLoginVerifyCode.clearContent();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etLoginVerifyCode.setFocused();
                }
            }, 1000);
            tvClick.setVisibility(View.GONE);
            tvTimerCount.setVisibility(View.VISIBLE);
            countDownTimer.start();
        }
        XDJYApplication.showToast("验证码已发送，请注意接收");
        tvGetVoice.setVisibility(View.VISIBLE);
        KeyBordUtils.showKeyboard(etLoginVerifyCode);
    }

    @Override
    public void onVerifyCodeFailed() {

    }

    /**
     * Carries verifyType on top of the base builder's settings; build passes itself to
     * newInstance.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<PhoneVerifyDialogFragment.Builder, PhoneVerifyDialogFragment> {
        private String verifyType;

        public PhoneVerifyDialogFragment.Builder setVerifyType(String verifyType) {
            this.verifyType = verifyType;
            return this;
        }

        public String getVerifyType() {
            return verifyType;
        }

        @Override
        public PhoneVerifyDialogFragment build() {
            return newInstance(this);
        }
    }

    /**
     * Cancelling the timer stops ticks from touching views after destroy; the keyboard is hidden
     * so it does not stay up over the host screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        KeyBordUtils.hideKeyboard(this);

    }


}
