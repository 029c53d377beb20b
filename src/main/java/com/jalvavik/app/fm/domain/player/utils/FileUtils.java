/*
 * Builds where album covers are saved and what they are called, and joins title and subtitle into
 * one line. getAlbumFileName reuses getArtistAndAlbum, so the file name and the notification text
 * follow the same empty-part rules.
 */
package com.jalvavik.app.fm.domain.player.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalvavik.app.fm.base.BaseApplication;

import java.io.File;

/**
 * 播放相关的文件工具：专辑图（封面）的保存目录与文件名，通知栏副标题。
 */
public class FileUtils {

    private static final String ALBUM_DIR = "Album";
    /** Characters a file name may not hold on Android's file systems. */
    private static final String ILLEGAL_FILE_NAME_CHARS = "[\\\\/:*?\"<>|\\r\\n\\t]";

    private FileUtils() {
    }

    /**
     * 专辑图保存目录：应用外部文件目录下的 Album（没有外部存储时用内部文件目录），不存在时创建。
     */
    public static String getAlbumDir() {
        Context context = BaseApplication.context();
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, ALBUM_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 专辑图文件名："标题 - 副标题.jpg"，去掉文件名里不能用的字符。For example ("第1讲", "商业模式")
     * gives "第1讲 - 商业模式.jpg"; an empty subtitle gives "第1讲.jpg".
     */
    public static String getAlbumFileName(String title, String subTitle) {
        // Characters are replaced after joining, so the " - " separator survives. For example,
        // ("a/b", "") gives "a_b.jpg".
        return getArtistAndAlbum(title, subTitle).replaceAll(ILLEGAL_FILE_NAME_CHARS, "_") + ".jpg";
    }

    /**
     * 通知栏副标题："artist - album"；只有一个时只用它，都为空时为空串。
     */
    public static String getArtistAndAlbum(String artist, String album) {
        // TextUtils.isEmpty treats null like "", so null parts are simply dropped.
        if (TextUtils.isEmpty(artist) && TextUtils.isEmpty(album)) {
            return "";
        } else if (TextUtils.isEmpty(artist)) {
            return album;
        } else if (TextUtils.isEmpty(album)) {
            return artist;
        } else {
            return artist + " - " + album;
        }
    }
}
