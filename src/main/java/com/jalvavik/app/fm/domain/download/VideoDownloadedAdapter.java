/*
 * Binds each finished `DownloadTask` to one list row. The `ContentBean` kept in `progress.extra2`
 * supplies the cover image, title, selection flag and duration, and the task's
 * `progress.totalSize` supplies the file size. The batch-delete flag only decides whether each
 * row's checkbox is shown. Because `setBatchDelete` does not redraw, callers follow it with
 * `notifyDataSetChanged`, as the fragment does. Selection state lives on the `ContentBean`s, not
 * in the adapter, so the fragment toggles those beans and the adapter reads the flag back on each
 * bind.
 */
package com.jalvavik.app.fm.domain.download;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.down.download.DownloadTask;

/**
 * 已下载列表数据适配器
 */
public class VideoDownloadedAdapter extends BaseQuickAdapter<DownloadTask, BaseViewHolder> implements LoadMoreModule {
    /**
     * 是否处于批量删除状态
     */
    private boolean isBatchDelete;

    public VideoDownloadedAdapter(int layoutResId) {
        super(layoutResId);
    }

    public boolean isBatchDelete() {
        return isBatchDelete;
    }

    /**
     * Only stores the flag. Visible rows change after the next bind.
     */
    public void setBatchDelete(boolean batchDelete) {
        isBatchDelete = batchDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadTask item) {
        // `extra2` must hold a `ContentBean` for a row to be bound. Without one, the method
        // returns before touching any view.
        ContentBean contentBean = (ContentBean) item.progress.extra2;
        if (contentBean==null){
            return;
        }
        CheckBox checkBox = helper.getView(R.id.cb_select);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTotalSize = helper.getView(R.id.tv_video_total_size);
        //设置默认加载图或者加载错误图
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
        // The application context is used for loading. The same default picture serves as both the
        // placeholder and the error image.
        Glide.with(XDJYApplication.context()).load(contentBean.getImage()).apply(options).into(ivCover);
        // The checkbox mirrors the bean's flag, which the fragment flips on item taps and on
        // select-all.
        checkBox.setChecked(contentBean.isSelected());
        tvTitle.setText(contentBean.getTitle());
        // `totalSize` is in bytes. `Formatter.formatFileSize` turns it into a locale-aware unit
        // string.
        String totalSize = Formatter.formatFileSize(XDJYApplication.context(), item.progress.totalSize);
        // The row subtitle has the form "<duration> | <size>", with the duration formatted from
        // the bean's duration.
        String format = String.format("%s | %s", TimeFormater.formatMsString(contentBean.getDuration()), totalSize);
        tvTotalSize.setText(format);

        // Visibility is set on every bind because rows are recycled, so a row that was bound in
        // batch mode must be hidden again.
        if (!isBatchDelete) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
    }
}
