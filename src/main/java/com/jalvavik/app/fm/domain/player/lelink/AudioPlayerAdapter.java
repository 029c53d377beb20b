/*
 * Renders a list of course items where each view type is served by a registered item delegate that
 * supplies the row layout and binds the row. The constructor registers the bottom-row delegate
 * under type 3. Binding looks up the delegate for the holder's view type and hands it the item.
 */
package com.jalvavik.app.fm.domain.player.lelink;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.CourseMiniInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioPlayerAdapter extends BaseMultiItemQuickAdapter<CourseMiniInfo, BaseViewHolder> {
    /**
     * Delegates keyed by view type; registering again under the same type replaces the earlier
     * entry.
     */
    private Map<Integer, IBaseAdapterItem> mapItem=new HashMap<>();

    public AudioPlayerAdapter(List<CourseMiniInfo> data, Context context) {
        super(data);
        // Type 3 must match the item type that the list data reports for the rows that should use
        // this layout.
        addItemTypeItem(3, new BottomItemAdapter(context));
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMiniInfo courseMiniInfo) {
        int type = helper.getItemViewType();
        IBaseAdapterItem iHomeItem = getItemHomeType(type);
        if (iHomeItem != null) {
            // Registers the row root for child-click callbacks each time a row is bound.
            addChildClickViewIds(R.id.item_root_layout);
            iHomeItem.itemData(helper, courseMiniInfo);
        } else {
            ((BaseAdapterItem) iHomeItem).setItemVisible(helper, View.GONE);
        }

    }
    public void addItemTypeItem(int itemType, IBaseAdapterItem iBaseAdapterItem) {
        if (iBaseAdapterItem != null) {
            mapItem.put(itemType, iBaseAdapterItem);
            // A null delegate is ignored, so the map and the base adapter's layout types are only
            // ever added together.
            addItemType(itemType, iBaseAdapterItem.itemLayoutId());
        }
    }

    /**
     * Returns null for any type that has no registered delegate.
     */
    public IBaseAdapterItem getItemHomeType(int type) {
        if (mapItem.containsKey(type)) {
            return mapItem.get(type);
        } else {
            return null;
        }
    }
}
