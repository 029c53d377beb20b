/*
 * Runs downloads on a lazily created XExecutor with three fixed threads and an unbounded priority
 * queue. DownloadTask submits PriorityRunnable wrappers, so queued tasks leave in their compareTo
 * order, and remove() takes back any task that has not started yet.
 */
package com.jalvavik.app.fm.down.download;

import com.jalvavik.app.fm.down.task.XExecutor;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述: 下载用的线程池，同时最多下载 3 个任务，其余的按优先级排队。
 */
public class DownloadThreadPool {

    private static final int CORE_POOL_SIZE = 3;
    private static final long KEEP_ALIVE_TIME = 1;

    private XExecutor executor;

    public XExecutor getExecutor() {
        if (executor == null) {
            synchronized (DownloadThreadPool.class) {
                if (executor == null) {
                    // Core and maximum are both 3, so at most three downloads run at once. Because
                    // the PriorityBlockingQueue is unbounded, every further task waits in it, and
                    // queued items must be mutually Comparable.
                    executor = new XExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                            new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
                        private final AtomicInteger count = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "OkDownload #" + count.getAndIncrement());
                            // Download threads run just below normal priority so they yield to the
                            // UI thread.
                            thread.setPriority(Thread.NORM_PRIORITY - 1);
                            return thread;
                        }
                    });
                }
            }
        }
        return executor;
    }

    /**
     * 排队执行
     */
    public void execute(Runnable runnable) {
        if (runnable != null) {
            getExecutor().execute(runnable);
        }
    }

    /**
     * 把还在排队的任务移出队列
     */
    public void remove(Runnable runnable) {
        if (runnable != null) {
            // Only affects a task still in the queue; a running one keeps going.
            getExecutor().remove(runnable);
        }
    }
}
