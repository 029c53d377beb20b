/*
 * Hosts the second phone-verification step. start packs the type, prefix and number as extras, and
 * initBundle reads them back. initWidget then builds PhoneVerifyStepTwoFragment from them, creates
 * a LoginPresenter with the fragment in four view roles plus this activity, and adds the fragment
 * into fl_content. The header back button finishes the activity.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.AccountBaseActivity;

/**
 * 登录页面，进行登录/注册功能
 */
public class PhoneVerifyStepTwoActivity extends AccountBaseActivity {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    private String verifyType;//登陆类型

    private String phoneNumber;
    private String zipCode;

    /**
     * The extra keys "zip", "verifyType" and "phone" must stay in step with those read in
     * initBundle.
     */
    public static void start(Context context, String verifyType, String zipCode, String phoneNumber) {
        Intent intent = new Intent(context, PhoneVerifyStepTwoActivity.class);
        intent.putExtra("zip", zipCode);
        intent.putExtra("verifyType", verifyType);
        intent.putExtra("phone", phoneNumber);
        context.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_phone_verify;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        phoneNumber = bundle.getString("phone");
        zipCode = bundle.getString("zip");

        verifyType = bundle.getString("verifyType");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Adjusts the header's back-icon margin through the base activity before the back button
        // is shown.
        setBackIconMargin(this, headTitleLayout);

        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneVerifyStepTwoActivity.this.finish();
            }
        });

        PhoneVerifyStepTwoFragment fragment = PhoneVerifyStepTwoFragment.newInstance(verifyType, zipCode, phoneNumber);
        // The presenter is not kept in a field here.
        new LoginPresenter(fragment, fragment, fragment, fragment, this);

        addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }

}
