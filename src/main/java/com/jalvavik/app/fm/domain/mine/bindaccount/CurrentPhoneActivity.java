/*
 * Shows the logged-in user's masked phone number and, when asked, requests a new SMS code for that
 * number. On success it moves to the step-two verification screen with the same zip and phone.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 *       手机号绑定页面
 */

public class CurrentPhoneActivity extends AccountBaseActivity {

    @BindView(com.jalvavik.app.fm.R.id.tv_phone)
    TextView tvPhone;
    @BindView(com.jalvavik.app.fm.R.id.tv_verfiy_code)
    TextView tvVerfiyCode;

    /**
     * Casts the context to Activity, so it must be an Activity. The screen opens with request code
     * 10, and the caller receives its result in onActivityResult.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CurrentPhoneActivity.class);
        ((Activity) context).startActivityForResult(intent,10);
    }
    /**
     * This id comes from the tencent uikit R class, matching the id the view binding looks up.
     */
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_current_phone;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this,headTitleLayout);
        headTitleLayout.setTitle("账号与安全");
        headTitleLayout.showBackButton(v->{
            finish();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Masks the middle four digits of an 11-digit run, so 13812345678 becomes 138****5678. A
        // number with fewer than 11 consecutive digits is shown unchanged.
        String phoneNumber = AccountHelper.getUser().getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tvPhone.setText(phoneNumber);
    }
    @OnClick(com.jalvavik.app.fm.R.id.tv_verfiy_code)
    public void OnClick(View v) {
        if (v.getId() == com.jalvavik.app.fm.R.id.tv_verfiy_code) {
            //重新获取验证码
            getVerifyCode();
        }
    }

    /**
     * Sends the current user's zip and phone with type "message" and no token. A failure only runs
     * the default error handling and stays on this screen.
     */
    public void getVerifyCode() {
        Map<String, String> map = new HashMap<>();
        map.put("zip", AccountHelper.getUser().getZip());
        map.put("phone", AccountHelper.getUser().getPhone());
        map.put("type", "message");

        ApiService.getNoTokenAsync(true,"/api/common/get-phone-code", map,
                new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), this, true) {

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e,id);
                    }

                    @Override
                    public void onResponse(EmptyBean response, boolean isCache, int id) {
                        BindPhoneVerifyStepTwoActivity.start(CurrentPhoneActivity.this, AccountHelper.getUser().getZip(),
                                AccountHelper.getUser().getPhone());
                    }
                },this
        );
    }
}
