/*
 * Renders each DownloadTask as a downloaded audio row. It reads the episode from progress.extra2
 * and the course from progress.extra1, then combines them with the batch-delete flag. Every view
 * it touches is set in both branches, so a reused row keeps no values from its previous item.
 */
package com.jalvavik.app.fm.domain.download;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.down.download.DownloadTask;

/**
 * 音频下载列表适配器
 */

public class AudioDownloadedAdapter extends BaseQuickAdapter<DownloadTask, BaseViewHolder> implements
        LoadMoreModule {

    /**
     * Only convert reads this flag, so a change shows once the rows are rebound.
     */
    private boolean isBatchDelete;

    public AudioDownloadedAdapter(int layoutResId) {
        super(layoutResId);
        // Taps on the article and share icons are reported as child clicks.
        addChildClickViewIds(R.id.iv_article, R.id.iv_share);
    }

    public boolean isBatchDelete() {
        return isBatchDelete;
    }

    public void setBatchDelete(boolean batchDelete) {
        isBatchDelete = batchDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadTask item) {
        // Both extras are cast unchecked, so each task must carry a ContentBean in extra2 and a
        // CourseBean in extra1.
        ContentBean contentBean = (ContentBean) item.progress.extra2;
        CheckBox checkBox = helper.getView(R.id.cb_select);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTotalSize = helper.getView(R.id.tv_video_total_size);
        ImageView ivPlayStatus = helper.getView(R.id.iv_play_status);

        ImageView iv_share = helper.getView(R.id.iv_share);

        checkBox.setChecked(contentBean.isSelected());
        tvTitle.setText(contentBean.getTitle());
        CourseBean courseBean = (CourseBean) item.progress.extra1;
        String totalSize = Formatter.formatFileSize(XDJYApplication.context(), item.progress.totalSize);
        // Joins the formatted duration and progress.totalSize as a readable size, separated by " |
        // ".
        String size = String.format("%s | %s", TimeFormater.formatMsString(contentBean.getDuration()), totalSize);
        tvTotalSize.setText(size);
        if (!isBatchDelete) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
        // The share icon appears only for course id 3.
        if (3L == courseBean.getCourseId()) {
            iv_share.setVisibility(View.VISIBLE);
        } else {
            iv_share.setVisibility(View.GONE);
        }
        if (contentBean.isPlaying()) {
            ivPlayStatus.setImageResource(R.mipmap.xiaoyou_icon_playing);
            tvTitle.setSelected(true);
        } else {
            ivPlayStatus.setImageResource(R.mipmap.alumnus_icon_story_play);
            tvTitle.setSelected(false);
        }
    }
}
