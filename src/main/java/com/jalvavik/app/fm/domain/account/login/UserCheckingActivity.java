/*
 * Hosts the account-review screen. start() puts a zip code and phone number into the intent, and
 * initBundle reads them back under the same "zip" and "phone" keys. initWidget then hands both
 * values to a new UserCheckingFragment placed in fl_content. The header gets a white background
 * and a back-icon margin.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.AccountBaseActivity;

public class UserCheckingActivity extends AccountBaseActivity {
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    private String zipCode;
    private String phone;

    /**
     * These extra keys must match the ones initBundle reads. A missing extra comes back as null
     * and is passed on to the fragment unchanged.
     */
    public static void start(Context context, String zip, String phone) {
        Intent intent = new Intent(context, UserCheckingActivity.class);
        intent.putExtra("zip", zip);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_user_checking;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        zipCode = bundle.getString("zip");
        phone = bundle.getString("phone");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(UserCheckingActivity.this, headTitleLayout);
        headTitleLayout.setHeadBackGround(getResources().getColor(com.jalvavik.app.fm.R.color.color_ffffff));

        UserCheckingFragment fragment = UserCheckingFragment.newInstance(zipCode, phone);
        addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment);
    }

    /**
     * singleTop: the fragment starts this page again when the account is under review, so the page
     * goes back to the pending status it opens with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Only the status text in the hosted fragment's layout is reset here. The new intent's
        // extras are not read, so zipCode and phone keep their first values and no new fragment is
        // added.
        super.onNewIntent(intent);
        ((TextView) findViewById(com.jalvavik.app.fm.R.id.tv_status)).setText("审核中");
    }

    @Override
    protected void initData() {
        super.initData();
    }

}
