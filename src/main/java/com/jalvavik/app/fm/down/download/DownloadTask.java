/*
 * Downloads one URL into one file on a pool thread and reports every state change to listeners on
 * the main thread. A task is built from a GET request or a stored Progress, must be saved before
 * start() queues it, and then moves NONE → WAITING → LOADING → FINISH, PAUSE or ERROR. The shared
 * Progress object is changed by the caller's thread in start(), pause() and remove(), and by the
 * pool thread in run(). The synchronized blocks in those three methods make each status check and
 * its change one step, and the volatile removed and rawCall fields let the other thread stop a
 * running download. Resuming sends a Range header from currentSize and falls back to a full
 * download when the server or the partial file does not allow it.
 */
package com.jalvavik.app.fm.down.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.task.PriorityRunnable;
import com.jalvavik.app.fm.okhttp.OkHttpUtils;
import com.jalvavik.app.fm.okhttp.builder.GetBuilder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p>文件描述：下载任务<p>
 * 一个任务对应一个文件。任务在下载线程池里执行：用 OkHttp 请求地址，把响应写到 folder/fileName，
 * 暂停后再开始时带 Range 请求头从已下载的位置继续。进度随时写回 DownloadManager，
 * 状态变化在主线程回调注册的 DownloadListener（以 listener 的 tag 区分，同一个 tag 只保留最后注册的）。
 */
public class DownloadTask implements Runnable {

    private static final String TAG = "DownloadTask";
    private static final int BUFFER_SIZE = 8192;
    /** 进度回调的最小间隔，毫秒 */
    private static final long REFRESH_TIME = 300;
    /** 网速取最近几次的平均值 */
    private static final int SPEED_SAMPLES = 10;
    private static final Pattern CONTENT_RANGE_TOTAL = Pattern.compile("/(\\d+)\\s*$");
    /**
     * Takes a quoted or bare file name and stops at a quote or semicolon, so attachment;
     * filename="a.mp3" yields a.mp3.
     */
    private static final Pattern CONTENT_DISPOSITION_FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    public Progress progress;

    /** 只在主线程读写 */
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DownloadThreadPool threadPool;
    private PriorityRunnable priorityRunnable;
    /**
     * Set on the pool thread and read by pause() on another thread, which cancels it to unblock a
     * pending read.
     */
    private volatile Call rawCall;
    /**
     * Once true it stops run(), onFailure() and updateDatabase() from touching the database or
     * posting further states.
     */
    private volatile boolean removed;

    /** 以下只在下载线程里使用 */
    private long tempSize;
    private long lastRefreshTime;
    private final List<Long> speedBuffer = new ArrayList<>();

    /**
     * 新任务：地址和请求头取自 request，文件存到 OkDownload 的下载目录。
     */
    public DownloadTask(String tag, GetBuilder request) {
        // The builder is only built to read the final URL and headers; no network call is made
        // here.
        Request okRequest = request.build().getRequest();
        progress = new Progress();
        progress.tag = tag;
        progress.url = okRequest.url().toString();
        Headers headers = okRequest.headers();
        for (int i = 0; i < headers.size(); i++) {
            progress.headers.put(headers.name(i), headers.value(i));
        }
        progress.folder = OkDownload.getInstance().getFolder();
        // NONE is one of the states start() accepts.
        progress.status = Progress.NONE;
        threadPool = OkDownload.getInstance().getThreadPool();
    }

