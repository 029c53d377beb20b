/*
 * Runs the phone-number step of the account flow. It reads verifyType from its bundle, using
 * "login" when none is given. It then builds a PhoneVerifyFragment for that type, passes the
 * fragment to a new LoginPresenter and places it in fl_content. The header's back button only
 * finishes the activity.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.AccountBaseActivity;

/**
 * 手机号输入页：verifyType 为 "login" 时登录/注册，为 "bind" 时给第三方账号（微信）关联手机号。
 * 页面内容由 PhoneVerifyFragment 负责，验证码发送成功后进入 PhoneVerifyStepTwoActivity。
 */
public class PhoneVerifyActivity extends AccountBaseActivity {

    /**
     * Assigned by PhoneVerifyActivity_ViewBinding and set back to null on unbind, so it is only
     * usable while the binding is live.
     */
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    /**
     * Never null once initBundle has run; the same value is handed to
     * PhoneVerifyFragment.newInstance.
     */
    private String verifyType;

    /**
     * 可以从非 Activity 的 Context 打开（例如一键登录页的回调），那时加上 NEW_TASK。
     */
    public static void start(Context context, String verifyType) {
        Intent intent = new Intent(context, PhoneVerifyActivity.class);
        // The key "verifyType" must match the one initBundle reads, or every launch falls back to
        // "login".
        intent.putExtra("verifyType", verifyType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_phone_verify;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing bundle or a missing string both end at the "login" default. For example,
        // start(ctx, null) stores a null extra, getString returns null, and verifyType becomes
        // "login".
        verifyType = bundle == null ? null : bundle.getString("verifyType");
        if (verifyType == null) {
            verifyType = "login";
        }
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The activity keeps no reference to the LoginPresenter. The fragment is passed as both of
        // its first two arguments, and the activity as the third.
        PhoneVerifyFragment fragment = PhoneVerifyFragment.newInstance(verifyType);
        // 同一个页面既显示协议也发送验证码，presenter 在构造时把自己交给它
        new LoginPresenter(fragment, fragment, this);
        addFragment(R.id.fl_content, fragment);
    }
}
