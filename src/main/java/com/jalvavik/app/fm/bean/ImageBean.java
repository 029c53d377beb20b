package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 首页横幅里的图片项；BannerAndVideoInfo 只保存它，不读其中的字段
 */
public class ImageBean implements Serializable {
}
