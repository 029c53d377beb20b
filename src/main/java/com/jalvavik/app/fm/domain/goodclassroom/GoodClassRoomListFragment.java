/*
 * Shows the good-classroom list as a vertical RecyclerView with load-more enabled, backed by
 * GoodClassRoomListAdapter. A tapped item opens the video list player. Data arrives through the
 * presenter that the hosting activity sets on it.
 */
package com.jalvavik.app.fm.domain.goodclassroom;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.player.video.VideoListPlayerActivity;
import com.jalvavik.app.fm.utils.DensityUtil;

public class GoodClassRoomListFragment extends BaseRecyclerViewFragment<GoodClassRoomContract.Presenter, ContentBean> implements GoodClassRoomContract.View {

    public static GoodClassRoomListFragment newInstance() {
        GoodClassRoomListFragment fragment = new GoodClassRoomListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<ContentBean, BaseViewHolder> getAdapter() {
        return new GoodClassRoomListAdapter(R.layout.item_good_ridge_list, getActivity());
    }

    @Override
    protected void initWidget(android.view.View root) {
        // Load-more is switched on before the base class builds its widgets.
        setEnableLoadMore(true);
        super.initWidget(root);
        // Adds 15dp of space above the first row.
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0, 0);
    }

    /**
     * Left empty so no item decoration is added to this list.
     */
    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {
    }

    @Override
    protected void onItemClick(ContentBean item, int position) {
        // The player request uses a fixed course id of 2 and play list type 9, the tapped item's
        // id as a string content id, and a fixed title.
        CourseBean data = new CourseBean();
        data.setCourseId(2L);
        data.setContentId(String.valueOf(item.getId()));
        data.setTitle("精彩问答");
        data.setPlayListType(9L);
        VideoListPlayerActivity.start(getActivity(), data);
    }

    @Override
    protected void onItemChildClick(android.view.View view, ContentBean gradeBean, int position) {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getBaseActivity());
    }


}
