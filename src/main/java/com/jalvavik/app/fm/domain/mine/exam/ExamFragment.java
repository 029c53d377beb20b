/*
 * Shows the "exam" list on top of BaseRecyclerViewFragment, with an ExamAdapter as the adapter. A
 * tap on a row's status view first skips rows without a radio. It then passes the radio title to
 * the exam tracking call and, only for unlock_status 1, opens the row's exam link through
 * UrlRedirectActivity.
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

public class ExamFragment extends BaseRecyclerViewFragment<MineContract.ExamPresenter, MineExamBean> implements MineContract.ExamView {

    public ExamFragment() {
    }

    public static ExamFragment newInstance(String evaluateType) {
        ExamFragment fragment = new ExamFragment();
        Bundle bundle = new Bundle();
        // The type is stored under "classifyId" here, while EvaluateFragment uses "examType";
        // nothing in this class reads the value back.
        bundle.putString("classifyId", evaluateType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected BaseQuickAdapter<MineExamBean, BaseViewHolder> getAdapter() {
        return new ExamAdapter(R.layout.item_mine_evalute, getActivity());
    }

    /**
     * Adds nothing beyond the base handling.
     */
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    @Override
    protected void initWidget(View root) {
        // Load-more is switched on before the base setup in super.initWidget, and the 15 dp top
        // padding is set after it.
        setEnableLoadMore(true);
        super.initWidget(root);
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0, 0);
    }

    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Rows are stacked in a single vertical list.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onItemClick(MineExamBean mineExamBean, int intposition) {

    }

    @Override
    protected void onItemChildClick(View view, MineExamBean item, int intposition) {
        try {
            if (view.getId() == R.id.tv_status) {
                // The radio check has to come before the tracking call, because that call reads
                // the radio's title.
                if(item.getRadio()==null){
                    return;
                }
                //考试 数据埋点
                BuryingPointUtils.Exam_Practice(item.getRadio().getTitle());
                // Locked rows are tracked but open nothing. Any exception in this block is caught
                // and printed rather than crashing the tap.
                if (item.getUnlock_status() == 1) {
                    UrlRedirectActivity.start(getActivity(),"",item.getExamLink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
