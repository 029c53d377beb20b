/*
 * Supplies the item_emba_change layout as a home module row and ignores the module data.
 */
package com.jalvavik.app.fm.domain.main.home.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;

public class EMBAChangeItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public EMBAChangeItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_emba_change;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        TextView viewById = helper.getView(R.id.tv_change);
        // Every bind hides the tv_change text view, so it stays hidden even after the holder is
        // recycled from another row.
        viewById.setVisibility(View.GONE);
    }
}
