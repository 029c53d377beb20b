/*
 * Pairs a float progress value with a long total size. Neither setter checks a range, so the scale
 * of progress is whatever its producer writes.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class UpdateDownBean implements Serializable {

    private float progress;
    private long totalSize;

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public float getProgress() {
        return progress;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
