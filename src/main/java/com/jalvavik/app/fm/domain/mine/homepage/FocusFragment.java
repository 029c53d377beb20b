/*
 * Shows one page-loaded list of follow relations for a user, with the list kind (1 = followers, 2
 * = people followed) and the user id passed in as arguments. Row taps open that person's profile.
 * Taps on a row's follow button ask the presenter to toggle, and a successful toggle edits the
 * loaded rows in place. On the followers list, a toggle only changes the row's state. On the
 * followed list, an unfollow removes the row and, if the list becomes empty, asks the hosting
 * activity to show its empty layout.
 */
package com.jalvavik.app.fm.domain.mine.homepage;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.FocusListBean;
import com.jalvavik.app.fm.utils.AppGoToUtils;

import java.util.Iterator;

/**
 * 关注列表
 */

public class FocusFragment extends BaseRecyclerViewFragment<FocusContract.Presenter, FocusListBean> implements FocusContract.View {

    /**
     * The "type" and "userId" keys here must match the keys read back in initBundle.
     */
    public static FocusFragment newInstance(int type, long userId) {
        FocusFragment fragment = new FocusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }


    private int type;
    private long userId;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        type = bundle.getInt("type");
        userId = bundle.getLong("userId");
    }

    @Override
    protected void initWidget(android.view.View root) {
        setEnableLoadMore(true);
        super.initWidget(root);
        mRecyclerView.setPadding(0, com.jalvavik.app.fm.utils.DensityUtil.dip2px(15), 0, 0);
    }

    /**
     * Left empty so the list draws no item decoration.
     */
    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }

    @Override
    protected void onItemClick(FocusListBean item, int position) {
        // Opening the profile is skipped whenever goToUnKnow returns true.
        if (AppGoToUtils.goToUnKnow(getActivity())) {
            return;
        }
        PersonHomePageActivtiy.start(getActivity(), item.getTypeInfo().getId());
    }

    @Override
    protected void onItemChildClick(android.view.View view, FocusListBean item, int position) {
        if (view.getId() == R.id.tv_focus) {
            // A followed row (state 1) sends an unfollow (2), and a not-followed row (state 2)
            // sends a follow (1). Any other state does nothing.
            if (item.getTypeed() == 1) {//已关注
                mPresenter.focusOrUnFocusOther(item, 2);
            } else if (item.getTypeed() == 2) {
                mPresenter.focusOrUnFocusOther(item, 1);
            }
        }
    }

    @Override
    public void onFocusSuccess(FocusListBean focusListBean, int type) {
        // Writes the confirmed result onto the tapped row first, so the loops below compare
        // against the new state.
        if (type == 1) {
            focusListBean.setTypeed(1);
        } else if (type == 2) {
            focusListBean.setTypeed(2);
        }
        // Followers list: every row with the same person id gets the new state, and no rows are
        // removed.
        if (this.type == 1) {//关注我的人
            for (FocusListBean data : mAdapter.getData()) {
                if (data.getTypeInfo().getId() == focusListBean.getTypeInfo().getId()) {
                    data.setTypeed(focusListBean.getTypeed());
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // The iterator is used so rows can be removed while looping without a
            // ConcurrentModificationException. Only an unfollow (type 2) removes rows.
            Iterator<FocusListBean> iterator = mAdapter.getData().iterator();
            while (iterator.hasNext()) {
                FocusListBean data = iterator.next();
                if (type == 2 && focusListBean.getTypeInfo().getId() == data.getTypeInfo().getId()) {
                    iterator.remove();
                }
            }
            mAdapter.notifyDataSetChanged();
            // The empty state belongs to the activity, so it is only shown when the host is a
            // FocusListActivity.
            if (mAdapter.getData().size() <= 0 && getActivity() instanceof FocusListActivity) {
                ((FocusListActivity) getActivity()).showEmptyLayout();
            }

        }
    }

    @Override
    protected BaseQuickAdapter<FocusListBean, BaseViewHolder> getAdapter() {
        // The adapter gets the list owner's id so it can hide follow buttons on the user's own
        // lists.
        return new FocusListAdapter(R.layout.item_focus, getActivity(), userId);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getBaseActivity());
    }
}
