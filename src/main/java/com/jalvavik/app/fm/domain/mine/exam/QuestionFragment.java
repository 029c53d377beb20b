/*
 * Shows the "question" list on top of BaseRecyclerViewFragment with a QuestionAdapter, and copies
 * its "classifyId" argument into a field during initBundle. Taps on a row's status view skip rows
 * without a radio, make the BuryingPointUtils call with the radio title, and open the exam link
 * only for unlock_status 1. Unlike the other list fragments here, it calls onRefresh every time it
 * resumes.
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

public class QuestionFragment extends BaseRecyclerViewFragment<MineContract.ExamPresenter, MineExamBean> implements MineContract.ExamView {
    /**
     * Set from the "classifyId" argument in initBundle.
     */
    private String evaluateType;

    public QuestionFragment() {
    }

    public static QuestionFragment newInstance(String evaluateType) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        // Stored under "classifyId", the key initBundle reads back.
        bundle.putString("classifyId", evaluateType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected BaseQuickAdapter<MineExamBean, BaseViewHolder> getAdapter() {
        return new QuestionAdapter(R.layout.item_mine_evalute, getActivity());
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        evaluateType = bundle.getString("classifyId");
    }

    @Override
    protected void initWidget(View root) {
        // Load-more is enabled before super.initWidget, and the padding is set only after that
        // base setup has run.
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
                // The null check must come first because the tracking call reads the radio's
                // title.
                if(item.getRadio()==null){
                    return;
                }
                //数据埋点
                BuryingPointUtils.Course_Pracetice(item.getRadio().getTitle());
                // Locked rows still reach the tracking call above but open nothing. Any exception
                // in this block is caught and printed.
                if (item.getUnlock_status() == 1) {
                    UrlRedirectActivity.start(getActivity(),"",item.getExamLink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRecyclerView != null) {
            onRefresh();
        }
    }
}
