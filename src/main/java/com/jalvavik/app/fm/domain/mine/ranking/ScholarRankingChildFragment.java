/*
 * Shows one scholar ranking list in a pull-to-refresh RecyclerView, set up by an ExtraRankBean
 * passed through the fragment arguments. initBundle reads the bean and builds a
 * ScholarRankingPresenter that holds this fragment as both its list view and its empty view.
 * initWidget wires up the adapter, and initData starts the first refresh. The presenter answers
 * through onRefreshSuccess and onComplete, and the host can ask getMyRankingInfo for the signed-in
 * user's row.
 */
package com.jalvavik.app.fm.domain.mine.ranking;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.ExtraRankBean;
import com.jalvavik.app.fm.bean.ScholarRankingBean;
import com.jalvavik.app.fm.bean.ScholarRankingChildBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;

import java.util.List;

public class ScholarRankingChildFragment extends BaseFragment implements ScholarRankingContract.View, ScholarRankingContract.EmptyView, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    private ScholarRankingContract.Presenter mPresenter;
    private ScholarRankingChildAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ExtraRankBean extraRankBean;


    /**
     * Stores data under the "extraRankBean" key, which initBundle reads back, so the two keys must
     * stay equal.
     */
    public static ScholarRankingChildFragment newInstance(ExtraRankBean data) {
        ScholarRankingChildFragment fragment = new ScholarRankingChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extraRankBean", data);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scholar_ranking_child;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        extraRankBean = (ExtraRankBean) bundle.getSerializable("extraRankBean");
        // The presenter constructor calls setPresenter on this fragment, so mPresenter is set
        // there first and then again here, both times to the same object.
        mPresenter = new ScholarRankingPresenter(getActivity(), this, this, extraRankBean);
        super.initBundle(bundle);
    }




    public ExtraRankBean getExtraRankBean() {
        return extraRankBean;
    }

    /**
     * Finds the signed-in user's row by comparing AccountHelper.getUserId with each loaded row's
     * user_id. The loop does not stop early, so if several rows match, the last one is returned.
     * With no match, it builds a row from data's my-info score and time, the cached user and, when
     * present, the term name as termClass, with rank 0. Returns null while mAdapter has not been
     * created.
     */
    public ScholarRankingChildBean getMyRankingInfo(ScholarRankingBean data) {
        ScholarRankingChildBean bean = null;
        if (mAdapter != null) {
            for (ScholarRankingChildBean childBean : mAdapter.getData()) {
                if (AccountHelper.getUserId() == childBean.getUser_id()) {
                    bean = childBean;
                }
            }
            if (bean != null) return bean;
            else {
                try {
                    bean = new ScholarRankingChildBean();
                    bean.setScore(data.getMyInfo().getScore());
                    bean.setTimes(data.getMyInfo().getTime());
                    bean.setUser(AccountHelper.getUser());
                    if (data.getTermUserInfo().getTerm() != null) {
                        ScholarRankingChildBean.UserBean userBean = new ScholarRankingChildBean.UserBean();
                        userBean.setName(data.getTermUserInfo().getTerm().getName());
                        bean.setTermClass(userBean);
                    }
                    bean.setRank(0L);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bean;

        }
        return null;
    }

    @Override
    public void showNetworkError(int errorLayoutStrID) {

    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mSwipeRefreshLayout = mRoot.findViewById(R.id.refreshLayout);
        mRecyclerView = mRoot.findViewById(R.id.recyclerView);
        // The adapter gets the same ExtraRankBean. It must exist before any presenter callback,
        // since onRefreshSuccess, onLoadMoreSuccess and getMyRankingInfo all use mAdapter.
        mAdapter = new ScholarRankingChildAdapter(R.layout.item_scholar_ranking_child, extraRankBean);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);

    }


    @Override
    protected void initData() {
        super.initData();
        // Posting defers the work until the view is attached, so setRefreshing(true) shows the
        // spinner. The presenter later turns it off through onComplete.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                //这里进行网络请求
                if (mPresenter == null) return;
                mPresenter.onRefreshing();
            }
        });
    }


    @Override
    public void onRefreshSuccess(List<ScholarRankingChildBean> data) {
        // A refresh replaces the whole list instead of appending. Afterwards, if the host is a
        // ScholarRankingActivity whose ranking fragment exists, that fragment is told to redraw
        // its bottom data with argument 1.
        mAdapter.setNewData(data);
        if(getActivity() instanceof ScholarRankingActivity){
            ScholarRankingFragment fragment = ((ScholarRankingActivity)getActivity()).getFragment();
            if(fragment!=null){
                fragment.initBottomData(1);
            }
        }
    }

    @Override
    public void onLoadMoreSuccess(List<ScholarRankingChildBean> data) {
        // Appends the page and tells the adapter's load-more module that loading has finished, so
        // it can ask for the next page.
        mAdapter.addData(data);
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showMoreMore() {
        // Marks the end of the data so the load-more module stops asking for pages.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void showEmptyLayout() {
    }

    @Override
    public void showErrorLayout() {
    }

    @Override
    public void onComplete(boolean isLoadMore) {
        // The presenter calls this after both a response and an error, so the spinner stops once a
        // request completes.
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void hideTipLayout() {
    }


    @Override
    public void onRefresh() {
        // A swipe runs the same request as the first load. The null check covers a swipe that
        // happens before the presenter is built.
        if (mPresenter == null) return;
        mPresenter.onRefreshing();
    }

    @Override
    public void onLoadMoreFailed() {

    }

    @Override
    public void setPresenter(ScholarRankingContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
