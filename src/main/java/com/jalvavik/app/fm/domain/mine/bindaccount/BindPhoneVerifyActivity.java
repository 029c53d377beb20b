/*
 * Hosts the phone verification screen. It takes a verify type from the launch extras, hides the
 * title bar and places a BindPhoneVerifyFragment in fl_content. The fragment gets the same verify
 * type and is paired with a BindPresenter built here before the fragment is added.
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
import com.jalvavik.app.fm.utils.KeyBordUtils;

public class BindPhoneVerifyActivity extends AccountBaseActivity {


    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    private String verifyType;


    /**
     * The type travels under the "verifyType" key, the same key initBundle reads.
     */
    public static void start(Context context, String verifyType) {
        Intent starter = new Intent(context, BindPhoneVerifyActivity.class);
        starter.putExtra("verifyType", verifyType);
        context.startActivity(starter);
    }


    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_phone_verify;
    }


    @Override
    protected boolean initBundle(Bundle bundle) {
        // getString yields null when the key is absent, and that null is passed on to the
        // fragment.
        verifyType = bundle.getString("verifyType");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setTitle("账号与安全");
        // INVISIBLE hides the bar, back button included, but keeps its space in the layout.
        headTitleLayout.setVisibility(View.INVISIBLE);

        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBordUtils.hideKeyboard(BindPhoneVerifyActivity.this);
                finish();
            }
        });

        headTitleLayout.setHeadBackGround(com.jalvavik.app.fm.R.color.white);
        BindPhoneVerifyFragment fragment = BindPhoneVerifyFragment.newInstance(verifyType);
        // The fragment fills both of the first two constructor parameters. The presenter is not
        // stored in a field here.
        new BindPresenter(fragment, fragment, this);
        addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }

}
