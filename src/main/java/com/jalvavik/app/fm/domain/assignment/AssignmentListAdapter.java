/*
 * Binds each ExcellentAssigmentBean to a row that holds only an image. convert loads the image
 * with Glide, then sets the view's width to the screen width minus 30dp and its height to
 * ScreenUtils.getContentAssignmentHeight. LoadMoreModule adds the library's load-more support to
 * the adapter.
 */
package com.jalvavik.app.fm.domain.assignment;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ExcellentAssigmentBean;
import com.jalvavik.app.fm.domain.player.utils.DensityUtil;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;

/**
 * 类的介绍：优秀作业
 */

public class AssignmentListAdapter extends BaseQuickAdapter<ExcellentAssigmentBean, BaseViewHolder> implements LoadMoreModule {
    public AssignmentListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExcellentAssigmentBean item) {
        ImageView imageView = helper.getView(R.id.iv_excellent_assignment);
        Glide.with(BaseApplication.context()).load(item.getImage()).into(imageView);
        // Leaves a 30dp margin in all. For example, if dip2px turns 30dp into 90px, a 1080px-wide
        // screen gives a width of 990.
        int width = ScreenUtils.getWidth(BaseApplication.context()) - DensityUtil.
                dip2px(BaseApplication.context(), 30);
        int height = (int) ScreenUtils.getContentAssignmentHeight(BaseApplication.context());
        // The cast needs the image's parent in the item layout to be a LinearLayout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }
}
