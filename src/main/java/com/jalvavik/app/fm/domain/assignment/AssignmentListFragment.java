/*
 * Shows the excellent-assignment list on top of BaseRecyclerViewFragment. It supplies the adapter
 * and its item layout, a vertical LinearLayoutManager and no item decoration, and turns load-more
 * off; the presenter is attached later by AssignmentPresenter's constructor. A tap on an item
 * opens a web page built from that item's id in UrlRedirectActivity.
 */
package com.jalvavik.app.fm.domain.assignment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.ExcellentAssigmentBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;

public class AssignmentListFragment extends BaseRecyclerViewFragment<AssignmentContract.Presenter, ExcellentAssigmentBean>
        implements AssignmentContract.View {

    public static AssignmentListFragment newInstance() {
        AssignmentListFragment fragment = new AssignmentListFragment();
        // Arguments start as an empty Bundle, so the fragment has a non-null argument set without
        // needing any keys.
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    protected BaseQuickAdapter<ExcellentAssigmentBean, BaseViewHolder> getAdapter() {
        return new AssignmentListAdapter(R.layout.item_only_img_excellent_assignment);
    }

    @Override
    protected void initWidget(View root) {
        setEnableLoadMore(false);
        super.initWidget(root);
    }

    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onItemClick(ExcellentAssigmentBean periodBean, int position) {
        if (periodBean != null) {
            String str = "https://m.app.example/#/article?id=%s&showtitle=1";
            // The id replaces %s, so an item with id 42 gives a page address ending in
            // "?id=42&showtitle=1".
            str = String.format(str, periodBean.getId());
            Log.d("MoudleInfoUrl", str);
            // The title argument is empty; the page address alone is passed.
            UrlRedirectActivity.start(getActivity(), "", str);
        }
    }

    @Override
    protected void onItemChildClick(View view, ExcellentAssigmentBean contentBean, int intposition) {

    }


}
