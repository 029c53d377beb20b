/*
 * Binds the bottom row of the player list: it supplies the bottom layout and only toggles the
 * row's visibility, showing it for a non-null item and hiding it for a null one.
 */
package com.jalvavik.app.fm.domain.player.lelink;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.CourseMiniInfo;

public class BottomItemAdapter extends BaseAdapterItem implements IBaseAdapterItem<CourseMiniInfo> {

    public BottomItemAdapter(Context context) {

        super(context);
    }


    @Override
    public int itemLayoutId() {
        return R.layout.item_bottomr;
    }


    @Override
    public void itemData(BaseViewHolder helper, CourseMiniInfo homeNoticeInfo) {

        // The item's fields are never read; only its presence decides visibility.
        if (homeNoticeInfo != null) {
            setItemVisible(helper, View.VISIBLE);
        }else {
            setItemVisible(helper, View.GONE);
        }
    }

}
