/*
 * Dialog that lists class participation. The builder carries the list, and newInstance stores it
 * as a serializable argument. setView reads the list back and feeds it to a
 * ClassJoinRankingAdapter in a vertical RecyclerView. A close icon dismisses the dialog.
 */
package com.jalvavik.app.fm.domain.live.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.RankJoinBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 班级参与榜单弹窗
 */

public class RankDialogFragment extends NewBaseDialogFragment {
    private RecyclerView mRecyclerView;
    private List<RankJoinBean> userList;

    /**
     * Entry point: set the list with setModel, then call build() to get the dialog.
     */
    public static RankDialogFragment.Builder newBuilder() {
        RankDialogFragment.Builder builder = new RankDialogFragment.Builder();
        return builder;
    }

    public static class Builder extends NewBaseDialogFragment.Builder<RankDialogFragment.Builder, RankDialogFragment> {
        private List<RankJoinBean> orderCourseBean;

        /**
         * Returns the builder so the calls can be chained.
         */
        public RankDialogFragment.Builder setModel(List<RankJoinBean> orderCourseBean) {
            this.orderCourseBean = orderCourseBean;
            return this;
        }

        public List<RankJoinBean> getModel() {
            return orderCourseBean;
        }

        @Override
        public RankDialogFragment build() {
            // build delegates to newInstance, so the list reaches the dialog only through its
            // arguments.
            return newInstance(this);
        }
    }

    public static RankDialogFragment newInstance(RankDialogFragment.Builder builder) {
        RankDialogFragment dialog = new RankDialogFragment();
        // Starts from the base class's bundle for this builder, then adds the list.
        Bundle bundle = getArgumentBundle(builder);
        // The cast needs a serializable list implementation such as ArrayList, or a
        // ClassCastException follows. The key must match the one read in setView.
        bundle.putSerializable("liveGoodsBean", (Serializable) builder.getModel());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rank_class, container, false);
        // Reads the list back under the same key with an unchecked cast. Because it comes from
        // arguments, it survives the fragment being recreated.
        userList = (List<RankJoinBean>) getArguments().getSerializable("liveGoodsBean");
        ImageView iv_close = view.findViewById(R.id.iv_close);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        ClassJoinRankingAdapter mAdapter = new ClassJoinRankingAdapter(R.layout.item_classjoin_ranking);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter binds one row per entry, in list order.
        mAdapter.setNewData(userList);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the close work even after the host has saved its
                // state.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

}
