/*
 * Shows the "evaluate" list on top of BaseRecyclerViewFragment, with getAdapter supplying an
 * EvaluteAdapter over item_mine_evalute rows. Taps are handled only on each row's status view.
 * Such a tap makes the BuryingPointUtils call and, when the row's unlock_status is 1, opens the
 * row's exam link in UrlRedirectActivity.
 */
package com.jalvavik.app.fm.domain.mine.exam;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.MineExamBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;

public class EvaluateFragment extends BaseRecyclerViewFragment<MineContract.ExamPresenter, MineExamBean> implements MineContract.ExamView {

    public EvaluateFragment() {
    }

    /**
     * Stores the type under "examType", the same key the hosting activity uses for its extra.
     */
    public static EvaluateFragment newInstance(String evaluateType) {
        EvaluateFragment fragment = new EvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examType", evaluateType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected BaseQuickAdapter<MineExamBean, BaseViewHolder> getAdapter() {
        return new EvaluteAdapter(R.layout.item_mine_evalute, getActivity());
    }


    @Override
    protected void initWidget(View root) {
        // Load-more is switched on before the base setup in super.initWidget runs. The 15 dp top
        // padding, converted to pixels, is applied after it.
        setEnableLoadMore(true);
        super.initWidget(root);
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0, 0);
    }

    /**
     * Overridden with an empty body, so this hook adds no decoration to the list.
     */
    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getBaseActivity());
    }

    @Override
    protected void onItemClick(MineExamBean mineExamBean, int intposition) {

    }

    /**
     * The adapter registers only tv_status for child clicks. The tracking call comes before the
     * unlock check, so taps on locked rows are recorded too but open nothing. Any exception in
     * this block is caught and printed.
     */
    @Override
    protected void onItemChildClick(View view, MineExamBean item, int intposition) {
        try {
            if (view.getId() == R.id.tv_status) {
                //测评 数据埋点
                BuryingPointUtils.My_Satisfaction();
                if (item.getUnlock_status() == 1) {
                    UrlRedirectActivity.start(getActivity(), "", item.getExamLink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
