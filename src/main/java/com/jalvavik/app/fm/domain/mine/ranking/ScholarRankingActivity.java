/*
 * Hosts the scholar ranking screen. It reads no launch extras, adds a ScholarRankingFragment to
 * the content container and keeps the instance so getFragment can return it. Like RankingActivity,
 * it implements the empty-view contract by setting type codes on its EmptyLayout.
 */
package com.jalvavik.app.fm.domain.mine.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.widget.EmptyLayout;

/**
 * 学霸榜单
 */
public class ScholarRankingActivity extends BaseActivity implements MineContract.EmptyView {

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Stays null until initWidget runs, so getFragment returns null before then.
     */
    private ScholarRankingFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, ScholarRankingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_scholar_ranking;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Nothing is read from the bundle.
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        fragment = ScholarRankingFragment.newInstance();
        addFragment(R.id.fl_content, fragment);
    }

    /**
     * Returns the same instance that was added to fl_content.
     */
    public ScholarRankingFragment getFragment(){
        return fragment;
    }

    @Override
    public void showEmptyLayout() {
        // Uses the same codes as RankingActivity: 3 from showEmptyLayout, 1 from showErrorLayout
        // and 4 from hideTipLayout.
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
