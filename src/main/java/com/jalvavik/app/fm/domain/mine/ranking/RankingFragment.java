/*
 * Shows a refreshable ranking list plus a bottom strip holding the current user's own entry. The
 * presenter arrives through setPresenter. When data initialisation runs, a refresh is posted to
 * the swipe layout so the spinner appears and mPresenter.onRefreshing starts the request. Results
 * come back through the RankingView callbacks: onMyRankingSuccess fills or hides the strip,
 * onRefreshSuccess replaces the list, and onComplete stops the spinner. A pull gesture repeats the
 * same request.
 */
package com.jalvavik.app.fm.domain.mine.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.RankingBean;
import com.jalvavik.app.fm.domain.mine.MineContract;

import java.util.List;

/**
 * 学习排行
 */
public class RankingFragment extends BaseFragment implements MineContract.RankingView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_ranking)
    ImageView ivRanking;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private MineContract.RankingPresenter mPresenter;
    private RankingAdapter rankingAdapter;

    /**
     * The arguments bundle is empty; this fragment gets all its data through the presenter.
     */
    public static RankingFragment newInstance() {
        RankingFragment fragment = new RankingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        initRecycler();
    }

    @Override
    protected void initData() {
        super.initData();
        // Posting delays the call until the swipe layout is attached, so setRefreshing(true) shows
        // the spinner. mPresenter must already be set by then.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                mPresenter.onRefreshing();
            }
        });
    }

    public void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Load-more is disabled, so the adapter never asks for a second page on its own.
        rankingAdapter = new RankingAdapter(R.layout.item_course_ranking, getActivity());
        rankingAdapter.getLoadMoreModule().setEnableLoadMore(false);

        mRecyclerView.setAdapter(rankingAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    public void initBottomData(RankingBean rankingBean) {
        // The strip is hidden first so that a null entry leaves it hidden; it becomes visible
        // again only when data is present.
        llRoot.setVisibility(View.GONE);
        if(rankingBean == null){
            return;
        }
        llRoot.setVisibility(View.VISIBLE);

        // Same rank rule as RankingAdapter: "1" to "3" get medal images, and anything else shows
        // the number text.
        switch (rankingBean.getRanking()) {
            case "1":
                ivRanking.setImageResource(R.mipmap.mine_icon_performance_top1);
                ivRanking.setVisibility(View.VISIBLE);
                tvRanking.setVisibility(View.GONE);
                break;
            case "2":
                ivRanking.setImageResource(R.mipmap.mine_icon_performance_top2);
                ivRanking.setVisibility(View.VISIBLE);
                tvRanking.setVisibility(View.GONE);
                break;
            case "3":
                ivRanking.setImageResource(R.mipmap.mine_icon_performance_top3);
                ivRanking.setVisibility(View.VISIBLE);
                tvRanking.setVisibility(View.GONE);
                break;
            default:
                ivRanking.setVisibility(View.GONE);
                tvRanking.setVisibility(View.VISIBLE);
                break;
        }

        //个人头像
        Glide.with(BaseApplication.context()).load(rankingBean.getUser().getFace()).into(ivUser);


        // Rank, name and total are written after the avatar load starts; a null user throws before
        // these lines run.
        tvRanking.setText(String.valueOf(rankingBean.getRanking()));
        tvUserName.setText(rankingBean.getUser().getName());
        tvScore.setText(String.valueOf(rankingBean.getTotal()));
    }

    @Override
    public void setPresenter(MineContract.RankingPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int strId) {

    }

    @Override
    public void onMyRankingSuccess(RankingBean rankingBean) {
        // initBottomData also hides the strip for null, so both branches leave it hidden when
        // there is no entry.
        if(rankingBean != null){
            //初始化底部数据
            initBottomData(rankingBean);
        }else{
            llRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshSuccess(List<RankingBean> data) {
        // Replaces the whole list on each refresh, so repeated refreshes do not stack pages.
        rankingAdapter.setNewData(data);
    }

    @Override
    public void onLoadMoreSuccess(List<RankingBean> data) {
        // Appends a page, then marks the load as complete so the module can request again.
        rankingAdapter.addData(data);
        rankingAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onLoadMoreFailed() {
        rankingAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showMoreMore() {
        // Marks the end of the data so no further load-more is requested.
        rankingAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onComplete(boolean more) {
        // The presenter calls this after both success and error, so the spinner always stops; the
        // more flag is not read.
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A pull restarts from page 1 through the presenter.
        mPresenter.onRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
