/*
 * List adapter for InviteBean items in which each row only loads the item's image into the img
 * view with Glide. Implementing LoadMoreModule lets the list use the library's load-more paging.
 */
package com.jalvavik.app.fm.domain.mine.giveclass;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.InviteBean;

public class GiveClassAdapter extends BaseQuickAdapter<InviteBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Kept from the constructor but not used when binding rows.
     */
    private Context context;

    public GiveClassAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteBean item) {
        ImageView ivImage = helper.getView(R.id.img);
        // Glide gets the application context, so the image load is not tied to the hosting
        // screen's lifecycle.
        Glide.with(XDJYApplication.context())
                .load(item.getImage()).into(ivImage);
    }
}
