/*
 * A list adapter for CourseInfo rows with load-more support. The constructor passes the row layout
 * id to the base adapter and keeps the given context.
 */
package com.jalvavik.app.fm.domain.purchased;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.bean.CourseInfo;

public class EMBA1_0Adapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder>
        implements LoadMoreModule {
    private Context context;

    public EMBA1_0Adapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfo item) {

    }
}
