/*
 * Collects the three registration values (user name, zip, phone) from the launching Intent and
 * hosts a RegistInfoFragment built from them inside fl_content. A LoginPresenter is created with
 * that fragment and this activity. start() writes the extras under the keys initBundle reads back,
 * and initWidget passes the fields initBundle filled into the fragment.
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

public class RegistsInfoActivity extends AccountBaseActivity {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    private String phoneNumber;
    private String zipCode;
    private String userName;

    //传送的数据
    public static void start(Context context, String userName, String zip, String phone) {
        Intent intent = new Intent(context, RegistsInfoActivity.class);
        // These keys must match those read in initBundle. RegitInfoStepTwoActivity uses different
        // keys ("userName", "zipCode", "phoneNumber").
        intent.putExtra("user_name", userName);
        intent.putExtra("zip", zip);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_regist_info;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        userName = bundle.getString("user_name");
        phoneNumber = bundle.getString("phone");
        zipCode = bundle.getString("zip");
        // Returns true even when a key is absent. In that case Bundle.getString yields null and
        // the fragment receives null.
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this,headTitleLayout);
        headTitleLayout.showBackButton(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        finish();
                    }
                });
        headTitleLayout.setTitle("入学申请");
        // The fragment is built from fields set in initBundle, so those values must already be
        // stored.
        RegistInfoFragment registInfoFragment = RegistInfoFragment.newInstance(userName, zipCode, phoneNumber);
        // The presenter is not kept in a field. It is constructed with the fragment and this
        // activity before the fragment is added.
        new LoginPresenter(registInfoFragment, this);
        addFragment(com.jalvavik.app.fm.R.id.fl_content, registInfoFragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }


}
