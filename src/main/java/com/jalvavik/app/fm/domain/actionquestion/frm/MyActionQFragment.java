/*
 * Shows a paged question list with pull-to-refresh and passes gestures to its presenter.
 * initWidget wires the presenter, swipe listener, adapter and load-more listener, and initData
 * then starts the first refresh. The presenter answers through the View callbacks: refresh results
 * replace the rows or switch the empty layout, load-more results are appended and update the
 * adapter's load-more state, and onComplete stops the spinner.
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
import com.jalvavik.app.fm.domain.actionquestion.adapter.MyActionQuestionListAdapter;
import com.jalvavik.app.fm.domain.actionquestion.contact.MyAcitonQuestionContract;
import com.jalvavik.app.fm.domain.actionquestion.present.MyActionQuestionPresent;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.util.List;

public class MyActionQFragment extends BaseFragment implements MyAcitonQuestionContract.View, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private MyActionQuestionPresent mPresenter;
    private MyActionQuestionListAdapter mAdapter;

    public static MyActionQFragment newInstance() {
        MyActionQFragment view = new MyActionQFragment();
        Bundle bundle = new Bundle();
        view.setArguments(bundle);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_list_fg;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The presenter is created before any listener is attached, so onRefresh and onLoadMore
        // find one. The adapter starts with null data until the first refresh.
        mPresenter = new MyActionQuestionPresent(getActivity(), MyActionQFragment.this);
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter = new MyActionQuestionListAdapter(null, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        refreshData(true);
    }
    private void refreshData(boolean isRefreshList) {
        // Posting puts the work on the view's message queue, so the spinner and the first request
        // run after setup instead of inside initData.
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
        // A null or empty result leaves the rows already shown in place and only sets the empty
        // layout to state 3 with a no-questions message. One or more rows set state 4 and replace
        // the adapter data.
        if(data != null &&data.size() > 0){
            emptyLayout.setErrorType(4);
            mAdapter.setNewData(data);
        }else{
            emptyLayout.setNoDataContent("您没有提任何问题哦～");
            emptyLayout.setErrorType(3);
        }


    }

    @Override
    public void onRefreshFailed() {
        // Only the empty layout changes; rows already shown stay.
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onComplete() {
        // The spinner stops only here, so the refresh result callbacks alone leave it running.
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void setPresenter(MyAcitonQuestionContract.Presenter presenter) {
        // Because of the cast, only a MyActionQuestionPresent is accepted; any other Presenter
        // implementation throws ClassCastException.
        mPresenter = (MyActionQuestionPresent)presenter;
    }

    @Override
    public void showNetworkError(int strId) {

    }

    @Override
    public void onLoadMoreSuccess(List<ActionQuestionListBean> data) {
        mAdapter.addData(data);
        // The rows are appended first, and then the load is marked complete so the module can
        // request the next page when the user reaches the end again.
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onLoadMoreFailed() {
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showMoreMore() {
        // loadMoreEnd marks the list as fully loaded, so the module stops calling onLoadMore.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onLoadMore() {
        mPresenter.onLoadMore();
    }
}
