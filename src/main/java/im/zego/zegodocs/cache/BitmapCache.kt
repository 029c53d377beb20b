/*
 * Memory cache for document page bitmaps that passes each call straight to a BitmapLruCache and
 * adds no logic of its own.
 */
package im.zego.zegodocs.cache

import android.graphics.Bitmap
import im.zego.zegodocs.ZegoDocsViewImpl

class BitmapCache : ZegoDocsViewImpl.ImageCache {
    /**
     * The limit of 30 is in megabytes, because BitmapLruCache measures each entry in whole
     * megabytes; this class never resizes it.
     */
    private var cache = BitmapLruCache(30)

    override fun remove(key: String) {
        cache.remove(key)

    }

    override fun put(key: String, bitmap: Bitmap) {
        cache.put(key, bitmap)
    }

    override fun get(key: String): Bitmap? {
        return cache.get(key)
    }

    override fun removeByPrefix(keyPrefix: String) {
        cache.removeWithPrefix(keyPrefix)
    }
}
