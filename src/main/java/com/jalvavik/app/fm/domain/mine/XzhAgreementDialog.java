/*
 * Shows a user-authorization agreement dialog built from an agreement bean passed in through its
 * builder. The bottom text has one tappable title that opens the bean's privacy link. Confirming
 * posts the bean's id to the user-agreement endpoint and reports an empty result to the listener
 * when that succeeds. Cancelling shows a toast and dismisses the dialog only when a dismiss
 * listener is set.
 */
package com.jalvavik.app.fm.domain.mine;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.NewAgreementsBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class XzhAgreementDialog extends NewBaseDialogFragment {

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Holds the whole agreement bean rather than an id string. newInstance stores it as a
     * Serializable argument.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<Builder, XzhAgreementDialog> {
        private NewAgreementsBean agreementId;

        public Builder setAgreementId(NewAgreementsBean agreementId) {
            this.agreementId = agreementId;
            return this;
        }

        public NewAgreementsBean getAgreementId() {
            return agreementId;
        }

        @Override
        public XzhAgreementDialog build() {
            return newInstance(this);
        }
    }

    public static XzhAgreementDialog newInstance(Builder builder) {
        XzhAgreementDialog dialog = new XzhAgreementDialog();
        Bundle bundle = getArgumentBundle(builder);
        bundle.putSerializable("agreement_id", builder.getAgreementId());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xzh_dialog_agreement, container, false);
        // The bean is read back from the arguments and may be null if the builder was never given
        // one. Both the link span and confirmAgreement check for that.
        NewAgreementsBean newAgreementsBean = (NewAgreementsBean) getArguments().getSerializable("agreement_id");
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancle = view.findViewById(R.id.tv_cancle);
        TextView tvBottom = view.findViewById(R.id.tv_bottom);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.xzh_agreement));
        SpannableString spannableString1 = new SpannableString(getResources().getString(R.string.zxh_agreement_1));
        String privacy = "《用户授权协议》";

        //  设置需要添加超链接的字符串的起始和结束的位置
        int index1 = spannableString1.toString().indexOf(privacy);

        //  开启一个Activity
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The tracking event is logged on every tap, even when there is no link to open.
                BuryingPointUtils.Agreement();
                if (newAgreementsBean != null && !TextUtils.isEmpty(newAgreementsBean.getLink_privacy()))
                    UrlRedirectActivity.start(getActivity(), "", newAgreementsBean.getLink_privacy());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_0084FF));
                ds.setUnderlineText(false);
            }
        }, index1, index1 + privacy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        //  这两个是非常必要的
        tvBottom.setText(spannableString1);
        tvBottom.setMovementMethod(LinkMovementMethod.getInstance());

        // The main content text is shown as given and carries no click spans of its own.
        tvContent.setText(spannableString);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAgreement(newAgreementsBean);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes itself only when a dismiss listener has been set. The toast
                // below is shown in either case.
                if (mDialogDismissListener != null) {
                    dismissAllowingStateLoss();
                }
                BaseApplication.showToast(getResources().getString(R.string.main_agreement_cancle_msg));
            }
        });
        return view;
    }

    /**
     * Returns without any request when the bean is null. Otherwise it posts the bean's id, and on
     * success it reports an empty result. The dialog is not dismissed here, so closing it is left
     * to the listener.
     */
    public void confirmAgreement(NewAgreementsBean bean) {
        if (bean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("agreement_id", bean.getId());
        ApiService.postAsync(true, "/api/user-agreement/create", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(),getActivity(),false){
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // The override only defers to the base callback, so the listener is never told
                // about a failure.
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(EmptyBean response, boolean isFromCache, int id) {
                if (mDialogResultListener != null) {
                    mDialogResultListener.result("");
                }
            }
        },getActivity());
    }
}
