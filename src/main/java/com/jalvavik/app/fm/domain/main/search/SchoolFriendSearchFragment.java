/*
 * Shows witness search results as FriendClass rows in a swipe-to-refresh list that pages in more
 * rows as the user scrolls, using the SchoolFriendListContract callbacks. initWidget creates the
 * presenter, the SchoolFriendListAdapter and the listeners, initData starts the first refresh, and
 * lookupWord starts a fresh search for a new keyword. Refresh results replace the adapter data and
 * set the empty layout's state, load-more results are appended, and onComplete stops the spinner.
 * The keyword is held both here and in the presenter; the presenter tags each row's item type
 * before the rows reach the adapter.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.FriendClass;
import com.jalvavik.app.fm.domain.schoolfriend.adpter.SchoolFriendListAdapter;
import com.jalvavik.app.fm.domain.schoolfriend.present.SchoolFriendListContract;
import com.jalvavik.app.fm.widget.EmptyLayout;
import com.jalvavik.app.fm.widget.snaphelper.OrientationAwareRecyclerView;

import java.util.List;

public class SchoolFriendSearchFragment extends BaseFragment implements SchoolFriendListContract.View,
        OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    OrientationAwareRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private SchoolFriendListAdapter mAdapter;
    private SchoolfriendSearchPresenter mPresenter;
    private int searchType;
    private String keyWord;

    public static SchoolFriendSearchFragment newInstance(int searchType) {
        SchoolFriendSearchFragment fragment = new SchoolFriendSearchFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("searchType", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Before initWidget runs, mPresenter is null, so the word is only stored and initWidget hands
     * it over later. Otherwise the old rows are cleared before the new search starts.
     */
    public void lookupWord(String keyWord) {
        this.keyWord = keyWord;
        if (mPresenter != null && mPresenter instanceof SchoolfriendSearchPresenter) {
            mPresenter.setListType(keyWord);
            mAdapter.setNewData(null);
            refreshData(true);
        }
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        searchType = bundle.getInt("searchType");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The presenter's constructor calls setPresenter on this fragment, so mPresenter is
        // assigned there and again here, both times to the same object.
        mPresenter = new SchoolfriendSearchPresenter(getActivity(), this);
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter = new SchoolFriendListAdapter(null, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Passes on any keyword stored by an earlier lookupWord call; it is null if none has been
        // given.
        mPresenter.setListType(keyWord);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.schoolfriend_list_fg;
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData(true);
    }

    /**
     * Posting puts the spinner and the request on the UI thread's queue, so they run after the
     * current call returns.
     */
    private void refreshData(final boolean isRefreshList) {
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
        // The pull gesture already shows the spinner, so only the request is sent here.
        if (mPresenter == null) return;
        mPresenter.onRefreshing();
    }

    @Override
    public void onRefreshSuccess(List<FriendClass> data) {
        // Error type 4 is set when rows arrive, 3 when none do. An empty result leaves the
        // adapter's current rows in place; lookupWord clears them before a new keyword is
        // searched.
        if (data.size() > 0) {
            emptyLayout.setErrorType(4);
            mAdapter.setNewData(data);
        } else {
            emptyLayout.setErrorType(3);
        }
    }

    @Override
    public void onRefreshFailed() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onComplete() {
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onHeadDataSuccess(String total) {

    }

    @Override
    public void setPresenter(SchoolFriendListContract.Presenter presenter) {
        this.mPresenter = (SchoolfriendSearchPresenter) presenter;
    }

    @Override
    public void onLoadMoreSuccess(List<FriendClass> data) {
        // Appends the page and marks this load as done, so scrolling to the end can request the
        // next page.
        mAdapter.addData(data);
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showNetworkError(int strId) {

    }

    @Override
    public void onLoadMoreFailed() {
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showMoreMore() {
        // Tells the load-more module there are no more pages to fetch.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onLoadMore() {
        mPresenter.onLoadMoreDate();
    }
}
