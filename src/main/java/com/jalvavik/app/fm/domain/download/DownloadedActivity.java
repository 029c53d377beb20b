/*
 * Shows the finished-downloads list in a single DownloadedFragment placed in fl_content, with a
 * row that opens the in-progress screen. It keeps the fragment instance so other code can reach it
 * through getFragment. setEmptyLayout and hideLayout switch its EmptyLayout between error type 5
 * with the no-download message and error type 4.
 */
package com.jalvavik.app.fm.domain.download;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class DownloadedActivity extends BaseActivity {

    @BindView(R.id.rl_downloading)
    RelativeLayout rlDownloading;

    @BindView(R.id.emptyLayout)
    EmptyLayout mEmptyLayout;

    private DownloadedFragment fragment;

    TextView tvDownloadingCount;

    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_downloaded;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The assignment inside the call keeps the same instance that getFragment later returns.
        addFragment(R.id.fl_content, fragment = DownloadedFragment.newInstance());
    }

    public void refreshDownloadingCount(int count){
        tvDownloadingCount.setText(String.valueOf(count));
    }

    public DownloadedFragment getFragment(){
        return fragment;
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.rl_downloading})
    public void OnClick(View view) {
        if(view.getId() == R.id.rl_downloading){
            // DownloadingActivity.start casts the context to an Activity, which this activity
            // satisfies, and opens the screen for a result.
            DownloadingActivity.start(this);
        }
    }

    public void setEmptyLayout() {
        // Pairs error type 5 with the no-download text from resources.
        mEmptyLayout.setErrorType(5);
        mEmptyLayout.setErrorMessage(getResources().getString(R.string.tip_no_download));
    }

    public void hideLayout() {
        mEmptyLayout.setErrorType(4);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
