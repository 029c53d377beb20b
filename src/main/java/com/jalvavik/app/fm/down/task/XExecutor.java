/*
 * A ThreadPoolExecutor that, after each task, posts notices to the main thread: every task-end
 * listener is told which Runnable finished, and all-end listeners are told when that task was the
 * last active one with nothing queued. The allEnd decision is taken on the worker thread, while
 * the listeners run later on the main thread. That is why both listener lists are copied before
 * they are iterated.
 */
package com.jalvavik.app.fm.down.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 描述: 能在任务结束时通知的线程池。每个任务结束回调 OnTaskEndListener，队列里的任务全部结束时
 * 回调 OnAllTaskEndListener，两者都在主线程回调。
 */
public class XExecutor extends ThreadPoolExecutor {

    private final Handler innerHandler = new Handler(Looper.getMainLooper());
    private final List<OnTaskEndListener> taskEndListeners = new ArrayList<>();
    private final List<OnAllTaskEndListener> allTaskEndListeners = new ArrayList<>();

    public XExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                     BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void afterExecute(final Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // 当前任务还算在活动数里，所以活动数为 1 且队列为空时就是最后一个任务
        final boolean allEnd = getActiveCount() == 1 && getQueue().isEmpty();
        innerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates over a copy so a listener can remove itself inside its callback.
                for (OnTaskEndListener listener : new ArrayList<>(taskEndListeners)) {
                    listener.onTaskEnd(r);
                }
                if (allEnd) {
                    for (OnAllTaskEndListener listener : new ArrayList<>(allTaskEndListeners)) {
                        listener.onAllTaskEnd();
                    }
                }
            }
        });
    }

    public void addOnTaskEndListener(OnTaskEndListener taskEndListener) {
        // Adding the same listener twice is ignored, so it is called once per task.
        if (!taskEndListeners.contains(taskEndListener)) {
            taskEndListeners.add(taskEndListener);
        }
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener allTaskEndListener) {
        if (!allTaskEndListeners.contains(allTaskEndListener)) {
            allTaskEndListeners.add(allTaskEndListener);
        }
    }

    public void removeOnTaskEndListener(OnTaskEndListener taskEndListener) {
        taskEndListeners.remove(taskEndListener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener allTaskEndListener) {
        allTaskEndListeners.remove(allTaskEndListener);
    }

    /**
     * 一个任务执行结束
     */
    public interface OnTaskEndListener {
        void onTaskEnd(Runnable r);
    }

    /**
     * 所有任务都执行结束
     */
    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
