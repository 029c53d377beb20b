package com.jalvavik.app.fm.utils;

import android.os.Environment;

import java.io.File;

/**
 * 应用的文件存放位置。
 */
public class AppConfig {

    /**
     * 下载文件（如升级安装包）的保存目录，以分隔符结尾，可直接拼接文件名。
     */
    public final static String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "xdjy" + File.separator + "download" + File.separator;
}
