/*
 * Shows one content category as a two-column list of course modules, loaded through a
 * ContentTypePresenter that gets this fragment as both its content view and its empty view. The
 * category values passed to newInstance are read back in initBundle and handed to the presenter in
 * initWidget. initData starts the first load, and later loads come from pull-to-refresh, onResume
 * and two event-bus codes. The callbacks below put results into the adapter. refreshState records
 * whether the category is bought, and that flag decides what exercise and exam taps do: bought
 * users get exam links from the presenter, others go to the redirect page built from the h5 image
 * and link.
 */
package com.jalvavik.app.fm.domain.main.emba;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.ContentTypeList;
import com.jalvavik.app.fm.bean.ModuleClassInfo;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.domain.main.emba.commontype.ContentTypeAdapter;
import com.jalvavik.app.fm.domain.main.emba.present.ContentContract;
import com.jalvavik.app.fm.domain.main.emba.present.ContentTypePresenter;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.util.List;

public class ContentTypeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ContentContract.ContentTypeView, ContentContract.EmptyView {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.iv_enter)
    ImageView ivEnter;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;


    /**
     * Starts with no data; onRefreshSuccess replaces its data and onLoadMoreSuccess appends to it.
     */
    private ContentTypeAdapter homeAdapter;

    private ContentTypePresenter mPresenter;
    private String listType, listName, listId;
    private String h5Src, h5Link;
    /**
     * Stays false until refreshState sets it; while false, every exercise or exam tap opens the
     * redirect page instead of checking the item.
     */
    private boolean haveBuy = false;

    /**
     * The h5Src argument is stored under the key "h5Img", and initBundle reads it back under that
     * same key, so both sides must change together.
     */
    public static ContentTypeFragment newInstance(String listType, String cid, String name, String h5Src, String h5Link) {
        ContentTypeFragment fragment = new ContentTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("listType", listType);
        bundle.putString("listId", cid);
        bundle.putString("listName", name);
        bundle.putString("h5Img", h5Src);
        bundle.putString("h5Link", h5Link);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Any key missing from the bundle reads back as null, which is why listType is
        // null-checked before it reaches the presenter.
        listType = bundle.getString("listType");
        listId = bundle.getString("listId");
        listName = bundle.getString("listName");

        h5Link = bundle.getString("h5Link");
        h5Src = bundle.getString("h5Img");

    }

    public void toTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mPresenter = new ContentTypePresenter(this, this, getActivity());
        // Without a listType the presenter gets none of the category values.
        if (listType != null) {
            mPresenter.setListType(listType, listId, listName, h5Link, h5Src);
        }
        mSwipeRefresh.setOnRefreshListener(this);
        // The span count of 2 matches the lookup below, which returns 1 for a half-width cell and
        // 2 for a full row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        homeAdapter = new ContentTypeAdapter(
                null,
                getActivity(), mPresenter
        );
        homeAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // The span is chosen from the adapter's own view type for the position, not from
                // the viewType argument.
                int itemViewType = homeAdapter.getItemViewType(position);
                // item types 8 and 9 take half a row, all others the full row
                if (itemViewType == 8 || itemViewType == 9) {
                    return 1;
                } else {
                    return 2;
                }

            }
        });
        homeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //判断是否需要登录
                if (AppGoToUtils.goToLogin(getActivity())) {
                    // The tap stops here when the login check returns true, so a logged-out user
                    // never reaches the exercise or exam logic.
                    return;
                }
                // Only item types 4, which carry a NewBean, and 5, which carry an AllBean, react
                // below; a bought user tapping any other type gets nothing.
                int homeType = homeAdapter.getData().get(position).getItemType();
                //如果是考试练习
                switch (view.getId()) {
                    //如果是课后练习
                    case R.id.rl_exercise:
                        // Unbought users are sent to the redirect page whatever the item type is.
                        if (haveBuy){
                            if (homeType == 4) {
                                ContentTypeList.NewBean newBean = homeAdapter.getData().get(position).getNewBean();
                                // Only an unlock status of exactly 1 counts as unlocked; any other
                                // value shows the locked toast.
                                if (1 == newBean.getCourseUnlockStatus()) {
                                    // An exercise id of 0 means there is no exercise, so a tip is
                                    // shown and no request is made; an id of 57 would be sent as
                                    // "57".
                                    if (newBean.getExercise_id() == 0) {
                                        XDJYApplication.showToast(getResources().getString(R.string.exercise_no_tip));
                                        return;
                                    }
                                    // The same presenter call serves both buttons, and only the
                                    // type string differs: "exercise" here, "exam" in the exam
                                    // branch.
                                    mPresenter.getExamLinkByType(String.valueOf(newBean.getExercise_id()), "exercise");
                                } else {
                                    Toast.makeText(BaseApplication.context(), "该课程尚未解锁，请耐心等待", Toast.LENGTH_SHORT).show();
                                }
                            } else if (homeType == 5) {
                                ContentTypeList.AllBean allBean = homeAdapter.getData().get(position).getAll();
                                if (1 == allBean.getCourseUnlockStatus()) {

                                    if (allBean.getExercise_id() == 0) {
                                        XDJYApplication.showToast(getResources().getString(R.string.exercise_no_tip));
                                        return;
                                    }
                                    mPresenter.getExamLinkByType(String.valueOf(allBean.getExercise_id()), "exercise");
                                } else {
                                    Toast.makeText(BaseApplication.context(), "该课程尚未解锁，请耐心等待", Toast.LENGTH_SHORT).show();
                                }


                            }
                        }else {
                            UrlRedirectActivity.startWithImg(getActivity(), h5Src, h5Link, listType);
                        }
                        break;
                    //如果是课后考试
                    case R.id.rl_exam:
                       // Same gating as the exercise branch, but it checks exam ids, and a zero id
                       // shows a fixed "not started" toast.
                       if (haveBuy){
                           if (homeType == 4) {
                               ContentTypeList.NewBean newBean = homeAdapter.getData().get(position).getNewBean();
                               if (1 == newBean.getCourseUnlockStatus()) {
                                   if (newBean.getExam_id() == 0) {
                                       XDJYApplication.showToast("课后考试还未开始");
                                       return;
                                   }

                                   mPresenter.getExamLinkByType(String.valueOf(newBean.getExam_id()), "exam");
                               } else {
                                   Toast.makeText(BaseApplication.context(), "该课程尚未解锁，请耐心等待", Toast.LENGTH_SHORT).show();
                               }
                           } else if (homeType == 5) {
                               ContentTypeList.AllBean allBean = homeAdapter.getData().get(position).getAll();
                               if (1 == allBean.getCourseUnlockStatus()) {
                                   if (allBean.getExam_id() == 0) {
                                       XDJYApplication.showToast("课后考试还未开始");
                                       return;
                                   }
                                   mPresenter.getExamLinkByType(String.valueOf(allBean.getExam_id()), "exam");
                               } else {
                                   Toast.makeText(BaseApplication.context(), "该课程尚未解锁，请耐心等待", Toast.LENGTH_SHORT).show();
                               }

                           }
                       }else {
                           UrlRedirectActivity.startWithImg(getActivity(), h5Src, h5Link, listType);
                       }

                        break;


                }
            }
        });
        // The adapter is attached last, after its span lookup and click listener are set.
        mRecyclerView.setAdapter(homeAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        // The first load passes true, the same flag used by pull-to-refresh and the event handler.
        refreshData(true);
    }

    /**
     * 刷新界面
     */
    private void refreshData(boolean isFresh) {
        // Posting defers the work to the view's message queue, so the spinner starts after the
        // layout is attached. The spinner stays on until onComplete turns it off.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                mPresenter.getUserInfo(isFresh);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before initWidget has built the presenter and views, so both are
        // checked; the reload passes false, unlike the first load.
        if (mPresenter != null && mRecyclerView != null) {
            mPresenter.getUserInfo(false);
        }
    }

    @Override
    public void onRefreshSuccess(List<ModuleClassInfo> moudleInfos) {
        // An empty result shows the empty layout but leaves the adapter's old data in place.
        if (moudleInfos.size() > 0) {
            homeAdapter.setNewData(moudleInfos);

        } else {
            showEmptyLayout();
        }
    }

    @Override
    public void onRefreshFailed() {

    }

    @Override
    public void onLoadMoreSuccess(List<ModuleClassInfo> moudleInfos) {
        homeAdapter.addData(moudleInfos);
        // Marks the current page finished after adding it, so the load-more footer can ask for the
        // next one.
        homeAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onLoadMoreFailed() {
        homeAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showMoreMore() {
        // Ends load-more, so the adapter stops asking for further pages.
        homeAdapter.getLoadMoreModule().loadMoreEnd();
    }


    @Override
    public void showNetworkError(int resId) {

    }

    @Override
    public void onComplete() {
        // Stops the spinner started in refreshData or by the pull gesture.
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void refreshState(boolean state) {
        // This flag is read each time a child view is tapped, so a later call changes how exercise
        // and exam taps behave.
        haveBuy = state;
        // Only a false state touches the enter button: it is shown and given a click handler that
        // repeats the login check.
        if (!haveBuy) {
            ivEnter.setVisibility(View.VISIBLE);
            ivEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否需要登录
                    if (AppGoToUtils.goToLogin(getActivity())) {
                        return;
                    }
                    UrlRedirectActivity.startWithImg(getActivity(), h5Src, h5Link, listType);
                }
            });

        }
    }

    @Override
    public void setPresenter(ContentContract.Presenter presenter) {
        // The cast assumes the supplied presenter is a ContentTypePresenter; any other
        // implementation throws ClassCastException.
        mPresenter = (ContentTypePresenter) presenter;
    }

    @Override
    public void onRefresh() {
        // A pull before initWidget has built the presenter is ignored.
        if (mPresenter == null) return;
        mPresenter.getUserInfo(true);


    }


    /**
     * 显示空视图
     */
    @Override
    public void showEmptyLayout() {
        emptyLayout.setErrorType(3);
    }

    /**
     * 显示错误视图
     */
    @Override
    public void showErrorLayout() {
        emptyLayout.setErrorType(1);
    }

    /**
     * 隐藏空视图
     */
    @Override
    public void hideTipLayout() {
        emptyLayout.setErrorType(4);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared LiveHelper instance when this fragment is destroyed.
        LiveHelper.getInstance().onDestory();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true turns on the event bus, so receiveEvent gets MessageEvent codes.
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // Codes 4 and 13 both force a full reload with true when the presenter exists; other codes
        // reach only the base class.
        if (event.getCode() == 4) {
            if (mPresenter != null) {
                mPresenter.getUserInfo(true);
            }
        } else if (event.getCode() == 13) {
            if (mPresenter != null) {
                mPresenter.getUserInfo(true);
            }
        }
    }


}
