/*
 * Shows one tab's paged question list with pull-to-refresh, taking the tab's list type from the
 * fragment arguments and passing it to the presenter. newInstance stores the type, initBundle
 * reads it back, initWidget builds the presenter and adapter, and initData starts the first
 * refresh. Refresh results replace the adapter data, load-more results are appended, and
 * onComplete stops the spinner.
 */
package com.jalvavik.app.fm.domain.actionquestion.frm;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.ActionQuestionListBean;
import com.jalvavik.app.fm.domain.actionquestion.adapter.ActionQuestionListAdapter;
import com.jalvavik.app.fm.domain.actionquestion.contact.QuestionactionContract;
import com.jalvavik.app.fm.domain.actionquestion.present.QuestionActionPresenter;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.util.List;

public class QuestionListFragment extends BaseFragment implements QuestionactionContract.View, OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private String listType;
    private QuestionActionPresenter mPresenter;
    private ActionQuestionListAdapter mAdapter;

    /**
     * The type is stored under the key "listType", the same key initBundle reads;
     * QuestionTypeFragment passes "new", "hot" or "recommend".
     */
    public static QuestionListFragment newInstance(String listType) {
        QuestionListFragment view = new QuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("listType",listType);
        view.setArguments(bundle);
        return view;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mPresenter = new QuestionActionPresenter(getActivity(), QuestionListFragment.this);
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter = new ActionQuestionListAdapter(null, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // This relies on initBundle having already set listType; if it has not run yet, the
        // presenter receives null.
        mPresenter.setListType(listType);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.question_list_fg;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
       listType = bundle.getString("listType");
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData(true);
    }

    private void refreshData(boolean isRefreshList) {
        // Posted so the spinner and the first request run from the view's message queue after
        // setup, not inside initData.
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
        if (mPresenter == null) return;
        mPresenter.onRefreshing();
    }
    @Override
    public void onRefreshSuccess(List<ActionQuestionListBean> data) {
        // Unlike MyActionQFragment, there is no empty check here: a null or empty list still sets
        // state 4 and goes straight to setNewData.
        emptyLayout.setErrorType(4);
        mAdapter.setNewData(data);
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
    public void setPresenter(QuestionactionContract.Presenter presenter) {
        // Only a QuestionActionPresenter is accepted; any other implementation throws
        // ClassCastException.
        mPresenter = (QuestionActionPresenter)presenter;
    }

    @Override
    public void showNetworkError(int strId) {

    }

    @Override
    public void onLoadMoreSuccess(List<ActionQuestionListBean> data) {
        mAdapter.addData(data);
        // Marking the load complete after appending re-arms the load-more module for the next
        // page.
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onLoadMoreFailed() {
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showMoreMore() {
        // loadMoreEnd marks the list as fully loaded, so the module stops triggering onLoadMore.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onLoadMore() {
        // Delegates to onLoadMoreDate, the paging method this contract names.
        mPresenter.onLoadMoreDate();
    }
}
