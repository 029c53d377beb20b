/*
 * Shows the profit kit files as a vertical, pageable list and opens a file when its row is tapped.
 * Refresh and paging run through the base list fragment and the presenter set on it. This class
 * supplies the adapter, the layout manager and the click handling.
 */
package com.jalvavik.app.fm.domain.profitkit;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.ProfitKitListBean;
import com.jalvavik.app.fm.domain.main.FileDisplayActivity;
import com.jalvavik.app.fm.utils.DensityUtil;

public class ProfitKitFragment extends BaseRecyclerViewFragment<ProfitKitContract.Presenter, ProfitKitListBean> implements ProfitKitContract.View {

    /**
     * The arguments are an empty bundle because the screen takes no parameters.
     */
    public static ProfitKitFragment newInstance() {
        ProfitKitFragment fragment = new ProfitKitFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWidget(View root) {
        // Load more is switched on before the base widget setup runs. The 15 dp top padding,
        // converted to pixels, is applied after that setup, on the list view the base class holds.
        setEnableLoadMore(true);
        super.initWidget(root);
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0, 0);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ProfitKitAdapter(R.layout.item_profit_kit_list,getActivity());
    }



    @Override
    protected void onItemClick(ProfitKitListBean profitKitListBean, int intposition) {
        // Passes the tapped item's path, type and name to FileDisplayActivity.
        FileDisplayActivity.show(getBaseActivity(),profitKitListBean.getPath(),profitKitListBean.getType(),profitKitListBean.getName());
    }

    @Override
    protected void onItemChildClick(View view, ProfitKitListBean order, int position) {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {
    }


}
