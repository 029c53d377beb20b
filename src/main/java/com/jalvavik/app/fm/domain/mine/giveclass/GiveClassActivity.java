/*
 * Shows the invite screen: a header bar above a GiveClassFragment, with an EmptyLayout for tip
 * states. initWidget sets up the header, creates the fragment, hands it and this activity to a new
 * GiveClassPresenter, adds the fragment to fl_content, and finally hides the tip layout. The
 * MineContract.EmptyView callbacks switch the EmptyLayout between states.
 */
package com.jalvavik.app.fm.domain.mine.giveclass;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class GiveClassActivity extends BaseActivity implements MineContract.EmptyView {

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    /**
     * Starts through the Fragment, so the result comes back to that fragment's onActivityResult
     * under request code 10.
     */
    public static void start(Fragment context) {
        Intent intent = new Intent(context.getActivity(), GiveClassActivity.class);
        context.startActivityForResult(intent, 10);
    }

    /**
     * Plain start with no result expected.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GiveClassActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("邀请好友");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right menu opens a records web page for the current user in UrlRedirectActivity,
        // passing an empty string as its second argument.
        headTitleLayout.setRightMenu("领课记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current user id replaces the %s path segment.
                String url = String.format("https://m.app.example/#/invitationRecords/%s?index=1",
                        AccountHelper.getUserId());
                UrlRedirectActivity.start(GiveClassActivity.this,"", url);
            }
        });
        setBackIconMargin(this,headTitleLayout);
        GiveClassFragment fragment = GiveClassFragment.newInstance();
        // The presenter is not stored here; this line only passes the activity and the fragment to
        // its constructor.
        new GiveClassPresenter(this, fragment);
        addFragment(R.id.fl_content, fragment);

        // Runs after the fragment is added, so the screen starts with the tip layout hidden.
        hideTipLayout();
    }

    /**
     * The three EmptyView callbacks differ only in the error type code they pass to EmptyLayout.
     */
    @Override
    public void showEmptyLayout() {
        emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        emptyLayout.setErrorType(4);
    }
}
