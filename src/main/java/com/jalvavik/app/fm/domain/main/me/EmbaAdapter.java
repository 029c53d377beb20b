/*
 * Adapter for a list that uses one item layout passed in by the caller and has the load-more
 * module turned on; convert binds no data, so each row shows its layout as inflated.
 */
package com.jalvavik.app.fm.domain.main.me;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class EmbaAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements LoadMoreModule  {
    private Context context;

    public EmbaAdapter(int embameclass_item, Context contex){
        super(embameclass_item);
        this.context = contex;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
