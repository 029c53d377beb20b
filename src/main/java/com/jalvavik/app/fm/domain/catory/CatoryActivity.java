/*
 * Hosts the category screen: start packs a category id and the list of category beans into intent
 * extras, initBundle reads them back, and initWidget hands both to a CatoryFragment placed in the
 * fl_content container. The activity also holds an EmptyLayout whose state the three EmptyView
 * methods switch by passing different codes to setErrorType.
 */
package com.jalvavik.app.fm.domain.catory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.HomeClassifyBean;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.io.Serializable;
import java.util.List;

public class CatoryActivity extends BaseActivity implements CatoryContract.EmptyView {
    private String classifyId;
    private List<HomeClassifyBean> homeClassifyBeans;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * The list is cast to Serializable, so the concrete list passed in must implement it or the
     * cast throws; the extra keys "classifyId" and "classfiyTag" must match the ones read in
     * initBundle.
     */
    public static void start(Context context, String id, List<HomeClassifyBean> dataBeans){
        Intent intent = new Intent(context, CatoryActivity.class);
        intent.putExtra("classifyId",id);
        intent.putExtra("classfiyTag", (Serializable) dataBeans);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_catory;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        classifyId = bundle.getString("classifyId");
        homeClassifyBeans = (List<HomeClassifyBean>) bundle.getSerializable("classfiyTag");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        CatoryFragment catoryFragment = CatoryFragment.newInstance(classifyId,homeClassifyBeans);
        addFragment(R.id.fl_content,catoryFragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }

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
