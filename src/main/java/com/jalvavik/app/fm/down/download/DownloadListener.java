/*
 * Abstract ProgressListener for File results that carries a tag object fixed at construction.
 */
package com.jalvavik.app.fm.down.download;

import com.jalvavik.app.fm.down.ProgressListener;

import java.io.File;

/**
 * <p>文件描述：下载中的监听<p>
 */
public abstract class DownloadListener implements ProgressListener<File>{

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;

    }

}
