/*
 * Renders one home-page module as a two-column vertical grid of content entries inside the
 * holder's nested RecyclerView. itemData reuses the AlumnaAdapter already attached to that
 * RecyclerView when there is one; otherwise it configures the grid and attaches a new adapter. In
 * either case each call then swaps in the module's list. Tapping an entry records an analytics
 * event and opens a video list player for that entry.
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
import com.jalvavik.app.fm.domain.main.home.AlumnaAdapter;
import com.jalvavik.app.fm.domain.player.video.VideoListPlayerActivity;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

import java.util.List;

public class AlumnaItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    public AlumnaItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_alumna;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        List<ContentBean> contentBeans = item.getAlumnaBeans();

        RecyclerView classifyListRecycler = helper.getView(R.id.book_tag_list);
        // A recycled holder may already carry an AlumnaAdapter; the setup then runs only once, when
        // no such adapter is attached, and every bind sets this module's data.
        RecyclerView.Adapter adapter = classifyListRecycler.getAdapter();
        AlumnaAdapter classifyTypeAdapter = null;
        if (adapter instanceof AlumnaAdapter) {
            classifyTypeAdapter = (AlumnaAdapter) adapter;
        }
        if (classifyTypeAdapter == null) {
            // With two spans in vertical orientation, entries fill left then right, so five
            // entries take three rows and the last row is half filled.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            classifyListRecycler.setLayoutManager(gridLayoutManager);
            classifyListRecycler.setFocusableInTouchMode(false);
            // With change animations off, an item rebound after setNewData is redrawn in place
            // instead of cross-fading between old and new content.
            RecyclerView.ItemAnimator itemAnimator = classifyListRecycler.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            classifyTypeAdapter = new AlumnaAdapter(BaseApplication.context(), R.layout.item_item_alumna);
            classifyTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The entry is read from the adapter passed to the callback at the tapped
                    // position, so it reflects the list set by the latest setNewData.
                    ContentBean contentBean = (ContentBean) adapter.getData().get(position);
                    // The analytics event carries the entry's id and title and is sent before
                    // navigation starts.
                    BuryingPointBean ivBuryingPointBean = new BuryingPointBean();
                    ivBuryingPointBean.setBuryingPointType("EMBA_Classmate");
                    ivBuryingPointBean.setMedia_id(contentBean.getId());
                    ivBuryingPointBean.setMedia_title(contentBean.getTitle());
                    BuryingPointUtils.buryingPoint(ivBuryingPointBean);
                    // The player receives the entry id as a string content id, a fixed title and
                    // play list type 14.
                    CourseBean courseBean = new CourseBean();
                    courseBean.setContentId(String.valueOf(contentBean.getId()));
                    courseBean.setTitle("行动校友");
                    courseBean.setPlayListType(14L);
                    VideoListPlayerActivity.start(context, courseBean);
                }
            });
            //设置适配器
            classifyListRecycler.setAdapter(classifyTypeAdapter);
            //设置布局固定大小样式
            classifyListRecycler.setHasFixedSize(true);

            // Nested scrolling is turned off so the grid does not scroll on its own and moves with
            // the outer list instead.
            classifyListRecycler.setNestedScrollingEnabled(false);
        }
        classifyTypeAdapter.setNewData(contentBeans);
    }
}
