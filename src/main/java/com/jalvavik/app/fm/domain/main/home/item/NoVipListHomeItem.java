/*
 * Provides the non-VIP home row: it returns the item_no_vip_home_list layout and binds nothing
 * from MoudleInfo, only writing a debug log line on each bind, so the layout's own content is what
 * shows.
 */
package com.jalvavik.app.fm.domain.main.home.item;

import android.content.Context;
import android.util.Log;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;

public class NoVipListHomeItem  extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public NoVipListHomeItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_no_vip_home_list;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo moudleInfo) {

        Log.d("itemData", "itemData");

    }
}
