/*
 * Shows one tag's school-friend list with pull-to-refresh and paging, acting as the view side of a
 * presenter contract. newInstance stores the tag id in the arguments, initBundle reads it back as
 * listType, and initWidget builds the presenter, wires the refresh and load-more listeners and
 * passes listType on. initData starts the first refresh. The contract callbacks then fill the
 * adapter, set the empty layout's state and stop the spinners.
 */
package com.jalvavik.app.fm.domain.schoolfriend.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.FriendClass;
import com.jalvavik.app.fm.domain.schoolfriend.adpter.SchoolFriendListAdapter;
import com.jalvavik.app.fm.domain.schoolfriend.present.SchoolFriendListContract;
import com.jalvavik.app.fm.domain.schoolfriend.present.SchoolfriendChildPresenter;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.util.List;

public class SchoolFriendChildFragment extends BaseFragment implements SchoolFriendListContract.View, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private SchoolFriendListAdapter mAdapter;
    private SchoolfriendChildPresenter mPresenter;

    /**
     * Holds the tag id from the arguments; this is the value handed to the presenter as its list
     * type.
     */
    private String listType;


    public static SchoolFriendChildFragment newInstance(String tagId) {
        SchoolFriendChildFragment fragment = new SchoolFriendChildFragment();
        Bundle args = new Bundle();
        args.putString("tagId", tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mPresenter = new SchoolfriendChildPresenter(getActivity(), this);
        mSwipeRefresh.setOnRefreshListener(this);
        // Starts with no data; rows arrive through onRefreshSuccess and onLoadMoreSuccess.
        mAdapter = new SchoolFriendListAdapter(null, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Passes listType as it is at this point, so the value is null unless initBundle has
        // already run.
        mPresenter.setListType(listType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.schoolfriend_list_fg;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        listType = bundle.getString("tagId");

    }

    @Override
    protected void initData() {
        super.initData();
        refreshData(true);
    }


    private void refreshData(boolean isRefreshList) {
        // Posting runs this block after the refresh view's pending work, so the spinner is
        // switched on for a view that is already attached.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                mPresenter.onRefreshing();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A swipe that happens before initWidget has built the presenter is ignored.
        if (mPresenter == null) return;
        mPresenter.onRefreshing();
    }

    @Override
    public void onRefreshSuccess(List<FriendClass> data) {
        // data must be non-null. An empty list shows the no-data state and leaves the adapter's
        // rows unchanged.
        if (data.size() > 0) {
            // 隐藏空布局
            emptyLayout.setErrorType(4);
            mAdapter.setNewData(data);
        } else {
            // 无数据
            emptyLayout.setErrorType(3);
        }


    }

    @Override
    public void onRefreshFailed() {
        // 网络错误
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onComplete() {
        // Only turns off the pull spinner; load-more state is settled in the load-more callbacks.
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onHeadDataSuccess(String total) {

    }

    @Override
    public void setPresenter(SchoolFriendListContract.Presenter presenter) {
        // The presenter must be a SchoolfriendChildPresenter or this cast throws; it replaces
        // whatever mPresenter held.
        mPresenter = (SchoolfriendChildPresenter) presenter;
    }

    @Override
    public void onLoadMoreSuccess(List<FriendClass> data) {
        // Appends the page, then marks loading complete so that the next scroll to the end can
        // request another page.
        mAdapter.addData(data);
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showNetworkError(int strId) {

    }

    @Override
    public void onLoadMoreFailed() {
        // Marks the load as failed, leaving the module in its failed state instead of complete.
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showMoreMore() {
        // Marks the list as fully loaded, so the module stops requesting more pages.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onLoadMore() {
        // Asks the presenter for the next page; the answer is expected through onLoadMoreSuccess,
        // onLoadMoreFailed or showMoreMore.
        mPresenter.onLoadMoreDate();
    }


}
