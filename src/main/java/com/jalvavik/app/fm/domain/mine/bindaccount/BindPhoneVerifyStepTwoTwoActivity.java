/*
 * Hosts the screen for entering the code sent to a new phone number. start puts the zip and phone
 * values into intent extras, initBundle reads them back, and initWidget passes them to a new
 * BindPhoneVerifyStepTwoTwoFragment. initWidget also gives that fragment a LoginPresenter and
 * places it in fl_content. The header's back button simply finishes the activity.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.account.login.LoginPresenter;

public class BindPhoneVerifyStepTwoTwoActivity extends AccountBaseActivity {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    private String zipCode; // 区号
    private String phoneNumber; // 手机号

    /**
     * The extra keys "zip" and "phone" must stay the same as the ones initBundle reads.
     */
    public static void start(Context context, String zip, String phoneNumber) {
        Intent intent = new Intent(context, BindPhoneVerifyStepTwoTwoActivity.class);
        intent.putExtra("zip", zip);
        intent.putExtra("phone", phoneNumber);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_phone_verify;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing extra gives null here, and null is passed on to the fragment unchanged because
        // this method returns true either way.
        phoneNumber = bundle.getString("phone");
        zipCode = bundle.getString("zip");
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

        // This relies on initBundle having already filled zipCode and phoneNumber; otherwise the
        // fragment would get nulls.
        BindPhoneVerifyStepTwoTwoFragment bindPhoneVerifyStepTwoFragment = BindPhoneVerifyStepTwoTwoFragment.newInstance(zipCode, phoneNumber);
        // The fragment sends the codes again through this presenter; it has no registration view.
        new LoginPresenter(bindPhoneVerifyStepTwoFragment, bindPhoneVerifyStepTwoFragment, bindPhoneVerifyStepTwoFragment, null, this);
        // The presenter is built before the fragment is added, so the fragment's presenter field
        // is already set when its click handlers can first run.
        addFragment(com.jalvavik.app.fm.R.id.fl_content, bindPhoneVerifyStepTwoFragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
