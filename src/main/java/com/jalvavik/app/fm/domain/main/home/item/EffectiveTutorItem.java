/*
 * Binds one home-list module to a row layout holding a horizontal nested RecyclerView of tutor
 * entries. itemLayoutId supplies the row layout. itemData runs on each bind: it reuses the
 * EffectiveTutorAdapter that a recycled holder already carries, or builds and attaches a new one,
 * and then hands that adapter the module's tutor list.
 */
package com.jalvavik.app.fm.domain.main.home.item;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.EffectiveTutorBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.main.home.EffectiveTutorAdapter;

import java.util.List;

public class EffectiveTutorItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public EffectiveTutorItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_effective_tutor;
    }

    @Override
    public void itemData(final BaseViewHolder helper, MoudleInfo item) {
        final List<EffectiveTutorBean > contentBeans = item.getEffectiveTutorBeans();
        RecyclerView classifyListRecycler = ((RecyclerView) helper.getView(R.id.book_tag_list));
        // The nested adapter is created only on the first bind of this view holder; a recycled
        // holder already carries an EffectiveTutorAdapter and skips the setup block.
        RecyclerView.Adapter adapter = classifyListRecycler.getAdapter();
        EffectiveTutorAdapter classifyTypeAdapter = null;
        if (adapter instanceof EffectiveTutorAdapter) {
            classifyTypeAdapter = (EffectiveTutorAdapter) adapter;
        }
        // Configuration runs only inside this branch; the data is set on every bind below.
        if (classifyTypeAdapter == null) {
            //配置全局巢状雷表
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
            // 0 is the horizontal orientation constant, so the tutor cells scroll sideways.
            gridLayoutManager.setOrientation(0);
            classifyListRecycler.setLayoutManager(gridLayoutManager);
            classifyListRecycler.setFocusableInTouchMode(false);
            final RecyclerView.ItemAnimator itemAnimator = classifyListRecycler.getItemAnimator();
            // With change animations off, rebinding an item replaces it in place instead of
            // cross-fading between the old and new content.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            // The adapter is built with the application context and with the layout used for each
            // tutor cell.
            classifyTypeAdapter = new EffectiveTutorAdapter(BaseApplication.context(), R.layout.item_item_ffective_tutor);
            classifyTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
            classifyListRecycler.setAdapter(classifyTypeAdapter);
            // Fixed size tells RecyclerView that its own bounds do not change with the adapter's
            // contents, so data updates skip relayout of the list's bounds.
            classifyListRecycler.setHasFixedSize(true);
            // With nested scrolling off, the inner list does not start nested scrolls with its
            // scrolling parent.
            classifyListRecycler.setNestedScrollingEnabled(false);
        }
        // This runs on every bind, so even a reused adapter shows this module's list and not the
        // one from the holder's previous position.
        classifyTypeAdapter.setNewData(contentBeans);
    }
}
