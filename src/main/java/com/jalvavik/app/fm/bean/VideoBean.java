package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 首页横幅下的视频块
 */
public class VideoBean implements Serializable {
}
