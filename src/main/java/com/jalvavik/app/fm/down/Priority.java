/*
 * Download priority levels, with values rising numerically from lowest background through DEFAULT
 * zero to topmost UI.
 */
package com.jalvavik.app.fm.down;

/**
 * 描述: 下载优先级
 */
public interface Priority {
    public static final int BG_LOW = Integer.MIN_VALUE;     //低优先级
    public static final int BG_NORMAL = -1000;
    public static final int BG_TOP = -100;

    public static final int DEFAULT = 0;

    public static final int UI_LOW = 100;
    public static final int UI_NORMAL = 1000;
    public static final int UI_TOP = Integer.MAX_VALUE;     //UI的置顶优先级
}
