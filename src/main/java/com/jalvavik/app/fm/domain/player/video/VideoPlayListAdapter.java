/*
 * Binds each ContentBean to one row of the video play list: cover image, like icon, title and a
 * status line built from the bean's tag. The status view is registered for child clicks, so taps
 * on it are reported apart from taps on the whole row.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ContentBean;

public class VideoPlayListAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements
        LoadMoreModule {

    public VideoPlayListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.tv_status);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        ImageView ivVideoCover = helper.getView(R.id.iv_video_cover);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvStatus = helper.getView(R.id.tv_status);
        ImageView ivCollection = helper.getView(R.id.iv_collection);

        Glide.with(BaseApplication.context()).load(item.getImage()).into(ivVideoCover);
        // like_state "1" shows the selected icon and "2" the normal one; any other value,
        // including null, leaves the icon as it is.
        if ("1".equals(item.getLike_state())) {
            ivCollection.setImageResource(R.mipmap.short_icon_like_sel);
        } else if ("2".equals(item.getLike_state())) {
            ivCollection.setImageResource(R.mipmap.short_icon_like_nor);
        }
        tvTitle.setText(item.getTitle());
        String des = String.format("完整课程:%s", item.getTag());
        tvStatus.setText(des);
    }

}
