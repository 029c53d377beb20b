/*
 * Hosts the second step of binding a phone. The step receives the region code and phone number as
 * extras, sets up a header whose back button finishes the activity, and places a
 * BindPhoneVerifyStepTwoFragment built from those values into fl_content. The fragment is wired to
 * a new BindPresenter.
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

public class BindPhoneVerifyStepTwoActivity extends AccountBaseActivity {
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    private String phoneNumber;
    private String zipCode;

    /**
     * The "zip" and "phone" extra keys must match the ones initBundle reads.
     */
    public static void start(Context context, String zipCode, String phone) {
        Intent starter = new Intent(context, BindPhoneVerifyStepTwoActivity.class);
        starter.putExtra("zip", zipCode);
        starter.putExtra("phone", phone);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_phone_verify;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        phoneNumber = bundle.getString("phone");
        zipCode = bundle.getString("zip");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setTitle("账号与安全");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        BindPhoneVerifyStepTwoFragment loginVerifyFragment = BindPhoneVerifyStepTwoFragment.newInstance(zipCode, phoneNumber);
        // The fragment is passed three times because it implements all three view interfaces the
        // presenter takes; the activity is the last argument.
        new BindPresenter(loginVerifyFragment, loginVerifyFragment, loginVerifyFragment, this);
        addFragment(com.jalvavik.app.fm.R.id.fl_content, loginVerifyFragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
