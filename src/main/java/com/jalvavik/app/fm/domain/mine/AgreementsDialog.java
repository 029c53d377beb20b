/*
 * Shows an agreement prompt whose bottom text holds two tappable titles, and reports the user's
 * agree or decline choice to the result listener of the base dialog. A LoginPresenter is created
 * while the view is built and gets this dialog as both its agreements view and its confirm view.
 * Its callbacks come back to the success and failure methods below. Tapping a title fetches that
 * agreement and opens it in ContentRedirectActivity, while a confirm success stores a flag in the
 * application, reports an empty result and dismisses the dialog.
 */
package com.jalvavik.app.fm.domain.mine;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.AgreementsBean;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.NewAgreementsBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.domain.account.login.ContentRedirectActivity;
import com.jalvavik.app.fm.domain.account.login.LoginContract;
import com.jalvavik.app.fm.domain.account.login.LoginPresenter;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

/**
 * Implementing the three login views lets a single LoginPresenter send every agreement callback
 * back to this dialog.
 */
public class AgreementsDialog extends NewBaseDialogFragment implements LoginContract.AgreementsView, LoginContract.ConfirmAgreementsInfoView, LoginContract.AgreementsInfoView {
    private String agreement_id;
    private LoginPresenter presenter;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Carries an agreement id alongside the base builder settings so that newInstance can put it
     * into the fragment arguments.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<Builder, AgreementsDialog> {
        private String agreementId;

        public Builder setAgreementId(String agreementId) {
            this.agreementId = agreementId;
            return this;
        }

        public String getAgreementId() {
            return agreementId;
        }

        @Override
        public AgreementsDialog build() {
            return newInstance(this);
        }
    }

    /**
     * Starts from the base argument bundle made from the builder and adds the id under
     * "agreement_id". Because it travels as a fragment argument, the framework restores it if the
     * dialog is recreated.
     */
    public static AgreementsDialog newInstance(Builder builder) {
        AgreementsDialog dialog = new AgreementsDialog();
        Bundle bundle = getArgumentBundle(builder);
        bundle.putString("agreement_id", builder.getAgreementId());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_agreement, container, false);
        getArguments().getString("agreement_id");
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancle = view.findViewById(R.id.tv_cancle);
        TextView tvBottomContent = view.findViewById(R.id.tv_bottom_content);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.agrement_bottom));

        // The presenter is built again on every setView call, and the click spans below depend on
        // it being set before a title is tapped.
        presenter = new LoginPresenter(this, this, getActivity());

        String serviceAgreement = "《服务使用协议》";
        String secretsAgreement = "《隐私政策》";

        //  设置需要添加超链接的字符串的起始和结束的位置
        int startIndex1 = spannableString.toString().indexOf(serviceAgreement);
        // The end index is exclusive. If the service title started at index 10, its 8 characters
        // would give an end of 18. The string resource must contain both titles, because a missing
        // title gives an index of -1 and setSpan rejects that.
        int endIndex1 = startIndex1 + serviceAgreement.length();
        int startIndex2 = spannableString.toString().indexOf(secretsAgreement);
        int endIndex2 = startIndex2 + secretsAgreement.length();

        // The span over the privacy title requests the secrets agreement, and the span over the
        // service-agreement title requests the service agreement.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.getSecretsAgreementInfo();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Each span is recoloured with the theme text colour and drawn without the default
                // link underline.
                ds.setColor(getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);
            }
        }, startIndex2, endIndex2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.getServiceAgreementInfo();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);
            }
        }, startIndex1, endIndex1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        //  这两个是非常必要的
        tvBottomContent.setText(spannableString);
        tvBottomContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a tracking event with the agree label and then reports an empty result. If
                // no listener is set, the choice is dropped, and this click does not dismiss the
                // dialog by itself.
                BuryingPointUtils.AgreementUpdate("同意");
                if (mDialogResultListener != null) {
                    mDialogResultListener.result("");
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of "1" marks a decline so the listener can tell it apart from the empty
                // agree result.
                BuryingPointUtils.AgreementUpdate("不同意");
                if (mDialogResultListener != null) {
                    mDialogResultListener.result("1");
                }
            }
        });

        return view;
    }

    /**
     * Network errors and every failure callback below are ignored, so a failed fetch leaves the
     * dialog as it was.
     */
    @Override
    public void showNetworkError(int messageId) {

    }

    @Override
    public void onConfirmAgreementsInfoSuccess(EmptyBean data) {
        // The flag is stored before the listener is told and the dialog is dismissed, so any code
        // run by the listener already sees it set.
        XDJYApplication.set("is_newagreements_look", true);
        if (mDialogResultListener != null) {
            mDialogResultListener.result("");
        }
        dismiss();
    }

    @Override
    public void onConfirmAgreementsInfoFailed() {

    }

    @Override
    public void onAgreementsInfoSuccess(NewAgreementsBean data) {
        // dismissAllowingStateLoss lets this callback close the dialog even if it arrives after
        // the activity has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onAgreementsInfoFailed() {

    }

    @Override
    public void onSecretsAgreementsInfoSuccess(AgreementsBean data) {
        // String.valueOf turns a null title or content into the text "null" rather than passing
        // null on.
        ContentRedirectActivity.start(getActivity(), String.valueOf(data.getTitle()), String.valueOf(data.getContent()));
    }

    @Override
    public void onSecretsAgreementsInfoFailed() {

    }

    @Override
    public void onServiceAgreementsInfoSuccess(AgreementsBean data) {
        ContentRedirectActivity.start(getActivity(), String.valueOf(data.getTitle()), String.valueOf(data.getContent()));
    }

    @Override
    public void onServiceAgreementsInfoFailed() {

    }

    /**
     * Does nothing, since the presenter is the one created in setView.
     */
    @Override
    public void setPresenter(LoginContract.Presenter presenter) {

    }
}
