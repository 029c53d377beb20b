/*
 * Fills each row with a ContentBean's title and description text and a duration string built by
 * TimeFormater.formatMsString. LoadMoreModule lets the base adapter add paging.
 */
package com.jalvavik.app.fm.domain.main.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;

public class EssentialContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    /**
     * The layout given here must contain iv_bg, tv_title, tv_des and tv_time, because convert
     * looks each one up by id on every bind.
     */
    public EssentialContentAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {

        ImageView ivBg = helper.getView(R.id.iv_bg);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDes = helper.getView(R.id.tv_des);
        TextView tvTime = helper.getView(R.id.tv_time);

        tvTitle.setText(item.getTitle());
        tvDes.setText(item.getDescribe());

        tvTime.setText(TimeFormater.formatMsString(item.getDuration()));

    }
}
