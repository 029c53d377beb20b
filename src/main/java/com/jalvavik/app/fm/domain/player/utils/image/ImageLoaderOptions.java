package com.jalvavik.app.fm.domain.player.utils.image;

/**
 * 图片加载的可选参数，随 AbstractImageLoader.loadImage 传给具体的加载实现。
 * The loader contract only passes it through, and no caller sets any option yet, so it carries none.
 */
public class ImageLoaderOptions {
}
