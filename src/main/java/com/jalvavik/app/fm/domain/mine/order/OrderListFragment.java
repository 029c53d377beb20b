/*
 * Shows one of three order lists. The int listType is carried in the fragment arguments and read
 * back in initBundle; it picks the row adapter here and the endpoint in the presenter. listType
 * must be read before getAdapter and initWidget run, or the default 0 is used. The presenter
 * reports back through the View and EmptyView methods this class implements. Pressing "open now"
 * on a type-0 row sends the order id to the presenter, and a successful open triggers a full
 * refresh.
 */
package com.jalvavik.app.fm.domain.mine.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.Order;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class OrderListFragment extends BaseRecyclerViewFragment<OrderContract.Presenter, Order> implements OrderContract.View, OrderContract.EmptyView {
    private EmptyLayout emptyLayout;
    private int listType = 0;

    public static OrderListFragment newInstance(int type) {
        OrderListFragment indexFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listType", type);
        indexFragment.setArguments(bundle);
        return indexFragment;
    }

    @Override
    protected void initWidget(View root) {
        // This runs before super.initWidget. mAdapter is used right after that call, so the base
        // setup is what creates it.
        setEnableLoadMore(true);
        super.initWidget(root);
        mAdapter.setEmptyView(R.layout.empty_view_root);
        // emptyLayout is looked up inside the adapter's empty view. showEmptyLayout,
        // showErrorLayout and hideTipLayout all depend on this lookup having run first.
        emptyLayout = (EmptyLayout) mAdapter.getEmptyLayout().findViewById(R.id.emptyLayout);
        // The presenter's constructor registers itself with this view. The list type is handed
        // over next, and it has to be set before any request, or the presenter falls back to the
        // prepaid endpoint.
        mPresenter = new OrderPresenter(getActivity(), this, this);
        ((OrderPresenter) mPresenter).setListType(listType);
    }

    @Override
    public void showEmptyLayout() {
        // These three methods map the presenter's empty, error and has-data outcomes onto
        // EmptyLayout's own type codes.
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

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        listType = bundle.getInt("listType");
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Any type other than 1 or 2 gets the same adapter as 0; for example, type 5 shows
        // OrderNoOpenAdapter rows.
        if (listType == 0) {
            return new OrderNoOpenAdapter(R.layout.item_order_no_open);
        } else if (listType == 1) {
            return new OrderHaveOpenAdapter(R.layout.item_order_have_open);
        } else if (listType == 2) {
            return new OrderDelayOpenAdapter(R.layout.item_order_delay_open);
        } else {
            return new OrderNoOpenAdapter(R.layout.item_order_no_open);
        }
    }

    @Override
    protected void onItemClick(Order data, int position) {
    }

    @Override
    protected void onItemChildClick(View view, Order data, int position) {
        // Only OrderNoOpenAdapter registers tv_open_now for child clicks. The listType check also
        // limits the action to type 0.
        if (view.getId() == R.id.tv_open_now && listType == 0) {
            mPresenter.openClassNow(String.valueOf(data.getId()));
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void addItemDecoration(RecyclerView mRecyclerView) {

    }

    @Override
    public void onOpenSuccess() {
        // Reloads from page 1 so the list reflects the server after an order is opened.
        mPresenter.onRefreshing();
    }
}
