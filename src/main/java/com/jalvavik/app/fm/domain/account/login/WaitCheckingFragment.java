/*
 * Shows the page displayed after an application is submitted and is waiting for review. initData
 * makes the explanation text clickable after its first five characters. A tap opens the dialer
 * with a separately stored phone number, and the text view is switched to link handling so the
 * span receives touches.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;

/**
 * 入学申请提交后等待审核的提示页；审核时间说明里的客服电话可以点击拨打。
 */
public class WaitCheckingFragment extends BaseFragment {

    /**
     * 由 WaitCheckingFragment_ViewBinding 绑定
     */
    TextView tvContact;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wait_checking;
    }

    @Override
    protected void initData() {
        super.initData();
        // 与审核中页面相同的说明文字：第 5 个字符之后是客服电话，点击后打开拨号盘
        String text = getResources().getString(R.string.login_checking_time);
        SpannableString spannableString = new SpannableString(text);
        // Guards the span range. For a 20-character string the span covers 5 to 20, while a string
        // of five characters or fewer gets no span and shows as plain text.
        if (spannableString.length() > 5) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The number dialed comes from login_checking_phone, not from the spanned
                    // text. The two resources must be kept in step by hand.
                    callPhone(getResources().getString(R.string.login_checking_phone));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Color 0084FF with no underline marks the clickable part.
                    ds.setColor(getResources().getColor(R.color.color_0084FF));
                    ds.setUnderlineText(false);
                }
            }, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tvContact.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, and onClick
        // would never run.
        tvContact.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped span from flashing a background.
        tvContact.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * ACTION_DIAL 只把号码填进拨号盘，不需要拨号权限
     */
    private void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The "tel:" scheme is what ACTION_DIAL reads the number from.
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }
}
