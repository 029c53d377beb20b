/*
 * Hosts an EMBA course list for one term. The caller passes a term id and a title, and the title
 * bar shows that title. A list fragment is created along with a presenter that receives the term
 * id. The activity is also the presenter's empty-state view and switches its EmptyLayout between
 * the empty, error and hidden states.
 */
package com.jalvavik.app.fm.domain.purchased;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class EMBA1_0Activity extends BaseActivity implements EMBA1_0Contract.EmptyView{
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private EMBA1_0Fragment fragment;
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    private long termId;

    /**
     * The extras are keyed "term_id" and "title", the same keys initBundle reads back.
     */
    public static void start(Context cxt, long termId,String title) {
        Intent mIntent = new Intent(cxt, EMBA1_0Activity.class);
        mIntent.putExtra("term_id",termId);
        mIntent.putExtra("title",title);
        cxt.startActivity(mIntent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_emba1_0;
    }

    private String title;
    @Override
    protected boolean initBundle(Bundle bundle) {
        // Missing extras fall back to term id 0 and a default title. This override does not call
        // the base initBundle.
        termId = bundle.getLong("term_id",0);
        title = bundle.getString("title","在线EMBA");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle(title);
        headTitleLayout.showBackButton(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        
        setBackIconMargin(this,headTitleLayout);


        // The fragment is kept in a field. The presenter gets the fragment, the term id and this
        // activity, which also serves as the EmptyView.
        fragment = (EMBA1_0Fragment) EMBA1_0Fragment.newInstance();
        new EMBA1_0Presenter(this, fragment,termId,this);
        addFragment(R.id.fl_content, fragment);
    }


    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void showEmptyLayout() {
        // Unlike the profit kit screen, only the type is set here, with no custom text or image.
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
