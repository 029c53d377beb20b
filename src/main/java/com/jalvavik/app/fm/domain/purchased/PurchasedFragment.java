/*
 * Lists the user's purchased courses with load-more and opens the matching screen when a row or
 * its play button is tapped. Routing depends on the column's media_type. "emba" opens
 * EMBA1_0Activity for the term, "audio" opens CourseDetailActivity, and "video" builds a
 * CourseBean for HaveBuyVideoActivity; any other type opens nothing. Data arrives through the
 * presenter and the base list fragment.
 */
package com.jalvavik.app.fm.domain.purchased;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.PurchasedCourseBean;
import com.jalvavik.app.fm.domain.course.CourseDetailActivity;
import com.jalvavik.app.fm.domain.player.video.HaveBuyVideoActivity;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

public class PurchasedFragment extends BaseRecyclerViewFragment<PurchasedContract.Presenter, PurchasedCourseBean> implements PurchasedContract.View {
    public static PurchasedFragment newInstance() {
        PurchasedFragment recommendFragment = new PurchasedFragment();
        Bundle arguments = new Bundle();
        recommendFragment.setArguments(arguments);
        return recommendFragment;
    }

    @Override
    protected BaseQuickAdapter<PurchasedCourseBean, BaseViewHolder> getAdapter() {
        // Rows render item_purchased_course through PurchasedListAdapter.
        return new PurchasedListAdapter(R.layout.item_purchased_course);
    }


    @Override
    protected void initWidget(View root) {
        // Load-more is enabled before the base setup in super.initWidget runs.
        setEnableLoadMore(true);
        super.initWidget(root);

    }


    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Rows stack vertically in a single column.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onItemClick(PurchasedCourseBean contentBean, int position) {
        if (contentBean != null) {
            // A row tap is logged with the column title and id before routing, even when the media
            // type matches no branch.
            BuryingPointUtils.Purchased_Play(contentBean.getColumn().getTitle(), String.valueOf(contentBean.getColumn_id()));
            if ("emba".equals(contentBean.getColumn().getMedia_type())) {
                EMBA1_0Activity.start(getBaseActivity(), contentBean.getTerm_id(), contentBean.getColumn().getTitle());
            } else if ("audio".equals(contentBean.getColumn().getMedia_type())) {
                CourseDetailActivity.start(getActivity(), contentBean.getColumn().getTitle(), contentBean.getColumn_id());
            } else if ("video".equals(contentBean.getColumn().getMedia_type())) {
                // Video opens the purchased-video screen with the column id as course id, player
                // type 1, play list type 21 and the poster image as cover.
                CourseBean courseBean = new CourseBean();
                courseBean.setCourseId(contentBean.getColumn_id());
                courseBean.setTitle(contentBean.getColumn().getTitle());
                courseBean.setPlayerType(1);//视频
                courseBean.setPlayListType(21);//视频
                courseBean.setCoverImage(contentBean.getColumn().getImage_poster());
                HaveBuyVideoActivity.start(getActivity(), courseBean);
            }
        }
    }

    @Override
    protected void onItemChildClick(View view, PurchasedCourseBean contentBean, int position) {
        // Only the play button reacts. It routes exactly like a row tap but skips the tracking
        // call.
        if (view.getId() == R.id.tv_play) {
            if ("emba".equals(contentBean.getColumn().getMedia_type())) {
                EMBA1_0Activity.start(getBaseActivity(), contentBean.getTerm_id(), contentBean.getColumn().getTitle());
            } else if ("audio".equals(contentBean.getColumn().getMedia_type())) {
                CourseDetailActivity.start(getActivity(), contentBean.getColumn().getTitle(), contentBean.getColumn_id());
            } else if ("video".equals(contentBean.getColumn().getMedia_type())) {
                CourseBean courseBean = new CourseBean();
                courseBean.setCourseId(contentBean.getColumn_id());
                courseBean.setTitle(contentBean.getColumn().getTitle());
                courseBean.setPlayerType(1);//视频
                courseBean.setPlayListType(21);//视频
                courseBean.setCoverImage(contentBean.getColumn().getImage_poster());
                HaveBuyVideoActivity.start(getActivity(), courseBean);
            }
        }
    }


}
