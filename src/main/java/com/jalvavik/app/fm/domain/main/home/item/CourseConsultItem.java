/*
 * Supplies the item_course_consult layout as a home module row. itemData binds nothing, so every
 * module shows the layout exactly as inflated.
 */
package com.jalvavik.app.fm.domain.main.home.item;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;

public class CourseConsultItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    public CourseConsultItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_course_consult;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {

    }
}
