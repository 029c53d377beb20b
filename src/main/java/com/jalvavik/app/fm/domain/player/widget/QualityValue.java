/*
 * Short string codes for stream quality levels, from low definition through original and lossless,
 * kept as plain String constants so that quality values can be passed and compared as strings.
 */
package com.jalvavik.app.fm.domain.player.widget;

public class QualityValue {
    /**
     * 流畅
     */
    public static final String QUALITY_FLUENT = "FD";
    /**
     * 标清
     */
    public static final String QUALITY_STAND = "SD";
    /**
     * 高清
     */
    public static final String QUALITY_HIGH = "HD";
    /**
     * 超清（2K）
     */
    public static final String QUALITY_2K = "2K";
    /**
     * 4K
     */
    public static final String QUALITY_4K =  "4K";
    /**
     * 原画
     */
    public static final String QUALITY_ORIGINAL = "OD";
    /**
     * 低清晰度
     */
    public static final String QUALITY_LOW = "LD";
    public static final String QUALITY_HQ = "HQ";
    /**
     * 无损
     */
    public static final String QUALITY_SQ = "SQ";

    /**
     * 失效
     */
    public static final String QUALITY_INVALIDATE = "";
}
