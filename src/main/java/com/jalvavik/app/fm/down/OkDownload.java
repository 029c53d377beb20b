/*
 * Provides the single process-wide entry point for downloads. It keeps tasks in a
 * ConcurrentHashMap keyed by tag, owns the shared DownloadThreadPool and the save folder, and on
 * first access rewrites stale database rows. request and restore both return the existing task
 * when the tag is already mapped, so each tag has one DownloadTask in memory. startAll and
 * pauseAll act on every mapped task, and the all-tasks-ended listeners are registered on the
 * pool's executor.
 */
package com.jalvavik.app.fm.down;

import android.content.Context;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.down.download.DownloadTask;
import com.jalvavik.app.fm.down.download.DownloadThreadPool;
import com.jalvavik.app.fm.down.task.XExecutor;
import com.jalvavik.app.fm.okhttp.builder.GetBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述: 下载管理入口。按 tag 管理所有下载任务（内存中的任务表），任务在共享的下载线程池里执行，
 * 任务信息存在 DownloadManager 里，应用重启后用 restore 恢复。
 */
public class OkDownload {

    private final String folder;
    private final DownloadThreadPool threadPool;
    private final ConcurrentHashMap<String, DownloadTask> taskMap;

    public static OkDownload getInstance() {
        return OkDownloadHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe without locking.
     */
    private static class OkDownloadHolder {
        private static final OkDownload INSTANCE = new OkDownload();
    }

    private OkDownload() {
        // Needs XDJYApplication.context() to be available by the first getInstance call.
        folder = defaultFolder(XDJYApplication.context());
        threadPool = new DownloadThreadPool();
        taskMap = new ConcurrentHashMap<>();

        // 上次退出时还在排队或下载中的任务已经中断，改为暂停
        List<Progress> downloading = DownloadManager.getInstance().getDownloading();
        // Only WAITING and LOADING rows change; PAUSE, ERROR and FINISH rows stay as stored. speed
        // is reset only on the object, because update does not write it.
        for (Progress progress : downloading) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                progress.status = Progress.PAUSE;
                progress.speed = 0;
                DownloadManager.getInstance().update(progress);
            }
        }
    }

    private static String defaultFolder(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable; the folder then
        // falls back to internal storage.
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        return dir.getAbsolutePath();
    }

    /**
     * 新建下载任务；同一个 tag 已有任务时返回已有的任务
     */
    public static DownloadTask request(String tag, GetBuilder request) {
        // If the tag is already mapped, the existing task is returned and the new request builder
        // is ignored.
        Map<String, DownloadTask> taskMap = getInstance().getTaskMap();
        DownloadTask task = taskMap.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            taskMap.put(tag, task);
        }
        return task;
    }

    /**
     * 从数据库记录恢复任务；同一个 tag 已有任务时返回已有的任务
     */
    public static DownloadTask restore(Progress progress) {
        Map<String, DownloadTask> taskMap = getInstance().getTaskMap();
        // As with request, an existing task for this tag wins over the stored progress passed in.
        DownloadTask task = taskMap.get(progress.tag);
        if (task == null) {
            task = new DownloadTask(progress);
            taskMap.put(progress.tag, task);
        }
        return task;
    }

    /**
     * The returned tasks keep the input order, so getAll's date ordering carries through.
     */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            tasks.add(restore(progress));
        }
        return tasks;
    }

    /**
     * 开始所有未完成的任务
     */
    public void startAll() {
        // Tasks with FINISH status are skipped; every other status, including ERROR, is started
        // again.
        for (DownloadTask task : taskMap.values()) {
            if (task.progress.status != Progress.FINISH) {
                task.start();
            }
        }
    }

    /**
     * 暂停所有任务。先暂停排队中的，免得下载中的任务停下后排队的任务接着开始
     */
    public void pauseAll() {
        // Status is read per task at iteration time; the map's iterator may miss tasks added while
        // it runs.
        for (DownloadTask task : taskMap.values()) {
            if (task.progress.status == Progress.WAITING) {
                task.pause();
            }
        }
        for (DownloadTask task : taskMap.values()) {
            if (task.progress.status == Progress.LOADING) {
                task.pause();
            }
        }
    }

    /**
     * 下载文件保存的目录
     */
    public String getFolder() {
        return folder;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }

    public boolean hasTask(String tag) {
        return taskMap.containsKey(tag);
    }

    /**
     * 从任务表中移除（由 DownloadTask.remove 调用）
     */
    public void removeTask(String tag) {
        // Only drops the in-memory entry; the database row is left as it is.
        taskMap.remove(tag);
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        // Listeners live on the pool's executor, so they cover every task run through this pool.
        threadPool.getExecutor().addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.getExecutor().removeOnAllTaskEndListener(listener);
    }
}
