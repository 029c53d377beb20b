/*
 * Shows a static PayPal options screen. The title bar gets a back button that finishes the
 * activity. Three option rows each copy a fixed PayPal link to the clipboard through TDevice, and
 * the rule row opens an article page in UrlRedirectActivity. Nothing is read from the launching
 * Intent, so start needs only a Context.
 */
package com.jalvavik.app.fm.domain.paypal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.utils.TDevice;

public class PayPalActivity extends BaseActivity {

    /**
     * This view is bound through the UI kit's R id, while the layout and the click ids come from
     * the app's own R class.
     */
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, PayPalActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_pay_pal;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Returning true accepts any bundle, including none, since the screen reads no extras.
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("PayPal");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setBackIconMargin(this, headTitleLayout);
    }

    /**
     * A single handler serves all four rows, and the switch on the clicked view's id picks the
     * action.
     */
    @OnClick({com.jalvavik.app.fm.R.id.rl_10, com.jalvavik.app.fm.R.id.rl_rule, com.jalvavik.app.fm.R.id.rl_5,
            com.jalvavik.app.fm.R.id.rl_single})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jalvavik.app.fm.R.id.rl_10:
                TDevice.copyTextToBoard("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=HOSTED_BUTTON_ID_10");
                break;
            case com.jalvavik.app.fm.R.id.rl_5:
                TDevice.copyTextToBoard("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=HOSTED_BUTTON_ID_5");
                break;
            case com.jalvavik.app.fm.R.id.rl_single:
                TDevice.copyTextToBoard("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=HOSTED_BUTTON_ID_SINGLE");
                break;
            case com.jalvavik.app.fm.R.id.rl_rule:
                String articleUrl = "https://m.app.example/#/article?id=%s&showtitle=1";
                // The %s becomes 865, and the resulting article URL is passed as both arguments to
                // UrlRedirectActivity.start.
                String format = String.format(articleUrl, 865);
                UrlRedirectActivity.start(this, format, format);
                break;
            default:
                break;
        }
    }
}
