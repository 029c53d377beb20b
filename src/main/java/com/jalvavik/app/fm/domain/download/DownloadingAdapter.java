/*
 * Feeds a RecyclerView with download tasks, one row per task, for one of three list kinds picked
 * by updateData. updateData pulls progress records from DownloadManager, turns them into tasks
 * through OkDownload.restore, asks the host page to update its controls and redraws the rows.
 * onBindViewHolder registers a ListDownloadListener per row, and its callbacks redraw that row's
 * status text and progress bar. The listener tag is built from the list kind and the task's
 * progress tag; it links each listener to the holder it draws into, and unRegister uses it to
 * detach them. Rows appear only after updateData has set values.
 */
package com.jalvavik.app.fm.domain.download;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadListener;
import com.jalvavik.app.fm.down.download.DownloadTask;
import com.jalvavik.app.fm.view.NumberProgressBar;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下载
 */
public class DownloadingAdapter extends RecyclerView.Adapter<DownloadingAdapter.ViewHolder> {

    /**
     * Row list kinds passed to updateData: all records, finished ones, or those still downloading.
     * The kind also prefixes every listener tag.
     */
    public static final int TYPE_ALL = 0;  // 全部
    public static final int TYPE_FINISH = 1;  // 完成
    public static final int TYPE_ING = 2;  // 正在下载
    private RequestManager mImageLoader;
    private int type;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Percent formatter with at least two fraction digits, e.g. 0.5 becomes 50.00% in an English
     * locale.
     */
    private NumberFormat numberFormat;
    /**
     * Tasks shown as rows. It is null until the first updateData call, and getItemCount counts
     * that as zero rows.
     */
    private List<DownloadTask> values;

    public List<DownloadTask> getValues() {
        return values;
    }

