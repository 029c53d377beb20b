/*
 * Returns a square cover thumbnail for a ContentBean. It checks an LRU cache keyed by the cover
 * path, then decodes the file with downsampling and scales it to 96dp, then stores the result.
 * When there is no bean, path, file or decodable image, it returns one lazily built launcher-icon
 * bitmap instead.
 */
package com.jalvavik.app.fm.domain.player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ContentBean;

import java.io.File;

/**
 * 通知栏等处用的封面缩略图。封面来自 AliyunPlayerManager.getPlayInfo 下载到本地的专辑图
 * （ContentBean.getCoverPath）；文件还没下载好时用应用图标代替，且不缓存，下次再读。
 */
public class CoverLoader {

    /** Thumbnails are 96dp square, the size the notification scales covers to. */
    private static final int THUMB_DP = 96;
    /**
     * The LruCache has no sizeOf override, so this limits the cache to 20 bitmaps, whatever their
     * byte size.
     */
    private static final int CACHE_SIZE = 20;

    private final LruCache<String, Bitmap> thumbCache = new LruCache<>(CACHE_SIZE);
    private Bitmap defaultThumb;

    /**
     * There is one instance per process, created on first use through the holder class.
     */
    public static CoverLoader get() {
        return SingletonHolder.instance;
    }

    private CoverLoader() {
    }

    public Bitmap loadThumb(ContentBean contentBean) {
        // A null bean and an empty path both go straight to the icon.
        String path = contentBean == null ? null : contentBean.getCoverPath();
        if (TextUtils.isEmpty(path)) {
            return getDefaultThumb();
        }
        // A cache hit hands the same Bitmap object to every caller.
        Bitmap cached = thumbCache.get(path);
        if (cached != null) {
            return cached;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return getDefaultThumb();
        }
        Bitmap bitmap = decodeThumb(path);
        if (bitmap == null) {
            return getDefaultThumb();
        }
        thumbCache.put(path, bitmap);
        return bitmap;
    }

    /**
     * Decodes at the largest power-of-two reduction that still covers the thumbnail size, then scales
     * to the exact size.
     */
    private Bitmap decodeThumb(String path) {
        int size = thumbSize();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Example: a 1000×1000 image with a 288px target. 1000/2=500 is at least 288, so
        // sampleSize becomes 2. 1000/4=250 is below 288, so it stops there, and the decode yields
        // 500×500.
        while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        // The result is stretched to an exact size×size square, whatever the source's aspect
        // ratio.
        return Bitmap.createScaledBitmap(decoded, size, size, true);
    }

    private Bitmap getDefaultThumb() {
        if (defaultThumb == null) {
            Context context = BaseApplication.context();
            // The icon is decoded once and reused for every later fallback.
            defaultThumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        return defaultThumb;
    }

    private int thumbSize() {
        return DensityUtil.dip2px(BaseApplication.context(), THUMB_DP);
    }

    private static class SingletonHolder {
        private static CoverLoader instance = new CoverLoader();
    }
}
