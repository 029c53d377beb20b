/*
 * Loads finished download tasks for one course screen and hands them to the list view, or shows
 * the empty layout when none match. onRefreshing picks a filter from the course: ids 0 and 99
 * match tasks by course id, and any other id matches by course type. Both filters restore tasks
 * from the download manager's finished records and read the CourseBean stored in each task's
 * progress extra1.
 */
package com.jalvavik.app.fm.domain.download;

import android.content.Context;

import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadPresenter implements DownloadContract.Presenter {

    private DownloadContract.View mView;
    private DownloadContract.EmptyView emptyView;
    private CourseBean courseBean;
    private Context mContext;

    /**
     * Registers itself on the view at construction, so the view holds this presenter from the
     * moment it exists.
     */
    public DownloadPresenter(DownloadContract.View view, DownloadContract.EmptyView emptyView, CourseBean courseBean, Context context) {
        this.mView = view;
        this.mContext = context;
        this.courseBean = courseBean;
        this.emptyView = emptyView;
        mView.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        List<DownloadTask> downloadTasks;
        // E.g. courseId 5 keeps every finished task whose stored course type equals this course's
        // type, while courseId 99 keeps only tasks saved with course id 99.
        if (courseBean.getCourseId() != 0 && courseBean.getCourseId() != 99) {
            downloadTasks = getContentListByType(courseBean.getType());
        } else {
            downloadTasks = getContentListByCourseId(courseBean.getCourseId());
        }
        if (downloadTasks != null && downloadTasks.size() > 0) {
            mView.onRefreshSuccess(downloadTasks);
            emptyView.hideTipLayout();

        } else {
            emptyView.showEmptyLayout();
        }
        // Called on both branches, so the view can end its refresh state even when the list is
        // empty.
        mView.onComplete(false);

    }

    @Override
    public void onLoadMore() {

    }

    public List<DownloadTask> getContentListByType(String type) {
        return updateDataByType(type);
    }

    public List<DownloadTask> updateDataByType(String type) {
        List<DownloadTask> mData = new ArrayList<>();
        List<DownloadTask> taskList = OkDownload.restore(filterUserIdData(DownloadManager.getInstance().getFinished()));
        CourseBean courseBean;
        for (DownloadTask task : taskList) {
            courseBean = (CourseBean) task.progress.extra1;
            // Tasks without a CourseBean in extra1 are skipped, and the equals call needs the
            // stored course's type to be non-null.
            if (courseBean != null && courseBean.getType().equals(type)) {
                mData.add(task);
            }
        }
        return mData;
    }

    public List<DownloadTask> getContentListByCourseId(long courseId) {
        return updateData(courseId);
    }

    public List<DownloadTask> updateData(long courseId) {
        List<DownloadTask> mData = new ArrayList<>();
        List<DownloadTask> taskList = OkDownload.restore(filterUserIdData(DownloadManager.getInstance().getFinished()));
        CourseBean courseBean;
        for (DownloadTask task : taskList) {
            courseBean = (CourseBean) task.progress.extra1;
            // A plain id comparison, so several tasks from the same course are all kept, in the
            // order they were restored.
            if (courseBean != null && courseBean.getCourseId() == courseId) {
                mData.add(task);
            }
        }
        return mData;
    }


    public List<Progress> filterUserIdData(List<Progress> list) {
        List<Progress> progresseList = new ArrayList<>();
        return list;
    }

}
