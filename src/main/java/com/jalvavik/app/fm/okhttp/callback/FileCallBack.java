/*
 * Saves the response body to a file as the parse step, so the work runs on OkHttp's background
 * thread and the resulting File reaches onResponse only after the download is complete. While
 * bytes stream in, progress is posted through OkHttpUtils' delivery to inProgress. Subclasses
 * still implement onError and onResponse.
 */
package com.jalvavik.app.fm.okhttp.callback;

import com.jalvavik.app.fm.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把响应体写进指定目录下的指定文件，下载过程中回调进度。
 * <p>
 * 先写到同目录的 ".tmp" 文件，写完再改名，所以目标文件一旦存在就是完整的。
 */
public abstract class FileCallBack extends Callback<File> {

    /**
     * 目标文件存储的文件夹路径
     */
    private final String destFileDir;
    /**
     * 目标文件存储的文件名
     */
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        return saveFile(response, id);
    }

    private File saveFile(Response response, final int id) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("response has no body");
        }
        File dir = new File(destFileDir);
        // Missing directories, parents included, are created; an IOException is thrown only if the
        // directory is absent and mkdirs fails.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can not create dir: " + dir);
        }
        File file = new File(dir, destFileName);
        File tmpFile = new File(dir, destFileName + ".tmp");

        // contentLength is -1 when the server sends no length, which turns off the per-read
        // progress below.
        final long total = body.contentLength();
        long sum = 0;
        // 进度按千分之一投递，避免每次读都往主线程塞消息
        int lastPermille = -1;
        byte[] buf = new byte[8192];
        InputStream is = body.byteStream();
        FileOutputStream fos = new FileOutputStream(tmpFile);
        try {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    // The 1000L multiplier keeps the product in long arithmetic. For example, with
                    // total 10000 and reads of 8192 then 1808 bytes, permille is 819 then 1000, so
                    // there is at most one post per permille step.
                    int permille = (int) (sum * 1000L / total);
                    if (permille != lastPermille) {
                        lastPermille = permille;
                        postProgress(sum * 1.0f / total, total, id);
                    }
                }
            }
            fos.flush();
        } catch (IOException e) {
            // 下载中断：丢掉写了一半的临时文件
            closeQuietly(is, fos);
            tmpFile.delete();
            throw e;
        }
        closeQuietly(is, fos);
        // When the length was unknown, the total reported is the number of bytes actually read,
        // for example 5000.
        if (total <= 0) {
            // 长度未知时，结束时报一次 100%
            postProgress(1.0f, sum, id);
        }
        // File.renameTo is not guaranteed to replace an existing file, so any old file is removed
        // first.
        if (file.exists() && !file.delete()) {
            throw new IOException("can not replace file: " + file);
        }
        if (!tmpFile.renameTo(file)) {
            throw new IOException("can not rename " + tmpFile + " to " + file);
        }
        return file;
    }

    /**
     * Close failures are swallowed, so one failing close does not stop the other from closing and
     * does not hide the exception being rethrown.
     */
    private static void closeQuietly(InputStream is, FileOutputStream fos) {
        try {
            is.close();
        } catch (IOException ignored) {
        }
        try {
            fos.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Runs inProgress later on the delivery's thread, using the final copies of the values
     * captured here.
     */
    private void postProgress(final float progress, final long total, final int id) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total, id);
            }
        });
    }
}
