/*
 * Shows the transcript list screen: it sets up the title bar and back button, creates the list
 * fragment and wires a TranscriptPresenterImp to both the fragment and this activity. The fragment
 * is then added into the content container. The presenter reports results back through the three
 * EmptyView methods, which switch the shared EmptyLayout between its states.
 */
package com.jalvavik.app.fm.domain.mine.transcript;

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

public class TranScriptActivity extends BaseActivity implements MineContract.EmptyView {
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, TranScriptActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_transcript;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        headTitleLayout.setTitle("成绩单");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setBackIconMargin(this,headTitleLayout);

        TranScriptFragment fragment = TranScriptFragment.newInstance();
        // The presenter registers itself on the fragment through setPresenter in its constructor,
        // so the new object does not need to be kept in a field here.
        new TranscriptPresenterImp(this, fragment, this);
        addFragment(R.id.fl_content, fragment);
    }


    @Override
    public void showEmptyLayout() {
        // The presenter calls this when the first page comes back null or with no entries.
        emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        // The presenter calls this when the first-page request fails; load-more failures do not
        // reach it.
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        // The presenter calls this once the first page has at least one entry, uncovering the
        // list.
        emptyLayout.setErrorType(4);
    }
}
