/*
 * Stand-in for the Aliyun player SDK (not served): player settings. The stand-in uses mNetworkTimeout
 * (ms) as the time it takes to give up on a source it cannot open; the buffer settings are kept only.
 */
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    /** 网络超时时间，毫秒 */
    public int mNetworkTimeout = 15000;
    /** 网络重试次数 */
    public int mNetworkRetryCount = 2;
    /** 直播最大延迟，毫秒 */
    public int mMaxDelayTime = 5000;
    /** 最大缓冲区时长，毫秒 */
    public int mMaxBufferDuration = 50000;
    /** 高缓冲时长，毫秒 */
    public int mHighBufferDuration = 3000;
    /** 起播缓冲区时长，毫秒 */
    public int mStartBufferDuration = 500;
}
