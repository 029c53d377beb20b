/*
 * Base fragment for a presenter-driven list with swipe-to-refresh and optional paging. Subclasses
 * supply the layout manager, adapter, decorations and click handling, and initWidget wires them
 * together. initData then starts the first refresh through the presenter. The presenter answers
 * through the BaseListView callbacks: onRefreshSuccess replaces the list, onLoadMoreSuccess
 * appends a page, showMoreMore ends paging, onLoadMoreFailed marks an error, and onComplete stops
 * the spinner. The flags and the presenter must be set before the view is built, because
 * getLayoutId, initWidget and initData read them.
 */
package com.jalvavik.app.fm.base.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;

import java.util.List;

/**
 * T is the presenter type and Model is the type of one list item held by the adapter.
 */
public abstract class BaseRecyclerViewFragment<T extends BaseListPresenter, Model>
        extends BaseFragment
        implements BaseListView<T, Model>, SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener, OnItemChildClickListener, OnLoadMoreListener {
    protected BaseQuickAdapter<Model, BaseViewHolder> mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager linearLayoutManager;
    protected T mPresenter;
    /**
     * Read only in initWidget, so it must be set before the view is created to take effect.
     */
    private boolean enableLoadMore;
    /**
     * When true, the snap layout is used and the swipe-refresh listener, colours and spinner are
     * never touched.
     */
    private boolean isSnapRecycler;
    private boolean isQuestion;

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    public boolean isSnapRecycler() {
        return isSnapRecycler;
    }

    public void setSnapRecycler(boolean snapRecycler) {
        isSnapRecycler = snapRecycler;
    }

    public boolean isQuestion() {
        return isQuestion;
    }

    public void setQuestion(boolean question) {
        isQuestion = question;
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract BaseQuickAdapter<Model, BaseViewHolder> getAdapter();

    protected abstract void addItemDecoration(RecyclerView recyclerView);

    protected abstract void onItemClick(Model model, int position);

    protected abstract void onItemChildClick(View view, Model model, int position);

    @Override
    protected int getLayoutId() {
        // isQuestion wins over isSnapRecycler. If both are true, the question layout is chosen.
        return isQuestion ? R.layout.fragment_question_base_recycler :
                isSnapRecycler ? R.layout.fragment_base_snap_recycler :
                        R.layout.fragment_base_recycler;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mSwipeRefreshLayout = mRoot.findViewById(R.id.refreshLayout);
        mRecyclerView = mRoot.findViewById(R.id.recyclerView);
        // getAdapter and getLayoutManager are each called once here, and the results are kept for
        // the fragment's lifetime.
        mAdapter = getAdapter();
        linearLayoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        addItemDecoration(mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Pull-to-refresh is wired only for the non-snap layouts, and it calls onRefresh below.
        if (!isSnapRecycler) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        if (enableLoadMore) {
            initLoadMore();
        }
        if (!isSnapRecycler) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                    R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                    R.color.swiperefresh_color4);
        }
    }

    private void initLoadMore() {
        // Loading triggers automatically near the list end, even when the first page does not fill
        // the screen.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }


    @Override
    protected void initData() {
        super.initData();
        if (!isSnapRecycler) {
            // Posting runs the code after the current message queue drains, so the refresh spinner
            // is shown on an attached view before the presenter starts loading.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    // Without a presenter the first load is skipped, so setPresenter has to be
                    // called before initData.
                    if (mPresenter == null) return;
                    mPresenter.onRefreshing();
                }
            });
        } else {
            if (mPresenter == null) return;
            mPresenter.onRefreshing();
        }
    }

    @Override
    public void onRefreshSuccess(List<Model> data) {
        // Replaces the whole adapter list. This is used for the first load and for every
        // pull-to-refresh.
        mAdapter.setNewData(data);
    }

    @Override
    public void onLoadMoreSuccess(List<Model> data) {
        // Appends the page and then marks the load done, which lets the module request the next
        // page when the user scrolls again.
        mAdapter.addData(data);
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showMoreMore() {
        // Tells the load-more module that no further pages exist, so it stops requesting more.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onComplete(boolean isLoadMore) {
        // The same callback serves both refresh and load-more. isLoadMore is not consulted, and
        // the spinner is cleared either way.
        if (!isSnapRecycler)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Called by the adapter's load-more module, which is registered only when enableLoadMore
        // was true at initWidget.
        mPresenter.onLoadMore();
    }

    @Override
    public void onLoadMoreFailed() {
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void setPresenter(T presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int strId) {

    }

    @Override
    public void onRefresh() {
        if (mPresenter == null) return;
        mPresenter.onRefreshing();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the clicked row's item in the adapter data and passes it, typed as Model, to
        // the subclass hook of the same name.
        Model model = mAdapter.getItem(position);
        onItemClick(model, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Model model = mAdapter.getItem(position);
        onItemChildClick(view, model, position);
    }

}
