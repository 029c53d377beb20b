/*
 * Shows a titled piece of content on its own page. start packs the title and content into an
 * Intent, initBundle reads them back under the same keys, and initWidget sets the header, hides
 * the buy bar and hosts a ContentRedirectFragment that renders the content.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class ContentRedirectActivity extends BaseActivity {


    public static final String TITLE = "title";
    public static final String CONTENT = "content";

    private String title;
    private String content;


    /**
     * Returns without opening anything when content is null, since the page would have nothing to
     * render; a null title is still passed on.
     */
    public static void start(Context context, String title, String content) {
        if(null == content){
            return;
        }
        Intent intent = new Intent(context, ContentRedirectActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        context.startActivity(intent);
    }

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(com.jalvavik.app.fm.R.id.rl_buy)
    RelativeLayout rlBuy;

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_url_redirect2;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads the keys that start writes; an extra the Intent lacks comes back as null.
        content = bundle.getString(CONTENT);
        title = bundle.getString(TITLE);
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
        headTitleLayout.setTitle(title);
        // The shared layout carries a buy bar that this page keeps hidden.
        rlBuy.setVisibility(View.GONE);
        // The content reaches the fragment through its arguments, so it survives the fragment
        // being recreated.
        ContentRedirectFragment contentRedirectFragment = ContentRedirectFragment.newInstance(content);
        addFragment(com.jalvavik.app.fm.R.id.fl_content,contentRedirectFragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
