/*
 * List adapter for InviteBean rows with load-more support from BaseQuickAdapter; each row only
 * shows the item's image.
 */
package com.jalvavik.app.fm.domain.invite;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.InviteBean;

public class InviteFriendAdapter extends BaseQuickAdapter<InviteBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public InviteFriendAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, InviteBean item) {
        ImageView ivImage = helper.getView(R.id.img);
        // Glide is bound to the application context rather than the stored context field, so image
        // loads are not tied to an activity's lifecycle.
        Glide.with(XDJYApplication.context()).load(item.getImage()).into(ivImage);

    }

}
