/*
 * Shows the list in a vertical RecyclerView through BaseRecyclerViewFragment.
 * GoodRidgePresenterImp supplies the presenter by calling setPresenter, and the base class drives
 * refresh through it. Load more is off, and no item decoration is added. Tapping a row opens the
 * video list player with a CourseBean built from that item's id and fixed course values.
 */
package com.jalvavik.app.fm.domain.goodridge;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.player.video.VideoListPlayerActivity;
import com.jalvavik.app.fm.utils.DensityUtil;

public class GoodRidgeListFragment extends BaseRecyclerViewFragment<GoodRidgeContract.Presenter, ContentBean> implements GoodRidgeContract.View {
    private MoudleInfo MoudleInfo;

    public static GoodRidgeListFragment newInstance(MoudleInfo MoudleInfo) {
        GoodRidgeListFragment goodRidgeListFragment = new GoodRidgeListFragment();
        Bundle bundle = new Bundle();
        // The same "knowledgeData" key is read back in initBundle.
        bundle.putSerializable("knowledgeData", MoudleInfo);
        goodRidgeListFragment.setArguments(bundle);
        return goodRidgeListFragment;
    }

    @Override
    protected BaseQuickAdapter<ContentBean, BaseViewHolder> getAdapter() {
        return new GoodRidgeListAdapter(R.layout.item_good_ridge_list, getActivity());
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        MoudleInfo = (MoudleInfo) bundle.getSerializable("knowledgeData");
    }

    @Override
    protected void initWidget(android.view.View root) {
        // The flag is set before super.initWidget runs, so the base setup already sees load more
        // as off. The presenter's onLoadMore is empty to match.
        setEnableLoadMore(false);
        super.initWidget(root);
        // The 15dp top padding puts a gap above the first card.
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0, 0);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getBaseActivity());
    }

    /**
     * This is left empty on purpose, so no divider or spacing decoration is added between rows.
     */
    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }

    @Override
    protected void onItemClick(ContentBean item, int position) {
        CourseBean courseBean = new CourseBean();
        // Course id 4 matches the columnId that the presenter sends. Only the content id changes
        // per item, as the item's numeric id turned into a string.
        courseBean.setCourseId(4L);
        courseBean.setContentId(String.valueOf(item.getId()));
        courseBean.setTitle("精华知识点");
        courseBean.setPlayListType(8L);
        VideoListPlayerActivity.start(getActivity(), courseBean);
    }

    /**
     * Clicks on child views inside a row are ignored.
     */
    @Override
    protected void onItemChildClick(android.view.View view, ContentBean contentBean, int position) {

    }
}
