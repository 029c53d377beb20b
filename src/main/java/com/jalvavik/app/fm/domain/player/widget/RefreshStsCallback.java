/*
 * Callback asked for fresh VidSts credentials for one video, region, quality, format and
 * encryption flag.
 */
package com.jalvavik.app.fm.domain.player.widget;

import com.aliyun.player.source.VidSts;

public interface RefreshStsCallback {
    VidSts refreshSts(String region, String vid, String quality, String format, boolean encript);
}
