/*
 * Shows the elective-course footer row only when the module carries a PurchasedCourseBean and
 * hides it otherwise. It uses the same null test as the purchased-course row and the elective
 * title row.
 */
package com.jalvavik.app.fm.domain.main.workplan.item;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;

/**
 * 选修课底部
 */
public class SelectiveCourseBottomItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public SelectiveCourseBottomItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_selective_course_bottom;
    }

    @Override
    public void itemData(BaseViewHolder holder, MoudleInfo data) {
        // Nothing but visibility is set here; the module is read only for this null check.
        if (null != data.getPurchasedCourseBean()) {
            setItemVisible(holder, View.VISIBLE);
        } else {
            setItemVisible(holder, View.GONE);
        }
    }
}
