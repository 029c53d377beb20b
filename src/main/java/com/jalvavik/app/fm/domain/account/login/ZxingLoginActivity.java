/*
 * Confirms a QR-code login for the web version. start() passes the scanned text, and initWidget
 * parses it as a URI and reads its "state" query parameter. Tapping login posts that value as
 * "token", with the current account token as "hash", to /wap/user/login-by-qrcode-submit, and
 * closes the page on success. If the parameter is absent, a toast is shown and nothing is sent.
 * Cancel and the header back button only finish the page.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码登录H5页面
 */
public class ZxingLoginActivity extends BaseActivity {
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(com.jalvavik.app.fm.R.id.tv_cancel_login)
    TextView tvCancel;
    @BindView(com.jalvavik.app.fm.R.id.tv_login)
    TextView tvLogin;

    public static void start(Context context, String content) {
        Intent intent = new Intent(context, ZxingLoginActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_zxing_login;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(ZxingLoginActivity.this, headTitleLayout, 1);
        headTitleLayout.setTitle("行动商学院网页版");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String content = getIntent().getStringExtra("content");
        Uri uri = Uri.parse(content);
        // The parameter is read once and captured by the click listener. Scanned text
        // "x?state=abc" gives "abc", and text with no state parameter gives null.
        String replace = uri.getQueryParameter("state");

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (replace == null) {
                    XDJYApplication.showToast("非正确的二维码");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("token", replace);
                // The server gets both values: the scanned value identifies the web session, and
                // the hash is the account token of the user logged in here.
                params.put("hash", AccountHelper.getToken());

                ApiService.postFormAsync(true, "/wap/user/login-by-qrcode-submit", params, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), ZxingLoginActivity.this, true) {

                    @Override
                    public void onResponse(EmptyBean response, boolean isCache, int id) {
                        // The empty response is ignored; success alone closes the page.
                        finish();
                    }


                }, ZxingLoginActivity.this);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bottom slide animation pair is set after the base onDestroy has run.
        overridePendingTransition(com.jalvavik.app.fm.R.anim.anim_bottom200_in, com.jalvavik.app.fm.R.anim.anim_bottom200_out);
    }
}
