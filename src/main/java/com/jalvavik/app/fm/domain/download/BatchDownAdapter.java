/*
 * Lists course content items for batch-download selection. convert fills each row with title,
 * duration and size, then looks up an existing download task keyed by course id, item id and
 * player type. When a task exists, the row registers a ListDownloadListener, disables its checkbox
 * and shows progress; otherwise the checkbox stays selectable and the progress views are hidden.
 * The tag shared by holder and listener decides which listener may still refresh a recycled row.
 * unRegister walks every task OkDownload knows and removes the tags this adapter builds.
 */
package com.jalvavik.app.fm.domain.download;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadListener;
import com.jalvavik.app.fm.down.download.DownloadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BatchDownAdapter extends BaseQuickAdapter<ContentBean, BatchDownAdapter.BatchDownViewHolder> implements LoadMoreModule {

    /**
     * Prefixes every listener tag built by createTag.
     */
    public static final int TYPE_ALL = 0;

    private CourseBean courseBean;
    private RequestManager mImageLoader;

    public BatchDownAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected BatchDownViewHolder createBaseViewHolder(View view) {
        return new BatchDownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BatchDownViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ContentBean item = getData().get(position);
            if (item == null) return;
        }
    }

    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    public CourseBean getCourseBean() {
        return this.courseBean;
    }

    @Override
    protected void convert(BatchDownViewHolder helper, ContentBean item) {
        try {
            CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_select);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_time_and_size = helper.getView(R.id.tv_time_and_size);

            // Defaults to "0" so that any exception while reaching the audio size still yields a
            // zero-byte label.
            String size = "0";

            try {
                size = item.getRadioFile().getAudio().getSize();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null or empty size also falls back to "0"; for example "2048" is parsed to 2048L
            // and shown as a readable byte count, while a non-numeric size throws and the outer
            // catch abandons the rest of the row.
            String sizeFormat = Formatter.formatFileSize(XDJYApplication.context(), Long.parseLong(!TextUtils.isEmpty(size) ? size : "0"));

            String timeAndSize = String.format("%s | %s", TimeFormater.formatMsString(item.getDuration()), sizeFormat);
            tv_time_and_size.setText(timeAndSize);

            tv_title.setText(item.getTitle());

            // Without a course bean no task key can be built, so download state and the checkbox
            // are left unset for this row.
            if (courseBean == null) return;

            //判断是否下载
            DownloadTask task = OkDownload.getInstance().getTask(String.format("%s_%s_%s", courseBean.getCourseId(), item.getId(), courseBean.getPlayerType()));
            if (task != null) {
                String tag = createTag(task);
                // The listener and the holder receive the same string instance, which onProgress
                // compares by reference.
                task.register(new ListDownloadListener(tag, helper));

                helper.setTag(tag);

                helper.setTask(task, helper.getAdapterPosition());
                helper.bind();
                helper.refresh(task.progress);

                // Items that already have a task cannot be selected again and show the disabled
                // download icon.
                checkBox.setEnabled(false);
                checkBox.setBackground(XDJYApplication.context().getResources().getDrawable(R.mipmap.audio_download_unenable));
            } else {
                // Clearing the tag stops any listener left over from an earlier bind of this
                // recycled holder from refreshing it.
                helper.setTag(null);
                checkBox.setEnabled(true);
                checkBox.setBackground(XDJYApplication.context().getResources().getDrawable(R.drawable.audio_icon_download_selector));
                helper.tvProgress.setVisibility(View.GONE);
                helper.ivHaveDownloaded.setVisibility(View.GONE);
            }
            // The checked state comes from the item's own selected flag, so selection survives
            // view recycling.
            checkBox.setChecked(item.isSelected());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers every task in OkDownload's map, not only those currently shown, rebuilding for each
     * the tag createTag would produce.
     */
    public void unRegister() {
        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();
        Collection<DownloadTask> values = taskMap.values();
        Iterator<DownloadTask> iterator = values.iterator();
        while (iterator.hasNext()) {
            DownloadTask task = iterator.next();
            task.unRegister(createTag(task));

        }
    }

    /**
     * A progress tag "12_34_1" gives "0_12_34_1"; each call builds a new string, so tags from
     * separate binds never compare equal by reference.
     */
    private String createTag(DownloadTask task) {
        return TYPE_ALL + "_" + task.progress.tag;
    }

    /**
     * Created lazily and synchronized, so concurrent callers share a single Glide RequestManager.
     */
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) mImageLoader = Glide.with(XDJYApplication.context());
        return mImageLoader;
    }

    /**
     * Caches the progress views of one row plus the tag and task it is currently bound to.
     */
    public class BatchDownViewHolder extends BaseViewHolder {

        private String tag;
        /**
         * Formats a fraction as a whole percentage, for example 0.42 as "42%".
         */
        private final NumberFormat numberFormat = NumberFormat.getPercentInstance();
        private DownloadTask task;
        private int pos;
        TextView tvProgress;
        ImageView ivHaveDownloaded;

        public BatchDownViewHolder(View itemView) {
            super(itemView);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            ivHaveDownloaded = (ImageView) itemView.findViewById(R.id.iv_have_downloaded);
        }


        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void setTask(DownloadTask task, int pos) {
            this.pos = pos;
            this.task = task;
        }

        public void bind() {
            Progress progress = task.progress;
            ContentBean item = (ContentBean) progress.extra2;
        }

        public void refresh(Progress progress) {
            // The progress text is made visible first and hidden again below once the download is
            // complete.
            tvProgress.setVisibility(View.VISIBLE);

            // 只有下载完成时显示已下载标记
            switch (progress.status) {
                case Progress.NONE:
                    ivHaveDownloaded.setVisibility(View.GONE);
                    break;
                case Progress.PAUSE:
                    ivHaveDownloaded.setVisibility(View.GONE);
                    break;
                case Progress.LOADING:
                    ivHaveDownloaded.setVisibility(View.GONE);
                    break;
                case Progress.WAITING:
                    ivHaveDownloaded.setVisibility(View.GONE);
                    break;
                case Progress.ERROR:
                    ivHaveDownloaded.setVisibility(View.GONE);
                    break;
                case Progress.FINISH:
                    ivHaveDownloaded.setVisibility(View.VISIBLE);
                    break;
                default:
                    ivHaveDownloaded.setVisibility(View.GONE);
                    break;
            }

            // A fraction of 1.0 or more hides the percentage; anything lower, such as 0.42, is
            // shown as "42%".
            if (progress.fraction >= 1.0) {
                tvProgress.setVisibility(View.GONE);
            } else {
                tvProgress.setText(numberFormat.format(progress.fraction));
            }

        }
    }

    /**
     * Forwards one task's callbacks to the holder it was registered for.
     */
    private class ListDownloadListener extends DownloadListener {

        private BatchDownViewHolder holder;

        ListDownloadListener(Object tag, BatchDownViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Reference equality: once the holder is rebound with a new tag or null, this
            // listener's updates are dropped.
            if (tag == holder.getTag()) holder.refresh(progress);
        }

        @Override
        public void onError(Progress progress) {
            // Errors are only printed; the row's status is not refreshed here.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }

        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Shows a download-complete toast for each task that finishes while this listener is
            // registered.
            Toast.makeText(XDJYApplication.context(), "下载完成", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }
}
