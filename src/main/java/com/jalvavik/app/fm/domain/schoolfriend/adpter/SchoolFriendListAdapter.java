/*
 * Renders a mixed list of FriendClass entries by handing each row to an item object for its type;
 * that object supplies both the row layout and the code that fills it. The constructor registers
 * three item objects under FriendClass.RADIO, SINGLE_ARTICLL and MULTI_ARTICLL in a map keyed by
 * view type, and gives each type's layout to the base adapter. convert looks up the row's view
 * type in that map and delegates to the matching object. Implementing LoadMoreModule lets the
 * owning screen attach paging through getLoadMoreModule.
 */
package com.jalvavik.app.fm.domain.schoolfriend.adpter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.FriendClass;
import com.jalvavik.app.fm.domain.schoolfriend.item.SchoolImageMultitem;
import com.jalvavik.app.fm.domain.schoolfriend.item.SchoolImageSingleItem;
import com.jalvavik.app.fm.domain.schoolfriend.item.SchoolVideoItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolFriendListAdapter extends BaseMultiItemQuickAdapter<FriendClass, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    /**
     * 适配器列表对象集合
     */
    private Map<Integer, IBaseAdapterItem> mapItem = new HashMap<>();

    public SchoolFriendListAdapter(List<FriendClass> data, Context context) {
        super(data);
        this.context = context;
        // Each type key must be distinct: a repeated key replaces the earlier item in the map and
        // re-registers the layout for that type.
        addItemTypeItem(FriendClass.RADIO, new SchoolVideoItem(context));
        addItemTypeItem(FriendClass.SINGLE_ARTICLL, new SchoolImageSingleItem(context));
        addItemTypeItem(FriendClass.MULTI_ARTICLL, new SchoolImageMultitem(context));
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendClass item) {
        // The base multi-item adapter sets this view type from the entry's item type when it
        // creates the row.
        int type = helper.getItemViewType();
        IBaseAdapterItem iHomeItem = getItemHomeType(type);
        if (iHomeItem != null) {
            // Registers the row root's id so that taps on it reach the adapter's child-click
            // listener.
            addChildClickViewIds(R.id.item_root_layout);
            iHomeItem.itemData(helper, item);


        } else {
            BaseAdapterItem baseAdapterItem = (BaseAdapterItem) iHomeItem;
            baseAdapterItem.setItemVisible(helper, 8);
        }
    }

    /**
     * 添加 item 对象
     *
     * @param type       type ：不能和前面定义的重复
     * @param iHomeItem item 对象
     */
    public void addItemTypeItem(int type, IBaseAdapterItem iHomeItem) {
        // A null item is skipped, so its type gets neither a layout nor a map entry.
        if (null != iHomeItem) {
            mapItem.put(type, iHomeItem);
            addItemType(type, iHomeItem.itemLayoutId());
        }
    }

    /**
     * 获取item 对象
     *
     * @param type  list type
     * @return item 对象
     */
    public IBaseAdapterItem getItemHomeType(int type) {
        // Returns null for any type that was never registered.
        if (mapItem.containsKey(type)) {
            return mapItem.get(type);
        }
        return null;
    }
}
