/*
 * Shows the in-progress downloads in one DownloadingFragment under a title bar whose back button
 * finishes the activity with its transition. start launches it for a result with request code 101.
 * getFragment, setEmptyLayout and hideLayout give other code access to the fragment and the
 * EmptyLayout.
 */
package com.jalvavik.app.fm.domain.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class DownloadingActivity extends BaseActivity {
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    @BindView(com.jalvavik.app.fm.R.id.emptyLayout)
    EmptyLayout mEmptyLayout;

    private DownloadingFragment fragment;
    private static final int REQUEST_CODE = 101;

    /**
     * The context must be an Activity, since startActivityForResult is called on it; any other
     * Context type fails the cast.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadingActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_downloading;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("正在下载");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes using the shared-element return transition when one is set, and
                // otherwise finishes normally.
                supportFinishAfterTransition();
            }
        });

        // The assignment inside the call keeps the instance that getFragment returns.
        addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment = DownloadingFragment.newInstance());
    }

    public DownloadingFragment getFragment() {
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void setEmptyLayout() {
        // Uses the same error type and message as DownloadedActivity.setEmptyLayout.
        mEmptyLayout.setErrorType(5);
        mEmptyLayout.setErrorMessage(getResources().getString(com.jalvavik.app.fm.R.string.tip_no_download));
    }

    public void hideLayout() {
        mEmptyLayout.setErrorType(4);
    }

}
