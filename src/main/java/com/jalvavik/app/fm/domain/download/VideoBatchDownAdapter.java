/*
 * Shows a course's items in a list and overlays each item's download state. For every bound row,
 * convert builds a task key from the course set through setCourseBean and the item id, then looks
 * the task up in OkDownload. If a task exists, it registers a listener that redraws that row's
 * status as progress arrives. The holder keeps the listener's tag, so a recycled row ignores
 * callbacks meant for its earlier item. Each bind leaves a listener on a task that outlives the
 * row, and unRegister detaches them from every known task; the fragment calls it on destroy.
 */
package com.jalvavik.app.fm.domain.download;

import android.view.View;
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
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadListener;
import com.jalvavik.app.fm.down.download.DownloadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

public class VideoBatchDownAdapter extends BaseQuickAdapter<ContentBean, VideoBatchDownAdapter.BatchDownViewHolder> implements LoadMoreModule {

    /**
     * Prefix of every listener tag that createTag builds, so a tag reads "0_" followed by the
     * task's own progress tag.
     */
    public static final int TYPE_ALL = 0;
    /**
     * Set through setCourseBean; while it is null, convert shows only the title and skips the
     * cover and the download state.
     */
    private CourseBean courseBean;

    public VideoBatchDownAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected BatchDownViewHolder createBaseViewHolder(View view) {
        return new BatchDownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BatchDownViewHolder helper, int position, List<Object> payloads) {
        super.onBindViewHolder(helper, position, payloads);
        // With no payloads, the full bind runs through the two-argument overload; with payloads,
        // this method only reads the item and changes no view.
        if (payloads.isEmpty()) onBindViewHolder(helper, position);
        else {
            ContentBean item = getData().get(position);
            if (item == null)return;
        }
    }

    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    public CourseBean getCourseBean() {
        return courseBean;
    }

    @Override
    protected void convert(BatchDownViewHolder holder, ContentBean item) {
        try {
            TextView tvTitle = holder.getView(R.id.tv_title);
            ImageView ivCover = holder.getView(R.id.iv_cover);
            tvTitle.setText(item.getTitle());
            if (courseBean == null) return;
            // A task is found only if this key equals the tag it was saved under. downloadResource
            // in the fragment saves with courseId_itemId_1, so course 12, item 34 matches only
            // when getPlayerType() prints as 1.
            String mTag = String.format("%s_%s_%s", courseBean.getCourseId(), item.getId(), courseBean.getPlayerType());
            DownloadTask task = OkDownload.getInstance().getTask(mTag);
            if (task != null){
                String tag = createTag(task);
                // The listener and the holder get the same String instance. The listener compares
                // them by reference, so it stops redrawing once this holder is rebound, because
                // createTag then builds a new String or the tag is set to null.
                task.register(new ListDownloadListener(tag, holder));//刷新执行的回调
                //holder 绑定 task ,这样在 holder 中可以方便的获取绑定的 task, 进行各种操作
                holder.setTag(tag);
                holder.setTask(task,holder.getAdapterPosition());
                holder.bind();
                holder.refresh(task.progress);//刷新进度
            }else{
                // Clearing the tag makes any listener left from an earlier bind of this holder
                // fail its check. The reset below undoes the disable and fade that status 5
                // applies in refresh.
                holder.setTag(null);
                holder.itemView.setEnabled(true);
                holder.itemView.setAlpha(1);
                holder.tvStatus.setVisibility(View.GONE);
            }
            //封面
            getImageLoader().load(item.getImage()).into(ivCover);
            tvTitle.setText(item.getTitle());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //解除注册
    public void unRegister() {
        // Walks every task OkDownload holds, not only this list's tasks, and removes the listener
        // under the tag convert would have used for it.
        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();
        for (DownloadTask task : taskMap.values()) {
            task.unRegister(createTag(task));
        }
    }

    private String createTag(DownloadTask task){
        return  TYPE_ALL + "_" + task.progress.tag;
    }

    private RequestManager mImageLoader;

    /**
     * Created on first use and then reused; synchronized so two threads cannot each create one.
     * The application context ties Glide requests to the app's lifecycle, not a screen's.
     */
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(XDJYApplication.context());
        }
        return mImageLoader;
    }


