/*
 * Hosts a DownloadFragment built from the position passed in the launching intent, and offers an
 * empty-state layout the fragment can toggle. Both start methods launch it for a result with
 * REQUEST_CODE and put the position under the "currentPos" extra. initBundle reads that extra
 * before initWidget creates the fragment.
 */
package com.jalvavik.app.fm.domain.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class DownloadActivity extends BaseActivity  {
    private static final int REQUEST_CODE = 101;

    @BindView(R.id.emptyLayout)
    EmptyLayout mEmptyLayout;
    private DownloadFragment fragment;
    private long position;

    /**
     * The context must be an Activity, since it is cast to one to start for a result.
     */
    public static void start(Context context, long currentPos) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("currentPos", currentPos);

        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    public static void start(Fragment context, long currentPos) {
        Intent intent = new Intent(context.getActivity(), DownloadActivity.class);
        intent.putExtra("currentPos", currentPos);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_download;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Defaults to 0 when the extra is absent.
        position = bundle.getLong("currentPos", 0);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        fragment = DownloadFragment.newInstance(position);
        addFragment(R.id.fl_content, fragment);
    }


    public DownloadFragment getFragment() {
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void setEmptyLayout() {
        // Error type 5 with the no-download message shows the empty state, while hideLayout
        // switches to type 4.
        mEmptyLayout.setErrorType(5);
        mEmptyLayout.setErrorMessage(getResources().getString(R.string.tip_no_download));
    }

    public void hideLayout() {
        mEmptyLayout.setErrorType(4);
    }

}
