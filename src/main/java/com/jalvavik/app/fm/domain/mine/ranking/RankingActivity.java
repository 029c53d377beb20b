/*
 * Hosts a ranking screen for one content id. It reads the id and a display title from the
 * launching intent and shows the title with a fixed suffix in the header, whose back button
 * finishes the activity. It then wires a RankingFragment to a RankingPresenterImp before adding
 * the fragment to the content container. The activity acts as the presenter's empty view, so load
 * outcomes switch its EmptyLayout while the fragment shows the list.
 */
package com.jalvavik.app.fm.domain.mine.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.widget.EmptyLayout;

/**
 * 排行榜
 */
public class RankingActivity extends BaseActivity implements MineContract.EmptyView {
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    private String contentId;
    private String title;

    /**
     * The extra keys "contentId" and "title" must match the ones read in initBundle; a mismatch
     * leaves both fields null.
     */
    public static void start(Context context, String contentId, String title) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ranking;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        contentId = bundle.getString("contentId");
        title = bundle.getString("title");
        // Always returns true, even when neither extra is present.
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A missing title extra leaves title null, and string concatenation then shows the text
        // "null" before the suffix.
        headTitleLayout.setTitle(title + "排行榜");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setBackIconMargin(this, headTitleLayout);

        RankingFragment rankingFragment = RankingFragment.newInstance();

        // The presenter is not kept in a field. Its constructor registers itself with the fragment
        // through setPresenter, and this must happen before the fragment's initData posts the
        // first refresh that calls mPresenter.
        new RankingPresenterImp(this, rankingFragment, this, contentId);

        addFragment(R.id.fl_content, rankingFragment);
    }

    @Override
    public void showEmptyLayout() {
        // Each state method passes a fixed type code to EmptyLayout; the presenter picks the
        // method from the response outcome.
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