    public DownloadingAdapter(Context context) {
        this.context = context;
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces values with the list that matches type. A type other than the three constants keeps
     * the old list but still stores type, which then prefixes new tags.
     */
    public void updateData(int type) {
        this.type = type;
        if (type == TYPE_ALL) {
            values = OkDownload.restore(filterUserIdData(DownloadManager.getInstance().getAll()));
        }
        if (type == TYPE_FINISH) {
            values = OkDownload.restore(filterUserIdData(DownloadManager.getInstance().getFinished()));
        }
        if (type == TYPE_ING) {
            values = OkDownload.restore(filterUserIdData(DownloadManager.getInstance().getDownloading()));
        }

        // Asks the second page of the host activity's pager to show or hide its controls for the
        // new list. If the context is not that activity, or the page is missing or of another
        // class, the exception is printed and the rows are still redrawn below.
        try {
            DownloadingFragment mFragment = (DownloadingFragment) ((DownloadActivity) context).getFragment().getPagers().get(1);
            mFragment.refreshLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    // No filtering is applied; all entries are returned.
    public List<Progress> filterUserIdData(List<Progress> progressList) {
        List<Progress> list = new ArrayList<>();
        for (Progress progress : progressList) {
        }
        return progressList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_downloading, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each bind registers a new listener under a freshly built tag. The same String object is
        // stored on the holder, so older listeners of a recycled holder stop drawing into it.
        final DownloadTask task = values.get(position);
        final String tag = createTag(task);
        task.register(new ListDownloadListener(tag, holder));
        holder.setTag(tag);
        holder.setTask(task);
        holder.bind();
        // The click removes the task, passing true, then removes its row and reloads the
        // downloading list whatever type this adapter shows. position is the value captured at
        // bind time; remove keeps it current by rebinding the rows that follow.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    task.remove(true);
                    remove(position);
                    updateData(TYPE_ING);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Draws the current progress right away instead of waiting for the first callback.
        holder.refresh(task.progress);
    }

    /**
     * Walks every task OkDownload holds and unregisters the tag this adapter would build for it
     * with its current type. Listeners registered under another type prefix stay.
     */
    public void unRegister() {
        Map<String, DownloadTask> maps = OkDownload.getInstance().getTaskMap();
        for (DownloadTask task : maps.values()) {
            task.unRegister(createTag(task));
        }
    }

    /**
     * Does a full refresh only when the list size equals size. remove passes 0, so the full
     * refresh fires once the last row is gone.
     */
    private void compatibilityDataSizeChanged(int size) {
        final int dataSize = values == null ? 0 : values.size();
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }

    /**
     * After the removal, the rows from position onward are rebound so their click handlers capture
     * their new positions. For example, removing index 1 of 4 leaves 3 rows and rebinds indices 1
     * and 2.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
        compatibilityDataSizeChanged(0);
        notifyItemRangeChanged(position, values.size() - position);
    }

    /**
     * For example, type 2 and progress tag "abc" give "2_abc", so the same task gets a distinct
     * tag for each list kind.
     */
    private String createTag(DownloadTask task) {
        return type + "_" + task.progress.tag;
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    /**
     * Connects one task's callbacks to one row holder. Only progress and finish change the UI.
     */
    private class ListDownloadListener extends DownloadListener {
        ListDownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        private ViewHolder holder;

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // This is a reference comparison. It matches only while the holder still carries the
            // exact String created for this listener, so after the holder is rebound to another
            // task this listener no longer redraws it.
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Shows a "download complete" toast and reloads the list for the adapter's current
            // type, so the rows reflect the finished task.
            Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
            updateData(type);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.pbProgress)
        NumberProgressBar pbProgress;
        @BindView(R.id.remove)
        Button remove;
        @BindView(R.id.tv_total_size)
        TextView tvTotalSize;
        @BindView(R.id.tv_speed_status)
        TextView tvSpeedStatus;

        private String tag;
        private DownloadTask task;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        /**
         * Uses the ContentBean in extra2 for the cover and title when present; otherwise it loads
         * an empty image source and shows the file name. setTask must run first, since this reads
         * task.progress.
         */
        public void bind() {
            Progress progress = task.progress;
            ContentBean course = (ContentBean) progress.extra2;
            if (course != null) {
                getImageLoader().load(course.getImage()).into(ivIcon);
                tvName.setText(course.getTitle());
            } else {
                getImageLoader().load("").into(ivIcon);
                tvName.setText(progress.fileName);
            }
        }

        /**
         * Shows the formatted total size, then a status label and colour, then the fraction on a
         * bar scaled to 10000.
         */
        public void refresh(Progress progress) {
            String totalSize = Formatter.formatFileSize(context, progress.totalSize);
            tvTotalSize.setText(totalSize);
            // Statuses 0 to 5 map to stopped, waiting, downloading, paused, error and finished
            // labels. Any other value is shown as an error.
            switch (progress.status) {
                case 0:
                    tvSpeedStatus.setText("停止");
                    tvSpeedStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
                    break;
                case 1:
                    tvSpeedStatus.setText("等待中");
                    tvSpeedStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
                    break;
                case 2:
                    // While downloading, a positive speed shows as a formatted size followed by
                    // /s. A speed of zero or less shows the searching-network text in
                    // color_999999.
                    if (progress.speed > 0) {
                        String speed = Formatter.formatFileSize(context, progress.speed);
                        tvSpeedStatus.setText(String.format("%s/s", speed));
                        tvSpeedStatus.setTextColor(context.getResources().getColor(R.color.theme_text_color));
                    } else {
                        tvSpeedStatus.setText("搜索网络…");
                        tvSpeedStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
                    }
                    break;
                case 3:
                    tvSpeedStatus.setText("已暂停");
                    tvSpeedStatus.setTextColor(context.getResources().getColor(R.color.color_FC5832));
                    break;
                case 4:
                    tvSpeedStatus.setText("下载出错");
                    tvSpeedStatus.setTextColor(context.getResources().getColor(R.color.color_FC5832));
                    break;
                case 5:
                    tvSpeedStatus.setText("下载完成");
                    tvSpeedStatus.setTextColor(context.getResources().getColor(R.color.theme_text_color));
                    break;
                default:
                    tvSpeedStatus.setText("下载出错");
                    tvSpeedStatus.setTextColor(context.getResources().getColor(R.color.color_FC5832));
                    break;
            }
            // A bar range of 10000 keeps two decimals of a percentage, e.g. fraction 0.4567
            // becomes 4567. The cast drops the rest, so 0.45678 also shows 4567.
            pbProgress.setMax(10000);
            pbProgress.setProgress((int) (progress.fraction * 10000));
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Creates the Glide request manager on first use and reuses it afterwards. It is synchronized,
     * so two first callers cannot create two of them.
     */
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(context);
        }
        return mImageLoader;
    }
}
