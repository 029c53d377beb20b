/*
 * Supplies the row layout for a course customization module; itemData reads nothing from the
 * MoudleInfo, so the row shows only what the layout itself holds.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.util.Log;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;

/**
 * 课程定制
 */
public class CustomizedItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    public CustomizedItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_no_vip_home_list;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        // Only a debug log line is written on each bind.
        Log.d("itemData", "itemData");
    }

}
