/*
 * Shows the screen opened after registration returns status "1". It uses the activity_wait_check
 * layout, gives the header a white background, and hosts UserCheckSuccessFragment in fl_content.
 * start() passes no extras.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class UserCheckSuccessActivity extends BaseActivity {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    //传送的数据
    public static void start(Context context) {
        Intent intent = new Intent(context, UserCheckSuccessActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_wait_check;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // headTitleLayout must already be bound here, since the margin and background are applied
        // to it.
        setBackIconMargin(this,headTitleLayout);
        headTitleLayout.setHeadBackGround(getResources().getColor(com.jalvavik.app.fm.R.color.white));
        UserCheckSuccessFragment userCheckSuccessFragment = UserCheckSuccessFragment.newInstance();
        // The fragment is built without arguments, so this screen shows the same content for every
        // user.
        addFragment(com.jalvavik.app.fm.R.id.fl_content, userCheckSuccessFragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }


}
