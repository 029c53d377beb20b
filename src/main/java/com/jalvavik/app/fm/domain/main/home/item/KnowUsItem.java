/*
 * Binds one home-list module whose introduction entries appear in a two-column vertical grid
 * nested inside the row. itemData either reuses the KnowUsAdapter that a recycled holder already
 * has, or sets up the grid and a new adapter once. In both cases it then sets the module's entries
 * on every bind. Tapping a cell reports a tracking point for that entry and opens the video list
 * player on it. The click path reads the entry from the adapter's current data, so it always
 * matches the last list that was set.
 */
package com.jalvavik.app.fm.domain.main.home.item;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.main.home.KnowUsAdapter;
import com.jalvavik.app.fm.domain.player.video.VideoListPlayerActivity;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

import java.util.List;

public class KnowUsItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public KnowUsItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_know_us;
    }

    @Override
    public void itemData(final BaseViewHolder helper, MoudleInfo item) {
        helper.getAdapterPosition();
        final List<ContentBean > contentBeans = item.getKnowUsBeans();
        RecyclerView classifyListRecycler = ((RecyclerView) helper.getView(R.id.book_tag_list));
        RecyclerView.Adapter adapter = classifyListRecycler.getAdapter();
        KnowUsAdapter classifyTypeAdapter = null;
        // The nested adapter is built once per view holder; when a recycled holder already has a
        // KnowUsAdapter, the setup below is skipped and only the data is set again.
        if (adapter instanceof KnowUsAdapter) {
            classifyTypeAdapter = (KnowUsAdapter) adapter;
        }
        if (classifyTypeAdapter == null) {
            //配置全局巢状雷表
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            classifyListRecycler.setLayoutManager(gridLayoutManager);
            classifyListRecycler.setFocusableInTouchMode(false);
            final RecyclerView.ItemAnimator itemAnimator = classifyListRecycler.getItemAnimator();
            // With change animations disabled, a changed cell redraws in place without a
            // cross-fade.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            classifyTypeAdapter = new KnowUsAdapter(BaseApplication.context(), R.layout.item_item_hnow_us);
            classifyTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // position indexes the adapter's own data list, which is the list last passed
                    // to setNewData, so the entry read here is the one the tapped cell shows.
                    ContentBean contentBean = (ContentBean) adapter.getData().get(position);
                    // The tracking point carries a fixed type string plus the clicked entry's id
                    // and title, and it is sent before the player opens.
                    BuryingPointBean ivBuryingPointBean2 = new BuryingPointBean();
                    ivBuryingPointBean2.setBuryingPointType("EMBA_Introduction");
                    ivBuryingPointBean2.setMedia_id(contentBean.getId());
                    ivBuryingPointBean2.setMedia_title(contentBean.getTitle());
                    BuryingPointUtils.buryingPoint(ivBuryingPointBean2);
                    CourseBean courseBean = new CourseBean();
                    // The player receives a new CourseBean holding the entry id as text, a fixed
                    // title and playlist type 15; the item's context launches the activity.
                    courseBean.setContentId(String.valueOf(contentBean.getId()));
                    courseBean.setTitle("了解示例学堂");
                    courseBean.setPlayListType(15L);
                    VideoListPlayerActivity.start(context,courseBean);
                }
            });
            classifyListRecycler.setAdapter(classifyTypeAdapter);
            classifyListRecycler.setHasFixedSize(true);
            classifyListRecycler.setNestedScrollingEnabled(false);
        }
        // This is set on every bind, so a reused adapter and its click handler work on this
        // module's entries and not a previous row's.
        classifyTypeAdapter.setNewData(contentBeans);
    }
}
