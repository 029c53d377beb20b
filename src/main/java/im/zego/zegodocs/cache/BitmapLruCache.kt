/*
 * LRU cache of bitmaps keyed by string, sized in whole megabytes per bitmap, with bulk removal by
 * key prefix and helpers for estimating memory in megabytes.
 */
package im.zego.zegodocs.cache

import android.graphics.Bitmap
import androidx.collection.LruCache

class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    /**
     * Returning megabytes makes maxSize, size and trimToSize all count in megabytes, so even a
     * tiny bitmap costs 1.
     */
    override fun sizeOf(key: String, bitmap: Bitmap): Int {
        return getBitmapSizeMb(bitmap)
    }

    fun removeWithPrefix(prefix: String) {
        // The snapshot is a copy, so calling remove inside the loop does not change the map being
        // iterated.
        val keySet = snapshot().keys
        for (key in keySet) {
            if (key.startsWith(prefix)) {
                remove(key)
            }
        }
    }

    companion object {
        @JvmStatic
        val availableMemoryMb: Int
            get() {
                // Free headroom is the heap limit minus the memory in use (total minus free), each
                // first shifted down to megabytes.
                val availableMemoryMb = (Runtime.getRuntime().maxMemory().ushr(
                    20
                ) - (Runtime.getRuntime().totalMemory().ushr(20) - Runtime.getRuntime()
                    .freeMemory().ushr(20)))
                return availableMemoryMb.toInt()
            }

        @JvmStatic
        fun getBitmapSizeMb(bitmap: Bitmap): Int {
            // Four bytes per pixel, rounded up to whole megabytes. Example: 1920 by 1080 gives 8294400
            // bytes, which is 8M.
            return Math.ceil(
                (bitmap.width.toFloat() * bitmap.height.toFloat() * 4).toDouble() / (1 shl 20)
            ).toInt()
        }
    }
}