    /**
     * 从数据库里的记录恢复的任务。
     */
    public DownloadTask(Progress progress) {
        this.progress = progress;
        // Stored records without a folder fall back to the current default download folder.
        if (TextUtils.isEmpty(progress.folder)) {
            progress.folder = OkDownload.getInstance().getFolder();
        }
        threadPool = OkDownload.getInstance().getThreadPool();
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    /**
     * 把任务写进数据库，start 之前必须调用
     */
    public DownloadTask save() {
        // start() refuses any tag DownloadManager cannot return, so this must run first.
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    /**
     * 开始或继续下载。已在排队或下载中的任务不会重复开始；已完成的任务检查文件后再回调一次完成。
     */
    public void start() {
        // Guards against a task that was removed or never saved; nothing is queued.
        if (removed || DownloadManager.getInstance().get(progress.tag) == null) {
            Log.w(TAG, "task " + progress.tag + " is not saved or was removed, call save() before start()");
            return;
        }
        synchronized (this) {
            // Posts onStart (status NONE), then WAITING with onProgress, and only then queues. The
            // PriorityRunnable wrapper lets the pool's priority queue order it, and is kept so
            // pause() can take it back out of the queue.
            if (progress.status == Progress.NONE || progress.status == Progress.PAUSE || progress.status == Progress.ERROR) {
                postOnStart(progress);
                postWaiting(progress);
                priorityRunnable = new PriorityRunnable(progress.priority, this);
                threadPool.execute(priorityRunnable);
                return;
            }
        }
        if (progress.status == Progress.FINISH) {
            File file = TextUtils.isEmpty(progress.filePath) ? null : new File(progress.filePath);
            // A finished task is confirmed only if the file exists and, when the size is known,
            // matches it exactly; for example, total 1000 with an 800-byte file is reported as an
            // error.
            if (file != null && file.exists() && (progress.totalSize < 0 || file.length() == progress.totalSize)) {
                postOnFinish(progress, file);
            } else {
                postOnError(progress, new IOException("the file of task " + progress.tag + " is missing or damaged"));
            }
        } else {
            Log.w(TAG, "task " + progress.tag + " is already in the download queue, status " + progress.status);
        }
    }

    /**
     * 暂停：排队中的直接暂停，下载中的停止读取并断开连接，已下载的部分保留。
     */
    public void pause() {
        synchronized (this) {
            // Takes the task out of the queue if it has not started; a task that is already
            // running is unaffected and is handled by the status checks below.
            threadPool.remove(priorityRunnable);
            if (progress.status == Progress.WAITING) {
                postPause(progress);
            } else if (progress.status == Progress.LOADING) {
                progress.speed = 0;
                progress.status = Progress.PAUSE;
                Call call = rawCall;
                if (call != null) {
                    call.cancel();
                }
            } else {
                Log.w(TAG, "only waiting or loading task can pause, task " + progress.tag + " status " + progress.status);
            }
        }
    }

    /**
     * 删除任务：停止下载，删除数据库记录，isDeleteFile 为 true 时同时删除文件，最后回调 onRemove 并清空监听。
     */
    public void remove(boolean isDeleteFile) {
        // Set first so that the pool thread, if still running, stops writing records and posting
        // states after the pause below.
        removed = true;
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            pause();
        }
        if (isDeleteFile && !TextUtils.isEmpty(progress.filePath)) {
            File file = new File(progress.filePath);
            if (file.exists() && !file.delete()) {
                Log.w(TAG, "cannot delete " + file);
            }
        }
        // The record is deleted before onRemove is posted; onRemove then clears every listener,
        // including any registered before that post runs.
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        postOnRemove(progress);
    }

    @Override
    public void run() {
        // Shares the lock with start() and pause(); a task paused or removed while queued returns
        // here without any request.
        synchronized (this) {
            // 排队时被暂停或删除
            if (progress.status != Progress.WAITING || removed) {
                return;
            }
            progress.status = Progress.LOADING;
        }
        // A negative currentSize is treated as 0.
        long startPosition = Math.max(0, progress.currentSize);
        File file = TextUtils.isEmpty(progress.filePath) ? null : new File(progress.filePath);
        // For example, currentSize 5000 with a 3000-byte file, or no file at all, restarts the
        // download from 0.
        if (startPosition > 0 && (file == null || !file.exists() || file.length() < startPosition)) {
            // 断点文件不在或不完整，从头下载
            startPosition = 0;
        }

        Request.Builder requestBuilder = new Request.Builder().url(progress.url);
        for (Map.Entry<String, String> header : progress.headers.entrySet()) {
            requestBuilder.header(header.getKey(), header.getValue());
        }
        if (startPosition > 0) {
            // Asks the server only for the remaining bytes, for example "bytes=5000-".
            requestBuilder.header("Range", "bytes=" + startPosition + "-");
        }
        Response response;
        try {
            Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(requestBuilder.build());
            // rawCall is published before the status is checked, so a pause that lands in between
            // either sees this call and cancels it or is caught by the check. A cancelled call
            // throws from execute() and ends in onFailure as a pause.
            rawCall = call;
            if (progress.status != Progress.LOADING) {
                call.cancel();
            }
            response = call.execute();
        } catch (IOException | RuntimeException e) {
            onFailure(e);
            return;
        }

        RandomAccessFile randomAccessFile = null;
        try {
            ResponseBody body = response.body();
            // A non-2xx code or a missing body is an error; the finally block still closes the
            // response.
            if (!response.isSuccessful() || body == null) {
                postOnError(progress, new IOException("download failed, http code " + response.code()));
                return;
            }
            long contentLength = body.contentLength();
            // A 206 reply to a Range request continues the file. The total comes from
            // Content-Range, or else from start plus the body length; for example, start 5000 plus
            // 5000 remaining bytes gives 10000. If neither is known, it is -1.
            if (startPosition > 0 && response.code() == 206) {
                long total = parseContentRangeTotal(response.header("Content-Range"));
                progress.totalSize = total > 0 ? total : (contentLength >= 0 ? startPosition + contentLength : -1);
            } else {
                // 服务器不支持断点续传时返回整个文件，从头写
                startPosition = 0;
                // A server that ignores Range sends the whole file, so writing restarts at 0;
                // contentLength may be -1 if it is unknown.
                progress.totalSize = contentLength;
            }

            if (TextUtils.isEmpty(progress.fileName)) {
                // getName keeps only the last path component, so the file goes directly into
                // folder; an empty name, "." or ".." falls back to the tag.
                String netFileName = new File(getNetFileName(response, progress.url, progress.tag)).getName();
                if (TextUtils.isEmpty(netFileName) || ".".equals(netFileName) || "..".equals(netFileName)) {
                    netFileName = progress.tag;
                }
                progress.fileName = netFileName;
            }
            File folder = new File(progress.folder);
            if (!folder.exists() && !folder.mkdirs()) {
                postOnError(progress, new IOException("cannot create folder " + folder));
                return;
            }
            // The path is fixed on the first run only; resumes keep writing to the same file.
            if (file == null) {
                file = new File(folder, progress.fileName);
                progress.filePath = file.getAbsolutePath();
            }
            // A task removed during the request stops here, before it creates or truncates the
            // file.
            if (removed) {
                return;
            }
            randomAccessFile = new RandomAccessFile(file, "rw");
            if (startPosition == 0) {
                // Starting over truncates old content so no stale bytes remain past the new end.
                randomAccessFile.setLength(0);
            }
            randomAccessFile.seek(startPosition);
            // currentSize is reset to the real offset and stored before any byte is written.
            progress.currentSize = startPosition;
            DownloadManager.getInstance().update(progress);
            download(body.byteStream(), randomAccessFile);
        } catch (IOException | RuntimeException e) {
            onFailure(e);
            return;
        } finally {
            // Runs on every exit, including the early returns, and clears rawCall so pause() no
            // longer cancels a finished call.
            closeQuietly(randomAccessFile);
            response.close();
            rawCall = null;
        }

        if (removed) {
            return;
        }
        // After the loop, PAUSE means it was stopped by pause(), and LOADING means the stream
        // ended. ERROR or other states post nothing more.
        if (progress.status == Progress.PAUSE) {
            postPause(progress);
        } else if (progress.status == Progress.LOADING) {
            if (progress.totalSize < 0) {
                // With no known length, whatever arrived before end of stream counts as the whole
                // file.
                progress.totalSize = file.length();
            }
            if (file.length() == progress.totalSize) {
                postOnFinish(progress, file);
            } else {
                postOnError(progress, new IOException("incomplete file, " + file.length() + " of " + progress.totalSize + " bytes"));
            }
        }
    }

    /**
     * The status is checked before each read, so a pause stops writing between 8 KB buffers. The
     * per-run speed state is reset so a resumed task does not inherit old samples.
     */
    private void download(InputStream input, RandomAccessFile output) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        tempSize = 0;
        lastRefreshTime = SystemClock.elapsedRealtime();
        speedBuffer.clear();
        int len;
        try {
            while (progress.status == Progress.LOADING && (len = input.read(buffer, 0, BUFFER_SIZE)) != -1) {
                output.write(buffer, 0, len);
                changeProgress(len);
            }
        } finally {
            closeQuietly(input);
        }
    }

