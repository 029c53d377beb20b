/*
 * Binds content entries into rows of text, each showing the entry's title, its description and its
 * duration after formatting by TimeFormater.formatMsString. It implements LoadMoreModule for the
 * list's load-more support.
 */
package com.jalvavik.app.fm.domain.main.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;

public class WonderfulDialogContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    public WonderfulDialogContentAdapter(Context context, int layoutId) {
        super(layoutId);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        ImageView view = helper.getView(R.id.iv_bg);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDes = helper.getView(R.id.tv_des);
        TextView tvTime = helper.getView(R.id.tv_time);

        RequestOptions options = RequestOptions
                .placeholderOf(R.mipmap.pic_course16x9_default)
                .error(R.mipmap.pic_course16x9_default);

        // Each bind sets all three texts, so a recycled row never keeps values from an earlier
        // entry.
        tvTitle.setText(item.getTitle());
        tvDes.setText(item.getDescribe());
        tvTime.setText(TimeFormater.formatMsString(item.getDuration()));
    }
}
