/*
 * Runs the first step of phone login, registration or binding. The user types a number, may change
 * the dialing prefix in a bottom dialog, must accept the agreements, and then asks the presenter
 * for a verification code. The verifyType argument from newInstance decides the mode: "bind" hides
 * the agreement text, checkbox and WeChat button and counts consent as given. Presenter results
 * come back through the view callbacks, which cache the agreement texts and open them, or, once a
 * code is sent, hand the prefix and number to PhoneVerifyStepTwoActivity. setPresenter must run
 * before any click that reaches mPresenter.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.AgreementsBean;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.KeyBordUtils;
import com.jalvavik.app.fm.utils.ToastUtils;

public class PhoneVerifyFragment extends BaseFragment implements LoginContract.VerifyCodeView,LoginContract.AgreementsView{

    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.et_login_username)
    EditText etLoginUserName;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_zip_code)
    TextView tvZipCode;

    /**
     * Read back from the arguments in initBundle. Only the exact value "bind" selects binding
     * mode; any other value, including null, gives the login/registration layout and checks.
     */
    private String verifyType;  //登陆类型

    /**
     * Filled only by the agreement success callbacks. While either field of a pair is empty, a tap
     * on that link fetches the text again instead of opening it.
     */
    private String secretsAgreementTitle;//隐私政策标题
    private String secretsAgreementContent;//隐私政策内容
    private String serviceAgreementTitle;//用户服务
    private String serviceAgreementContent;//用户服务协议

    /**
     * Gates the send-code request in onClick. It starts false, follows the checkbox through its
     * listener, and is forced true in bind mode because the checkbox is hidden there.
     */
    private boolean cbChecked;//是否同意和用户协议

    LoginContract.Presenter mPresenter;
    /**
     * Dialing prefix without the "+" sign; it replaces the dialog result. Only while it equals the
     * default "86" does the number field demand the 11-digit rule in onTextChanged.
     */
    public String zipCode = "86";

    /**
     * Stores the type in the fragment arguments so it survives recreation; initBundle reads it
     * under the same "verifyType" key.
     */
    public static PhoneVerifyFragment newInstance( String verifyType) {
        PhoneVerifyFragment fragment = new PhoneVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("verifyType", verifyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_verify;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        verifyType = bundle.getString("verifyType");
    }

    /**
     * Turns the two bracketed titles inside R.string.login_agreements into tappable links. Both
     * titles must appear in that string, because their indexOf positions are used directly as span
     * bounds.
     */
    public void initAgreementInfo() {
        //超链接
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.login_agreements));
        String strService = "《服务使用协议》";
        String strSecrets = "《隐私政策》";
        int serviceStrStart = spannableString.toString().indexOf(strService);
        int secretsStrStart = spannableString.toString().indexOf(strSecrets);

        // Privacy-policy link. On the first tap nothing is cached, so it asks the presenter, and
        // onSecretsAgreementsInfoSuccess both caches and opens the page. Later taps open the
        // cached text with no request.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(secretsAgreementContent) || TextUtils.isEmpty(secretsAgreementTitle)) {
                    mPresenter.getSecretsAgreementInfo();
                } else {
                    ContentRedirectActivity.start(getActivity(), String.valueOf(secretsAgreementTitle), String.valueOf(secretsAgreementContent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 去掉多余的下划线
                ds.setColor(getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);


            }
        };
        // The span runs from the title's start to start plus its length. For example, a title
        // found at index 10 with 6 characters covers 10 to 16. Inclusive-inclusive means text
        // inserted at either edge would join the link.
        spannableString.setSpan(clickableSpan1, secretsStrStart, secretsStrStart + strSecrets.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Service-agreement link. It follows the same fetch-then-cache flow as the privacy link,
        // through getServiceAgreementInfo and onServiceAgreementsInfoSuccess.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(serviceAgreementContent) || TextUtils.isEmpty(serviceAgreementTitle)) {
                    mPresenter.getServiceAgreementInfo();
                } else {
                    ContentRedirectActivity.start(getActivity(), String.valueOf(serviceAgreementTitle),
                            String.valueOf(serviceAgreementContent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 去掉多余的下划线
                ds.setColor(getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan2, serviceStrStart, serviceStrStart + strService.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
        // Without a LinkMovementMethod the TextView does not pass touches to its ClickableSpans,
        // so the links would not respond.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置点击后的颜色为透明，否则会一直出现高亮
        tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Bind mode hides the consent UI and sets cbChecked, so tv_next is never blocked by the
        // agreement check.
        if("bind".equals(verifyType)){
            tvTitle.setText("关联手机号");
            tvAgreement.setVisibility(View.GONE);
            cb.setVisibility(View.GONE);
            cbChecked=true;
            ivWechat.setVisibility(View.GONE);
        }else{
            tvTitle.setText("登录/注册");
            tvAgreement.setVisibility(View.VISIBLE);
            ivWechat.setVisibility(View.VISIBLE);
        }
        etLoginUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With prefix "86", "13800000000" (starts with 1, 11 characters) enables the
                // button, while a 10-character or non-1 start disables it. Any other prefix
                // enables it for any non-empty text. The state is recomputed only on edits, not
                // when the prefix changes.
                int length=s.length();
                if(length>0){
                    if("86".equals(zipCode)){
                        if(s.charAt(0)=='1'&&length==11){
                            tvNext.setEnabled(true);
                        }else{
                            tvNext.setEnabled(false);
                        }
                    }else{
                        tvNext.setEnabled(true);
                    }
                }else{
                    tvNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbChecked=isChecked;
            }
        });
    }


    @OnClick({R.id.tv_next, R.id.iv_wechat,R.id.iv_down_pop,R.id.tv_zip_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_down_pop:
            case R.id.tv_zip_code:
                // The bottom sheet is full width, 349dp tall converted to pixels, and opens with
                // the current prefix. Its result replaces zipCode and the "+" label, and the
                // dismiss callback does nothing.
                ZipCodeDialogFragment.newBuilder()
                        .setSize(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(349))
                        .setZipCode(zipCode)
                        .setGravity(Gravity.BOTTOM)
                        .build()
                        .setDialogDismissListener(new DialogDismissListener() {
                            @Override
                            public void dismiss(DialogFragment dialogFragment) {

                            }
                        })
                        .setDialogResultListener(new DialogResultListener<String>() {
                            @Override
                            public void result(String data) {
                                zipCode = data;
                                tvZipCode.setText("+" + zipCode);
                            }
                        })
                        .show(getActivity().getSupportFragmentManager(), "ZipCodeDialogFragment");
                break;

            case R.id.iv_wechat:
                // Logs an analytics event before starting WeChat login. A failed login shows the
                // login hint toast, and success clears the cached user data through AccountHelper.
                BuryingPointBean buryingPointBean = new BuryingPointBean();
                buryingPointBean.setWechat_login_type("手机登录页 微信登录");
                buryingPointBean.setBuryingPointType("Login_Login_Wechat");
                BuryingPointUtils.buryingPoint(buryingPointBean);
                OpenBuilder.with(getActivity())
                        .useWechat("YOUR_WECHAT_APP_ID")
                        .login(new OpenBuilder.Callback() {
                            @Override
                            public void onFailed() {
                                BaseApplication.showToast(R.string.login_hint);
                            }

                            @Override
                            public void onSuccess() {
                                AccountHelper.clearUserCache();
                            }
                        });
                break;
            case R.id.tv_next:
                // The send-code event is recorded outside bind mode before the consent check, so
                // it is logged even when the request is then refused.
                if(!"bind".equals(verifyType)){
                    BuryingPointUtils.Send_Code("首次获取");
                }
                if(cbChecked){
                    // Sends the prefix, the trimmed number and the channel "message". The result
                    // arrives in onVerifyCodeSuccess or onVerifyCodeFailed.
                    mPresenter.getVerifyCode(zipCode,etLoginUserName.getText().toString().trim().toString(), "message");
                }else{
                    ToastUtils.showCommonToast("请先阅读并勾选协议");
                }
                break;
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int str_id) {

    }


    @Override
    public void onSecretsAgreementsInfoSuccess(AgreementsBean data) {
        // String.valueOf turns a null title or content into the text "null" rather than failing.
        // The empty check in the span still forces a refetch next time.
        secretsAgreementContent = data.getContent();
        secretsAgreementTitle = data.getTitle();
        ContentRedirectActivity.start(getActivity(), String.valueOf(data.getTitle()), String.valueOf(data.getContent()));
    }

    @Override
    public void onSecretsAgreementsInfoFailed() {

    }

    @Override
    public void onServiceAgreementsInfoSuccess(AgreementsBean data) {
        serviceAgreementTitle = data.getTitle();
        serviceAgreementContent = data.getContent();
        ContentRedirectActivity.start(getActivity(), String.valueOf(data.getTitle()), String.valueOf(data.getContent()));
    }

    @Override
    public void onServiceAgreementsInfoFailed() {

    }


    @Override
    protected void initData() {
        super.initData();
        initAgreementInfo();
        // Shows the default prefix with its "+" once the view is ready; the zip-code dialog result
        // updates it later.
        tvZipCode.setText("+" + zipCode);
    }

    @Override
    public void onVerifyCodeSuccess() {
        XDJYApplication.showToast("验证码已发送，请注意查看");
        // The number is read from the field again at success time, so it is the field's current
        // text that goes forward, not necessarily what was sent.
        PhoneVerifyStepTwoActivity.start(getActivity(), verifyType, zipCode, etLoginUserName.getText().toString().trim());

    }

    @Override
    public void onVerifyCodeFailed() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard when the fragment is destroyed, so it does not stay open over
        // the next screen.
        KeyBordUtils.hideKeyboard(this);
    }
}
