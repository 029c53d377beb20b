/*
 * Stand-in for the Aliyun player SDK (not served): cache settings. The stand-in keeps them but caches
 * nothing, since it fetches no media.
 */
package com.aliyun.player.nativeclass;

public class CacheConfig {
    /** 是否开启缓存 */
    public boolean mEnable = false;
    /** 能缓存的单个文件最大时长，秒 */
    public long mMaxDurationS = 0;
    /** 缓存最大占用空间，MB */
    public int mMaxSizeMB = 0;
}
