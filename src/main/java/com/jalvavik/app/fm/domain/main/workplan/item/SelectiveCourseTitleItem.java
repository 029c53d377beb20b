/*
 * Shows the elective-course title row only when the module carries a PurchasedCourseBean and hides
 * it otherwise. This matches the null test that the purchased-course row and its footer use.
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
 * 选修课标题
 */
public class SelectiveCourseTitleItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public SelectiveCourseTitleItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_selective_title_top;
    }

    @Override
    public void itemData(BaseViewHolder holder, MoudleInfo data) {
        // No text is bound: a non-null bean leaves the layout as it was inflated, and a null bean
        // collapses it to GONE.
        if (data.getPurchasedCourseBean() != null) {
            setItemVisible(holder, View.VISIBLE);
        } else {
            setItemVisible(holder, View.GONE);
        }
    }
}
