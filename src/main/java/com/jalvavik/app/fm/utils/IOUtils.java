/*
 * Reports the free space on external storage when it is mounted, or on internal data storage
 * otherwise, formatted as a short size string.
 */
package com.jalvavik.app.fm.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

/**
 * 存储空间信息。
 */
public class IOUtils {

    /**
     * 下载所在存储（外部存储可用时为外部存储，否则为内部存储）的剩余可用空间，
     * 格式如 "12.3GB"、"512.0MB"。
     */
    public static String getTotalAvailableSize() {
        File path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        long available;
        try {
            StatFs statFs = new StatFs(path.getPath());
            available = statFs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            // A path StatFs cannot read counts as 0 bytes and is shown as "0.0KB".
            available = 0;
        }
        return formatSize(available);
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        double mb = kb / 1024.0;
        double gb = mb / 1024.0;
        // The largest unit that reaches 1 wins: 1,500,000,000 bytes is about 1.397 GB and prints
        // "1.4GB", while 500 bytes is about 0.49 KB and prints "0.5KB".
        if (gb >= 1) {
            return String.format(Locale.CHINA, "%.1fGB", gb);
        }
        if (mb >= 1) {
            return String.format(Locale.CHINA, "%.1fMB", mb);
        }
        return String.format(Locale.CHINA, "%.1fKB", kb);
    }
}