    /**
     * 累计写入的字节，每隔 REFRESH_TIME 或写完时计算进度和网速并回调
     */
    private void changeProgress(long writeSize) {
        // Reports at most once every 300 ms, plus once when currentSize reaches totalSize so that
        // 100% is always shown. For example, 65536 bytes in 320 ms gives 65536*1000/320 = 204800
        // bytes/s before averaging.
        progress.currentSize += writeSize;
        tempSize += writeSize;
        long currentTime = SystemClock.elapsedRealtime();
        boolean isNotify = currentTime - lastRefreshTime >= REFRESH_TIME;
        if (isNotify || progress.currentSize == progress.totalSize) {
            long diffTime = currentTime - lastRefreshTime;
            if (diffTime <= 0) {
                // Keeps the speed division defined when two writes share a clock tick.
                diffTime = 1;
            }
            // Stays 0 while the total is unknown.
            progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1.0f / progress.totalSize : 0;
            progress.speed = bufferSpeed(tempSize * 1000 / diffTime);
            lastRefreshTime = currentTime;
            tempSize = 0;
            postLoading(progress);
        }
    }

    /**
     * Moving average over the last 10 samples; samples 100, 200 and 300 average to 200. The new
     * sample is added first, so the size is never 0.
     */
    private long bufferSpeed(long speed) {
        speedBuffer.add(speed);
        if (speedBuffer.size() > SPEED_SAMPLES) {
            speedBuffer.remove(0);
        }
        long sum = 0;
        for (long value : speedBuffer) {
            sum += value;
        }
        return sum / speedBuffer.size();
    }

