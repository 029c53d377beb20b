/*
 * Shows transcript entries in a vertically scrolling list on top of BaseRecyclerViewFragment. It
 * supplies the adapter and the layout manager, switches on load more, and opens the ranking screen
 * for the course of a tapped row. Its presenter is attached by TranscriptPresenterImp's
 * constructor through setPresenter, not created here.
 */
package com.jalvavik.app.fm.domain.mine.transcript;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.TranScriptBean;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.domain.mine.ranking.RankingActivity;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;

public class TranScriptFragment extends BaseRecyclerViewFragment<MineContract.TranscriptPresenter,
        TranScriptBean> implements MineContract.TranscriptView {
    public static TranScriptFragment newInstance() {

        TranScriptFragment fragment = new TranScriptFragment();
        // The fragment is given an empty arguments bundle, since it takes no parameters.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<TranScriptBean, BaseViewHolder> getAdapter() {
        return new TranScriptAdapter(R.layout.item_transcript,getActivity());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getBaseActivity());
    }

    @Override
    protected void initWidget(View root) {
        // Load more is enabled before the base widget setup runs; paging then goes through the
        // presenter's onLoadMore.
        setEnableLoadMore(true);
        super.initWidget(root);
        // The top padding of 15dp is converted to pixels for the current screen density.
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15),0,0);
    }

    /**
     * Left empty so rows get no item decoration.
     */
    @Override
    protected void addItemDecoration(RecyclerView mRecyclerView) {

    }

    @Override
    protected void onItemClick(TranScriptBean o, int position) {
        try {
            BuryingPointUtils.Rank_Class_Listclick();
            // An entry with no radio opens the ranking screen with an empty title instead of
            // failing.
            String title = o.getRadio() != null ? o.getRadio().getTitle() : "";
            // The radio id is turned into a string by concatenating it with an empty string.
            RankingActivity.start(getActivity(), o.getRadio_id()+"",title);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onItemChildClick(View view, TranScriptBean o, int position) {

    }
}
