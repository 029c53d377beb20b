/*
 * Rebuilds the downloaded-courses list from the download manager's finished records, one row per
 * course, each row showing a cover, a title, the number of downloaded items and their summed size.
 * updateData is the only place that fills the two parallel lists values and groups, which then
 * notifies the list and asks the hosting page to refresh its empty layout. The lists must be
 * filled before binding, because onBindViewHolder and getItemCount read groups, while click
 * handlers read values at the same position. Row clicks are resolved to the holder's current
 * position when the click happens.
 */
package com.jalvavik.app.fm.domain.download;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 已下载：下载完成的内容按课程合并，每门课一行，显示封面、课程名、已下载个数和占用空间。
 * 点击一行由 {@link OnItemClickListener} 处理（getValues 里是对应的 CourseBean）。
 */
public class DownloadedAdapter extends RecyclerView.Adapter<DownloadedAdapter.ViewHolder> {

    /**
     * Receives this adapter and the current adapter position, so a handler can read
     * getValues().get(position) for the clicked course.
     */
    public interface OnItemClickListener {
        void onItemClick(DownloadedAdapter adapter, View view, int position);
    }

    /**
     * Used for inflating rows, creating the image loader, formatting sizes and finding the hosting
     * page in refreshEmptyLayout.
     */
    private Context context;
    private LayoutInflater inflater;
    private RequestManager mImageLoader;
    private OnItemClickListener onItemClickListener;
    /**
     * Same order and size as groups: values.get(i) is always groups.get(i).courseBean, because
     * updateData fills both in one loop.
     */
    private final List<CourseBean> values = new ArrayList<>();
    private final List<CourseGroup> groups = new ArrayList<>();

    public DownloadedAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it breaks the match with
     * groups.
     */
    public List<CourseBean> getValues() {
        return values;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 从下载记录里重新读出已完成的内容并按课程 id 合并（保持记录的先后顺序），然后刷新列表和空页面。
     * 没有课程信息的记录不显示。
     */
    public void updateData() {
        List<Progress> finished = DownloadManager.getInstance().getFinished();
        // LinkedHashMap keeps courses in the order their first record appears, so rows follow the
        // manager's record order.
        Map<Long, CourseGroup> byCourse = new LinkedHashMap<>();
        if (finished != null) {
            for (Progress progress : finished) {
                // Skips null records and records whose extra1 is not a CourseBean, so records
                // without course data never become rows.
                if (progress == null || !(progress.extra1 instanceof CourseBean)) {
                    continue;
                }
                CourseBean courseBean = (CourseBean) progress.extra1;
                // Records are merged by course id, and the CourseBean from the first record of a
                // course is the one shown.
                CourseGroup group = byCourse.get(courseBean.getCourseId());
                if (group == null) {
                    group = new CourseGroup(courseBean);
                    byCourse.put(courseBean.getCourseId(), group);
                }
                group.count++;
                // Negative sizes count as 0: records of 1000 and -1 bytes for one course give
                // count 2 and totalSize 1000.
                group.totalSize += Math.max(0, progress.totalSize);
                // Stays empty until a record with a non-empty ContentBean image is seen, so a
                // later record can still supply the cover.
                if (TextUtils.isEmpty(group.cover) && progress.extra2 instanceof ContentBean) {
                    group.cover = ((ContentBean) progress.extra2).getImage();
                }
            }
        }
        // Both lists are cleared and refilled together; a null result from getFinished leaves them
        // empty.
        values.clear();
        groups.clear();
        for (CourseGroup group : byCourse.values()) {
            groups.add(group);
            values.add(group.courseBean);
        }
        notifyDataSetChanged();
        // Runs after notifyDataSetChanged so the page checks the new item count.
        refreshEmptyLayout();
    }

    /**
     * 已下载列表所在的页面：下载管理页的第一页，或单独的已下载页
     */
    private void refreshEmptyLayout() {
        try {
            if (context instanceof DownloadActivity) {
                // Assumes the first pager of the activity's fragment is a DownloadedFragment; a
                // wrong type, a missing page or a null is caught below.
                DownloadedFragment fragment = (DownloadedFragment) ((DownloadActivity) context).getFragment().getPagers().get(0);
                fragment.refreshLayout();
            } else if (context instanceof DownloadedActivity) {
                ((DownloadedActivity) context).getFragment().refreshLayout();
            }
        } catch (Exception e) {
            // Errors are only printed, so a failed empty-layout refresh never interrupts
            // updateData.
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_downloaded, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CourseGroup group = groups.get(position);
        CourseBean courseBean = group.courseBean;
        String title = courseBean.getTitle();
        if (TextUtils.isEmpty(title)) {
            // Only for an empty title: course id 0 gets its own fixed label, and any other id gets
            // the generic unnamed label.
            title = courseBean.getCourseId() == 0 ? "在线EMBA" : "未命名课程";
        }
        holder.tvTitle.setText(title);
        // The first %s is the item count and the second is the summed size formatted for the
        // current locale.
        holder.tvInfo.setText(String.format("已下载%s个 | %s", group.count, Formatter.formatFileSize(context, group.totalSize)));
        // The course's own cover image wins, and the cover taken from the records is the fallback;
        // null becomes an empty string before it goes to Glide.
        String cover = !TextUtils.isEmpty(courseBean.getCoverImage()) ? courseBean.getCoverImage() : group.cover;
        getImageLoader().load(cover == null ? "" : cover).into(holder.ivCover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, because rows can
                // shift after binding; NO_POSITION (not yet laid out after a data change) is
                // ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(DownloadedAdapter.this, v, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Created on first use and reused for every row.
     */
    private synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(context);
        }
        return mImageLoader;
    }

    /**
     * 一门课的已下载汇总
     */
    private static class CourseGroup {
        /**
         * All records counted here share this course id; count and totalSize are accumulated in
         * updateData.
         */
        final CourseBean courseBean;
        int count;
        long totalSize;
        String cover;

        CourseGroup(CourseBean courseBean) {
            this.courseBean = courseBean;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvTitle;
        final TextView tvInfo;

        ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.iv_downloaded_cover);
            tvTitle = view.findViewById(R.id.tv_downloaded_title);
            tvInfo = view.findViewById(R.id.tv_downloaded_info);
        }
    }
}
