/*
 * Drives the phone-number entry screen, which serves either to link a phone ("bind") or to log in
 * or register, depending on the verifyType argument. The user picks a region code in a bottom
 * dialog and types a number. The number's format enables or disables Next, and Next asks the
 * presenter to send an SMS code. The presenter answers through onVerifyCodeSuccess, which opens
 * the code-entry step. The agreement line holds two clickable spans that open agreement pages: the
 * first tap fetches title and content through the presenter, and the result is cached in fields
 * for later taps. zipCode is shared state read by the number check, the region dialog and the code
 * request.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.jalvavik.app.fm.domain.account.login.ContentRedirectActivity;
import com.jalvavik.app.fm.domain.account.login.ZipCodeDialogFragment;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.KeyBordUtils;

public class BindPhoneVerifyFragment extends BaseFragment implements BindContract.VerifyCodeView, BindContract.AgreementsView {
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.et_login_username)
    EditText etLoginUserName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String verifyType;
    /**
     * Assigned only in setPresenter, and every click, span tap and Next request calls through it,
     * so it must be set before the user can interact.
     */
    BindContract.Presenter mPresenter;
    /**
     * Starts as "86" and is changed only by the region dialog's result; the label shows it with a
     * "+" prefix, for example "+86".
     */
    public String zipCode = "86";
    @BindView(R.id.tv_zip_code)
    TextView tvZipCode;
    @BindView(R.id.tv_agreement_text)
    TextView tvAgreementText;
    /**
     * Both stay null until onSecretsAgreementsInfoSuccess fills them; the privacy span treats
     * either one being empty as "not fetched yet".
     */
    private String secretsAgreementContent;
    private String secretsAgreementTitle;

    /**
     * Stores verifyType under the "verifyType" key that initBundle reads back; "bind" selects
     * linking mode, and any other value, including null, gives the login/registration layout.
     */
    public static BindPhoneVerifyFragment newInstance(String verifyType) {
        BindPhoneVerifyFragment loginPasswordFragment = new BindPhoneVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("verifyType", verifyType);
        loginPasswordFragment.setArguments(bundle);
        return loginPasswordFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone_verify;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        verifyType = bundle.getString("verifyType");
    }

    @Override
    public void setPresenter(BindContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int strId) {
    }


    /**
     * Requires the login_agreements string to contain both bracketed titles: if indexOf returns
     * -1, the span start is negative and setSpan throws. Both spans use the theme color with no
     * underline.
     */
    public void initAgreementInfo() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.login_agreements));
        String serviceAgreement = "《服务使用协议》";
        String privacyAgreement = "《隐私政策》";

        int servicePosition = spannableString.toString().indexOf(serviceAgreement);
        int privacyPosition = spannableString.toString().indexOf(privacyAgreement);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // TextUtils.isEmpty is true for both null and "", so a missing title or content
                // triggers a fetch. The page then opens from onSecretsAgreementsInfoSuccess once
                // the reply arrives, not from this tap.
                if (TextUtils.isEmpty(secretsAgreementContent) || TextUtils.isEmpty(secretsAgreementTitle)) {
                    // 隐私政策
                    mPresenter.getSecretsAgreementInfo();
                } else {
                    ContentRedirectActivity.start(getActivity(), String.valueOf(secretsAgreementTitle), String.valueOf(secretsAgreementContent));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);
            }
        }, privacyPosition, privacyPosition + privacyAgreement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 服务使用协议
                if (TextUtils.isEmpty(serviceAgreementContent) || TextUtils.isEmpty(serviceAgreementTitle)) {
                    mPresenter.getServiceAgreementInfo();
                } else {
                    ContentRedirectActivity.start(getActivity(), String.valueOf(serviceAgreementTitle), String.valueOf(serviceAgreementContent));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);
            }
        }, servicePosition, servicePosition + serviceAgreement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the tint a pressed span would otherwise show.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // In "bind" mode the agreement text, description and WeChat entry are hidden; the else
        // branch makes all four visible again.
        if ("bind".equals(verifyType)) {
            tvTitle.setText("关联手机号");
            tvAgreement.setVisibility(View.GONE);
            tvDes.setVisibility(View.GONE);
            tvAgreementText.setVisibility(View.GONE);
            ivWechat.setVisibility(View.GONE);
        } else {
            tvTitle.setText("登录/注册");
            tvDes.setVisibility(View.VISIBLE);
            tvAgreement.setVisibility(View.VISIBLE);
            tvAgreementText.setVisibility(View.VISIBLE);
            ivWechat.setVisibility(View.VISIBLE);
        }
        etLoginUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, with zipCode "86", "13812345678" (11 digits starting with 1)
                // enables Next, while "1381234567" (10 digits) or "23812345678" disables it. With
                // zipCode "852", a single digit already enables it.
                int number = s.length();
                if (number > 0) {
                    // Mainland numbers must be 11 digits starting with 1; other regions only need any input
                    if ("86".equals(zipCode)) {
                        if (s.charAt(0) == '1' && number == 11) {
                            tvNext.setEnabled(true);
                        } else {
                            tvNext.setEnabled(false);
                        }
                    } else {
                        tvNext.setEnabled(true);
                    }
                } else {
                    tvNext.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @OnClick({R.id.tv_next, R.id.iv_wechat, R.id.iv_down_pop, R.id.tv_zip_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wechat:
                BuryingPointBean buryingPointBean = new BuryingPointBean();
                buryingPointBean.setWechat_login_type("手机登录页 微信登录");
                buryingPointBean.setBuryingPointType("Login_Login_Wechat");
                // WeChat login through OpenBuilder: a failure shows the login hint toast, and a
                // success clears the cached user data via AccountHelper.
                OpenBuilder.with(getActivity()).useWechat("YOUR_WECHAT_APP_ID").login(new OpenBuilder.Callback() {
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
            case R.id.iv_down_pop:
            case R.id.tv_zip_code:
                // The dialog is full width and 349 dp high (converted to pixels), sits at the
                // bottom, and is preselected with the current zipCode.
                ZipCodeDialogFragment.newBuilder().setSize(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(349)).setZipCode(zipCode).setGravity(Gravity.BOTTOM).build()
                        .setDialogDismissListener(new DialogDismissListener() {
                            @Override
                            public void dismiss(DialogFragment dialogFragment) {
                            }
                        }).setDialogResultListener(new DialogResultListener<String>() {
                    @Override
                    public void result(String s) {
                        // Stores the chosen code for later checks and requests, and refreshes the
                        // label with a "+" prefix.
                        zipCode = s;
                        tvZipCode.setText("+" + zipCode);
                    }
                }).show(getActivity().getSupportFragmentManager(), "ZipCodeDialogFragment");
                break;
            case R.id.tv_next:
                // Requests a text-message code for the trimmed number; the outcome comes back
                // through onVerifyCodeSuccess or onVerifyCodeFailed.
                mPresenter.getVerifyCode(zipCode, etLoginUserName.getText().toString().trim(), "message");
                break;
        }
    }

    @Override
    public void onSecretsAgreementsInfoSuccess(AgreementsBean data) {
        // Caches the privacy title and content so later taps open the page directly.
        // String.valueOf turns a null title or content into the text "null".
        secretsAgreementContent = data.getContent();
        secretsAgreementTitle = data.getTitle();
        ContentRedirectActivity.start(getActivity(), String.valueOf(data.getTitle()), String.valueOf(data.getContent()));
    }

    @Override
    public void onSecretsAgreementsInfoFailed() {

    }

    @Override
    public void onServiceAgreementsInfoSuccess(AgreementsBean data) {
        // Same caching as for the privacy agreement, here for the service agreement span.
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
        // Builds the agreement spans and shows the default "+86" label before the user picks a
        // region.
        initAgreementInfo();
        tvZipCode.setText("+" + zipCode);
    }

    /**
     * Null until onServiceAgreementsInfoSuccess fills them; they are used as the service span's
     * cache, the same way as the privacy fields.
     */
    private String serviceAgreementContent;
    private String serviceAgreementTitle;


    @Override
    public void onVerifyCodeSuccess() {
        XDJYApplication.showToast("验证码已发送，请注意查看");
        // The number is read again from the field and trimmed, in the same way as in the request
        // made by the Next click.
        BindPhoneVerifyStepTwoTwoActivity.start(getActivity(), zipCode, etLoginUserName.getText().toString().trim());
    }

    @Override
    public void onVerifyCodeFailed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard when the fragment is destroyed.
        KeyBordUtils.hideKeyboard(this);
    }
}