    /**
     * Row holder that also remembers the task and the listener tag from its last bind, so download
     * callbacks can check that they still target this row.
     */
    public class BatchDownViewHolder extends BaseViewHolder {

        private String tag;
        private DownloadTask task;
        private int pos;

        TextView tvStatus;

        private final TextView tvTitle;
        private final ImageView ivCover;
        /**
         * Percent formatter for the fraction shown while downloading; for example, 0.42 prints as
         * 42% in an English locale.
         */
        private final NumberFormat numberFormat = NumberFormat.getPercentInstance();
        private View itemView;

        public BatchDownViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvStatus = getView(R.id.tv_status);
            tvTitle = getView(R.id.tv_title);
            ivCover = getView(R.id.iv_cover);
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
            // Relies on progress.extra2 holding the ContentBean that downloadResource stored. Any
            // other type throws ClassCastException, which convert catches.
            Progress progress = task.progress;
            ContentBean contentBean = (ContentBean) progress.extra2;
            tvTitle.setText(contentBean.getTitle());
        }

        public void refresh(Progress progress) {
            // Every known status shows the status line, and unknown codes hide it. Only 5 disables
            // the row and fades it to 0.3 alpha, so a finished item cannot be tapped to download
            // again.
            tvStatus.setVisibility(View.VISIBLE);
            // 0 停止, 1 等待, 2 下载中, 3 暂停, 4 出错, 5 完成
            switch (progress.status) {
                case 0:
                    tvStatus.setTextColor(XDJYApplication.context().getResources().getColor(R.color.color_999999));
                    itemView.setEnabled(true);
                    tvStatus.setVisibility(View.VISIBLE);
                    itemView.setAlpha(1f);
                    tvStatus.setText("\u505c\u6b62");
                    break;
                case 2:
                    tvStatus.setTextColor(XDJYApplication.context().getResources().getColor(R.color.theme_text_color));
                    // Appends the percent to the text; for example, a fraction of 0.5 adds 50%.
                    tvStatus.setText("\u6b63\u5728\u4e0b\u8f7d..."+numberFormat.format(progress.fraction));
                    tvStatus.setVisibility(View.VISIBLE);
                    itemView.setEnabled(true);
                    itemView.setAlpha(1f);
                    break;
                case 3:
                    tvStatus.setTextColor(XDJYApplication.context().getResources().getColor(R.color.color_999999));
                    itemView.setEnabled(true);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("\u6682\u505c\u4e2d");
                    itemView.setAlpha(1f);
                    break;
                case 1:
                    tvStatus.setTextColor(XDJYApplication.context().getResources().getColor(R.color.color_999999));
                    itemView.setEnabled(true);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("\u7b49\u5f85\u4e2d");
                    itemView.setAlpha(1f);
                    break;
                case 4:
                    tvStatus.setTextColor(XDJYApplication.context().getResources().getColor(R.color.color_999999));
                    itemView.setEnabled(true);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("\u4e0b\u8f7d\u51fa\u9519");
                    itemView.setAlpha(1f);
                    break;
                case 5:
                    tvStatus.setTextColor(XDJYApplication.context().getResources().getColor(R.color.color_999999));
                    tvStatus.setText("\u5df2\u4e0b\u8f7d");
                    tvStatus.setVisibility(View.VISIBLE);
                    itemView.setEnabled(false);
                    itemView.setAlpha(0.3f);
                    break;
                default:
                    tvStatus.setTextColor(XDJYApplication.context().getResources().getColor(R.color.color_999999));
                    itemView.setEnabled(true);
                    tvStatus.setVisibility(View.GONE);
                    itemView.setAlpha(1f);
                    break;
            }
        }
    }

    /**
     * Per-row download callback; its tag is the key convert registers it under and the key
     * unRegister removes it by.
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
            //进行界面更新时,需要判断 tag 是否一致,防止条目被移除后创建新条目错位的问题
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            // Errors are only printed here; this callback makes no row update.
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Shows a toast for every task that finishes, whether or not its row is on screen.
            Toast.makeText(XDJYApplication.context(),"\u4e0b\u8f7d\u5b8c\u6210",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

}