    /**
     * Errors after removal are dropped. An exception caused by pause() cancelling the call is
     * reported as a pause rather than as an error.
     */
    private void onFailure(Exception e) {
        if (removed) {
            return;
        }
        // 暂停时断开连接引起的异常按暂停处理
        if (progress.status == Progress.PAUSE) {
            postPause(progress);
        } else {
            postOnError(progress, e);
        }
    }

    /**
     * Listeners receive the shared Progress object itself, so they read its fields as they are
     * when the posted Runnable runs, not as they were when it was posted.
     */
    private void postOnStart(final Progress progress) {
        progress.speed = 0;
        progress.status = Progress.NONE;
        updateDatabase(progress);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : snapshotListeners()) {
                    listener.onStart(progress);
                }
            }
        });
    }

    private void postWaiting(final Progress progress) {
        progress.speed = 0;
        progress.status = Progress.WAITING;
        updateDatabase(progress);
        postProgress(progress);
    }

    private void postPause(final Progress progress) {
        progress.speed = 0;
        progress.status = Progress.PAUSE;
        updateDatabase(progress);
        postProgress(progress);
    }

    private void postLoading(final Progress progress) {
        updateDatabase(progress);
        postProgress(progress);
    }

    private void postProgress(final Progress progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : snapshotListeners()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void postOnError(final Progress progress, final Throwable throwable) {
        progress.speed = 0;
        // The status is stored before posting; listeners get onProgress and then onError.
        progress.status = Progress.ERROR;
        progress.exception = throwable;
        updateDatabase(progress);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : snapshotListeners()) {
                    listener.onProgress(progress);
                    listener.onError(progress);
                }
            }
        });
    }

    private void postOnFinish(final Progress progress, final File file) {
        progress.speed = 0;
        progress.fraction = 1.0f;
        // fraction is forced to 1 even when the size was unknown until the end.
        progress.status = Progress.FINISH;
        updateDatabase(progress);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : snapshotListeners()) {
                    listener.onProgress(progress);
                    listener.onFinish(file, progress);
                }
            }
        });
    }

    /**
     * Writes nothing to the database because remove() has already deleted the record.
     */
    private void postOnRemove(final Progress progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : snapshotListeners()) {
                    listener.onRemove(progress);
                }
                listeners.clear();
            }
        });
    }

    /**
     * 回调里可能注册或注销监听，所以遍历副本
     */
    private List<DownloadListener> snapshotListeners() {
        // Listeners may register or unregister inside callbacks, so the callbacks iterate over
        // this copy instead of the live map.
        return new ArrayList<>(listeners.values());
    }

    private void updateDatabase(Progress progress) {
        // Keeps late progress updates from recreating the record remove() deleted.
        if (!removed) {
            DownloadManager.getInstance().update(progress);
        }
    }

    private static long parseContentRangeTotal(String contentRange) {
        if (contentRange == null) {
            return -1;
        }
        Matcher matcher = CONTENT_RANGE_TOTAL.matcher(contentRange);
        // A null header or a value without a numeric total returns -1, which callers treat as
        // unknown.
        return matcher.find() ? Long.parseLong(matcher.group(1)) : -1;
    }

    /**
     * 文件名依次取 Content-Disposition、地址的最后一段、任务 tag
     */
    private static String getNetFileName(Response response, String url, String tag) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            Matcher matcher = CONTENT_DISPOSITION_FILE_NAME.matcher(disposition);
            if (matcher.find() && !TextUtils.isEmpty(matcher.group(1).trim())) {
                return matcher.group(1).trim();
            }
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            List<String> segments = httpUrl.pathSegments();
            // Walks backwards past empty segments, so a URL path /media/track.mp3 gives track.mp3
            // and /media/ gives media; if the URL cannot be parsed, the tag is used.
            for (int i = segments.size() - 1; i >= 0; i--) {
                if (!TextUtils.isEmpty(segments.get(i))) {
                    return segments.get(i);
                }
            }
        }
        return tag;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // A failure to close is ignored, so cleanup never replaces the real outcome.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
