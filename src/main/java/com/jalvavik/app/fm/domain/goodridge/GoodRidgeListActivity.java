/*
 * Hosts the list screen. It reads a MoudleInfo from the "knowledgeData" extra, sets the title bar
 * with a back button, and builds the list fragment. When data is present, it creates a presenter
 * that joins the fragment and this activity, which acts as the empty/error view. It then places
 * the fragment in the content container.
 */
package com.jalvavik.app.fm.domain.goodridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class GoodRidgeListActivity extends BaseActivity implements GoodRidgeContract.EmptyView {
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    private MoudleInfo moudleInfo;

    public static void start(Context context, MoudleInfo moduleInfo) {
        Intent intent = new Intent(context, GoodRidgeListActivity.class);
        // The key must match the one read in initBundle, or moudleInfo comes back null.
        intent.putExtra("knowledgeData", moduleInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_good_ridge_list;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        moudleInfo = (MoudleInfo) bundle.getSerializable("knowledgeData");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("精华知识点");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setBackIconMargin(this,headTitleLayout);
        GoodRidgeListFragment goodRidgeListFragment = GoodRidgeListFragment.newInstance(moudleInfo);
        // If no MoudleInfo arrived, the fragment is added without any presenter attached to it.
        if(moudleInfo != null) {
            // The instance is not stored here; its constructor hands itself to the fragment
            // through setPresenter, which keeps it reachable.
            new GoodRidgePresenterImp(this, goodRidgeListFragment, this,moudleInfo.getEssentialContents());
        }
        addFragment(R.id.fl_content, goodRidgeListFragment);
    }

    /**
     * Each of the three tip methods passes a different type code to EmptyLayout; the presenter
     * calls them after a request finishes.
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
