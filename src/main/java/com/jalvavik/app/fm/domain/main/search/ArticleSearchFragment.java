/*
 * Shows article search results in a swipe-to-refresh list that loads more rows as the user
 * scrolls. initWidget creates the presenter, adapter and listeners, initData starts the first
 * refresh, and lookupWord starts a fresh search for a new keyword. The presenter reports back
 * through the contract callbacks. Refresh results replace the adapter data and set the empty
 * layout's state, load-more results are appended, and onComplete stops the spinner. The keyword is
 * held both here and in the presenter, and is copied across whenever it changes once the widgets
 * exist.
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
import com.jalvavik.app.fm.bean.SearchArticleBean;
import com.jalvavik.app.fm.widget.EmptyLayout;
import com.jalvavik.app.fm.widget.snaphelper.OrientationAwareRecyclerView;

import java.util.List;

public class ArticleSearchFragment extends BaseFragment implements SearchArticleContract.View,
        OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    OrientationAwareRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private SearchArticleMultAdapter mAdapter;
    private ArticleSearchPresenter mPresenter;
    private int searchType;
    private String keyWord;

    public static ArticleSearchFragment newInstance(int searchType) {
        ArticleSearchFragment fragment = new ArticleSearchFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("searchType", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Before initWidget runs, mPresenter is null, so the word is only stored here and initWidget
     * passes it on later. After that, the old rows are cleared before the new search, so results
     * for the previous keyword do not stay on screen while the request runs.
     */
    public void lookupWord(String keyWord) {
        this.keyWord = keyWord;
        if (mPresenter != null && mPresenter instanceof ArticleSearchPresenter) {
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
        // assigned there and then again here, both times to the same object.
        mPresenter = new ArticleSearchPresenter(getActivity(), this);
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter = new SearchArticleMultAdapter(null, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Sends the keyword that lookupWord stored before the widgets existed. It is still null if
        // no word has been looked up yet.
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
     * Posting to the SwipeRefreshLayout puts both the spinner and the request on the UI thread's
     * queue, so they run after the current call returns.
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
        // A pull gesture already shows the widget's own spinner, so only the request is sent here.
        if (mPresenter == null) return;
        mPresenter.onRefreshing();
    }

    @Override
    public void onRefreshSuccess(List<SearchArticleBean> data) {
        // Error type 4 is set when rows arrive, 3 when none do. An empty result does not touch the
        // adapter's current rows; lookupWord has already cleared them for a new keyword.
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
    public void setPresenter(SearchArticleContract.Presenter presenter) {
        this.mPresenter = (ArticleSearchPresenter) presenter;
    }

    @Override
    public void onLoadMoreSuccess(List<SearchArticleBean> data) {
        // Appends the page and marks this load as done, so scrolling to the end can ask for the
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
