/*
 * Shows the "exercise" list on top of BaseRecyclerViewFragment with an ExerciseAdapter, and copies
 * its "classifyId" argument into a field during initBundle. A tap on a row's status view does
 * nothing for rows with no radio. Otherwise it passes the radio title to the BuryingPointUtils
 * call, and for unlock_status 1 it opens the row's exam link in UrlRedirectActivity.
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

public class ExerciseFragment extends BaseRecyclerViewFragment<MineContract.ExamPresenter, MineExamBean> implements MineContract.ExamView {
    /**
     * Filled from the "classifyId" argument in initBundle.
     */
    private String evaluateType;

    public ExerciseFragment() {
    }

    public static ExerciseFragment newInstance(String evaluateType) {
        ExerciseFragment fragment = new ExerciseFragment();
        Bundle bundle = new Bundle();
        // Written under "classifyId", the same key initBundle reads back into evaluateType.
        bundle.putString("classifyId", evaluateType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected BaseQuickAdapter<MineExamBean, BaseViewHolder> getAdapter() {
        return new ExerciseAdapter(R.layout.item_mine_evalute, getActivity());
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // super.initBundle runs first, then the type is copied out; getString gives null if the
        // argument is missing.
        super.initBundle(bundle);
        evaluateType = bundle.getString("classifyId");
    }

    @Override
    protected void initWidget(View root) {
        // Load-more is enabled before super.initWidget runs, and the 15 dp top padding is applied
        // only after it returns.
        setEnableLoadMore(true);
        super.initWidget(root);
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0, 0);
    }

    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onItemClick(MineExamBean mineExamBean, int intposition) {

    }

    @Override
    protected void onItemChildClick(View view, MineExamBean item, int intposition) {
        try {
            if (view.getId() == R.id.tv_status) {
                // Returning here keeps the next line from reading the title of a null radio.
                if(item.getRadio()==null){
                    return;
                }
                BuryingPointUtils.Course_Pracetice(item.getRadio().getTitle());
                // Tracking happens for locked rows too; only unlock_status 1 opens the link. Any
                // exception in this block is caught and printed.
                if (item.getUnlock_status() == 1) {
                    UrlRedirectActivity.start(getActivity(),"",item.getExamLink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
