/*
 * Video scaling modes passed to IRender.updateAspectRatio: two fixed ratios, three ways of fitting
 * the parent, and the original size.
 */
package com.jalvavik.app.fm.widget.floatvideo.render;

import java.io.Serializable;

public enum AspectRatio implements Serializable {
    AspectRatio_16_9,       // 16:9
    AspectRatio_4_3,          // 4:3
    AspectRatio_MATCH_PARENT, // 填充父窗口
    AspectRatio_FILL_PARENT,  // 填充父窗口,居中裁剪多余部分
    AspectRatio_FIT_PARENT,   // 匹配父窗口
    AspectRatio_ORIGIN;       // 原始尺寸
}
