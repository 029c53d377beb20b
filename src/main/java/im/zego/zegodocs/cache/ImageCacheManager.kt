package im.zego.zegodocs.cache

import android.content.Context
import android.graphics.Bitmap
import im.zego.zegodocs.ZegoDocsViewImpl
import im.zego.zegodocs.sdk.log.DocsLog

/**
 * A simple memory cache manager for document images. The cache starts at 8M.
 *
 *
 * The maximum size grows with the images put into it, see [adjustMaxSize2].
 */
class ImageCacheManager(
    /**
     * saved context
     */
    private val context: Context
) : ZegoDocsViewImpl.ImageCache {
    /**
     * Default memory cache size, default is 8M.
     */
    private val cacheSizeMb = 8

    /**
     * Image cache implementation
     */
    private val cache: BitmapLruCache

    /**
     * Adjust image cache maximum size.
     *
     *
     * The maximum size only grows: it becomes ten times [sizeNeed] when that is larger
     * than the current maximum, and never more than 100M.
     *
     * @param sizeNeed size in M of the image that is about to be cached.
     * @see .cacheSizeMb
     */
    private fun adjustMaxSize2(sizeNeed: Int) {
        if (sizeNeed > 0) {
            // Example: a 3M image gives 30M, and an image of 10M or more gives the 100M cap.
            var finalSize = sizeNeed * 10 // 10 times the needed size for enough memory
            if (finalSize >= 100) {
                finalSize = 100 // at most 100M
            }
            val previousMax = cache.maxSize()
            // The maximum never shrinks here, so one large image keeps the cache large until it is
            // trimmed.
            if (previousMax < finalSize) {
                cache.resize(finalSize)
            }
            DocsLog.instance.info(
                "KEY_MEMORY",
                "adjustMaxSize()",
                61,
                "",
                "size:" + cache.size() + " M / " + cache.maxSize() + " M"
            )
        }
    }

    override fun remove(key: String) {
        cache.remove(key)
    }

    override fun put(key: String, bitmap: Bitmap) {
        // Sizes are whole megabytes rounded up, so even an image under 1M counts as 1.
        val sizeNetToAddMb: Int = BitmapLruCache.Companion.getBitmapSizeMb(bitmap)
        DocsLog.instance.info(
            "KEY_MEMORY",
            "putImage()",
            38,
            "",
            "put " + sizeNetToAddMb + " M done, cache use:" + cache.size() + " M / " + cache.maxSize() + " M"
        )
        // Growing before the put keeps the new image from evicting entries that would fit once the
        // maximum is raised.
        adjustMaxSize2(sizeNetToAddMb)
        cache.put(key, bitmap)
    }

    override fun get(key: String): Bitmap? {
        return cache[key]
    }

    fun onEnterBackground() {
        val trimToSizeMb = 5 // trim to 5M of memory
        // Trimming drops least recently used entries down to 5M, but the maximum stays where it
        // was, so the cache can refill.
        cache.trimToSize(trimToSizeMb)
        DocsLog.instance.info(
            "KEY_MEMORY",
            "appEnterBackground()",
            88,
            "",
            "trimTo:" + trimToSizeMb + "M"
        )
    }

    /**
     * Get bound context
     *
     * @return instance of [Context].
     */
    fun getContext(): Context {
        return context
    }

    override fun removeByPrefix(keyPrefix: String) {
        cache.removeWithPrefix(keyPrefix)
        DocsLog.instance.info(
            "KEY_MEMORY",
            "removeAllImageWithKeyPrefix()",
            49,
            "",
            "size:" + cache.size() + " M / " + cache.maxSize() + " M"
        )
    }

    fun onLowMemory() {
        val trimToSizeMb = 5 // trim to 5M of memory
        cache.trimToSize(trimToSizeMb)
        DocsLog.instance.info(
            "KEY_MEMORY",
            "onLowMemory()",
            95,
            "",
            "trimTo:" + trimToSizeMb + "M"
        )
    }

    companion object {
        /**
         * Bound instance
         */
        private var sInstance: ImageCacheManager? = null

        /**
         * Get instance of ImageCacheManager, creating it on the first call.
         *
         * @see ImageCacheManager
         *
         * @param context target context
         * @return instance
         */
        @JvmStatic
        operator fun get(context: Context): ImageCacheManager {
            // Only the first caller's context is kept; later calls get the same instance whatever
            // context they pass.
            if (null == sInstance) {
                sInstance = ImageCacheManager(context)
            }
            return sInstance!!
        }
    }

    init {
        cache = BitmapLruCache(cacheSizeMb)
        // With 8 this asks for 80M, so the cache begins at 80M rather than the 8M it was built
        // with.
        adjustMaxSize2(cacheSizeMb)
    }
}
