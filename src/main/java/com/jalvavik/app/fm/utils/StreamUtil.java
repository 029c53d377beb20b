/*
 * Closes streams quietly and copies one file to another through a buffered loop. copyFile relies
 * on close for cleanup on both success and failure.
 */
package com.jalvavik.app.fm.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流的关闭与文件复制。
 */
public class StreamUtil {

    /**
     * 关闭流，null 和关闭时的异常都忽略。
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制文件，目标已存在时覆盖，目标目录不存在时创建。
     *
     * @return 复制成功为 true
     */
    public static boolean copyFile(File source, File target) {
        // Directories and missing sources are refused before any target directory is created.
        if (source == null || target == null || !source.isFile()) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            // FileOutputStream truncates an existing target, which is how the overwrite happens.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed even when opening one failed, since close skips null. An
            // IOException from closing is only logged and does not change the returned value.
            close(in);
            close(out);
        }
    }
}
