/*
 * A screen for redeeming a code. It sets up a title bar with a rules link and a back button, then
 * places `RedeemCodeFragment` in its content frame, which handles the code entry and submission.
 */
package com.jalvavik.app.fm.domain.redeemcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;

public class RedeemCodeActivity extends BaseActivity {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    /**
     * Opens this screen from any context with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RedeemCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_redeem_code;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("兑换");

        // The right menu item has no icon, given as -1, and only a text label.
        headTitleLayout.setRightMenu(-1, "兑换规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the rules page address by putting the article id into the format, then
                // opens it in `UrlRedirectActivity`. The same URL is passed for both of its
                // arguments.
                String urlFormat = "https://m.app-host.example/#/article?id=%s&showtitle=1";
                int id = 857;
                String url = String.format(urlFormat, id);
                UrlRedirectActivity.start(RedeemCodeActivity.this, url, url);
            }
        });
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Adjusts the back icon's margin on the title bar after the back button has been set up.
        setBackIconMargin(this, headTitleLayout);

        // The fragment goes into the `fl_content` frame of this activity's layout.
        RedeemCodeFragment fragment = RedeemCodeFragment.newInstance();
        addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
