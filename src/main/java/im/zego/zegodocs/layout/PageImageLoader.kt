/*
 * Turns page image requests from a pager adapter into docs SDK fetches, and caches the decoded
 * bitmaps under keys built from the file id, virtual page number and scale times ten.
 * requestImage2 returns a cached bitmap on a hit. On a miss it asks the SDK and returns null, and
 * the async callback later decodes the reply, stores the bitmap and notifies the adapter so it
 * asks again. View type 1 items decode a whole page at a capped scale. View type 2 items share one
 * BitmapRegionDecoder and decode each piece's rect on a background task. requestImage2 returns
 * null until bindAdapter has been called.
 */
package im.zego.zegodocs.layout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.os.AsyncTask
import im.zego.zegodocs.ZegoDocsViewImpl
import im.zego.zegodocs.cache.BitmapLruCache
import im.zego.zegodocs.cache.ImageCacheManager
import im.zego.zegodocs.sdk.ZegoDocsSDK
import im.zego.zegodocs.sdk.callback.IZegoDocsGetPageImageCallback
import im.zego.zegodocs.sdk.callback.IZegoDocsLoadCallback
import im.zego.zegodocs.sdk.log.DocsLog
import im.zego.zegodocs.sdk.model.ZegoDocsPageReply
import im.zego.zegodocs.sdk.model.ZegoDocsSubFile
import java.io.FileInputStream
import java.lang.ref.WeakReference
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Requests page images from the docs SDK and puts the decoded bitmaps into the image cache
 * used by the adapter.
 */
class PageImageLoader(
    val fileId: String,
    val fileAccessToken: String,
    val sdkImageMaxBuffer: Long,
) {
    private val clientName = "docs-java"

    /**
     * Every get, put and remove here is skipped while this is null, so nothing is cached until
     * initImageCache or bindImageCache sets it.
     */
    private var imageCache: ZegoDocsViewImpl.ImageCache? = null

    /**
     * Held weakly so the loader does not keep the adapter alive; each entry point and SDK callback
     * returns early once it has been cleared.
     */
    private var adapterRef: WeakReference<VPAdapter>? = null
    /**
     * While set, view type 2 requests decode locally instead of calling the SDK.
     */
    private var regionDecoder: BitmapRegionDecoder? = null

    /**
     * Multiplied into the caller's rate before the whole-page scale is capped.
     */
    private var outerScale = 1f

    /**
     * Set by the first view type 2 request made without a decoder, so that further piece requests
     * return without starting another SDK fetch.
     */
    private var loadPending = false

    // ---- listener -------------------------------------------------------

    interface PageMemoryListener {
        /**
         * Called when a decode's estimated size in MB is at least the memory reported as
         * available; nothing is decoded in that case.
         */
        fun onMemoryLimitExceeded()
        /**
         * Called with the item position when the SDK answers with error -113.
         */
        fun onPieceMemoryLimit(position: Int)
    }

    var listener: PageMemoryListener? = null

    // ---- helpers --------------------------------------------------------

    private fun bitmapSizeMb(width: Int, height: Int): Int {
        // Assumes four bytes per pixel, and the shift truncates to whole MiB: 1920 x 1080 gives
        // 8294400 bytes, reported as 7.
        val bytes = width.toLong() * height * 4
        return (bytes ushr 20).toInt()
    }

    // Upper 32 bits hold the position, lower 32 bits the rate multiplied by 10.
    private fun makeRequestKey(position: Int, rate: Float): Long {
        // The rate is truncated to tenths. For example, position 3 and rate 1.4 give 3 shl 32 + 14
        // = 12884901902; the SDK hands this key back to the callback.
        val rateBits = (rate * 10).toInt().toLong()
        return (position.toLong() shl 32) + rateBits
    }

    private fun unpackPosition(userData: Long): Long = userData ushr 32

    /**
     * Returns the rate times ten that makeRequestKey stored; callers use it as the scale part of
     * the cache key.
     */
    private fun unpackPageNumber(userData: Long): Long = userData and 0xFFFFFFFFL

    private fun buildCacheKey(id: String, vPageNumber: Int, scale: Int): String {
        // For example, file "f", page 2 and scale 14 give f_2_14.
        return "${id}_${vPageNumber}_$scale"
    }

    // ---- public API -----------------------------------------------------

    fun setOuterScale(outerScale: Float) {
        this.outerScale = outerScale
    }

    /**
     * Returns the cached bitmap if there is one; otherwise starts an SDK fetch and returns null,
     * and the bitmap arrives later through notifyItemChanged. Other view types return null without
     * fetching.
     */
    fun requestImage2(position: Int, vPageNumber: Int, rate: Float): Bitmap? {
        DocsLog.instance.info(TAG, "requestImage()", 86, fileId,
            "position = $position, vPageNumber = $vPageNumber, rate = $rate")
        if (adapterRef == null || adapterRef?.get() == null) return null

        val adapter = adapterRef!!.get()!!
        val itemType = adapter.getItemViewType(position)

        // View type 1 is a whole page image, view type 2 a page decoded piece by piece.
        if (itemType == 1) {
            val item = adapter.getItem(position) as LayoutHelper.PageDisplayInfo
            val origSize = item.getOrgSize()

            // Four side limits and a memory cap each give the largest allowed scale; the smallest
            // of them and the requested rate is used.
            val predicateMax = (LayoutHelper.getMaxImageSize().toFloat()) / origSize.width
            val predicateMax2 = (LayoutHelper.getMaxImageSize().toFloat()) / origSize.height
            val predicateMax3 = (LayoutHelper.getSquareSideLimit().toFloat()) / origSize.width
            val predicateMax4 = (LayoutHelper.getSquareSideLimit().toFloat()) / origSize.height
            // Largest scale s for which width*s * height*s * 4 bytes fits the SDK buffer; a 16 MiB
            // buffer on a 1024 x 1024 page gives sqrt(4) = 2.
            val predicateCap = sqrt(sdkImageMaxBuffer.toDouble() / 4.0 / origSize.width / origSize.height).toFloat()
            val allowedScale = minOf(
                rate * outerScale,
                minOf(predicateCap, minOf(minOf(predicateMax, predicateMax2), minOf(predicateMax3, predicateMax4)))
            )
            // Rounds up to an even number of tenths: 1.37 gives 13.7 / 2 = 6.85, ceil 7, so 14.
            // This value is the cache key scale, and divided by ten it is the rate sent to the
            // SDK.
            val needScaleT10 = (ceil((allowedScale * 10 / 2).toDouble()).toFloat().toInt()) * 2
            val cached = imageCache?.get(buildCacheKey(fileId, vPageNumber, needScaleT10))
            DocsLog.instance.info(TAG, "requestImage()", 107, "",
                "requestImage preBitmap:$cached pos:$position virtualPageNumber:$vPageNumber needScale_t10:$needScaleT10")
            if (cached != null) return cached

            val finalScale = needScaleT10.toFloat() / 10f
            requestSdkPage(vPageNumber, position, finalScale)
        } else if (itemType == 2) {
            // Piece items always use scale 10 in the key, which matches what renderPieceItem
            // stores.
            val cached = imageCache?.get(buildCacheKey(fileId, vPageNumber, 10))
            if (cached != null) return cached
            requestSdkPage(vPageNumber, position, 1f)
        }

        return null
    }

    fun initImageCache(context: Context) {
        // Keeps a cache already supplied through bindImageCache.
        if (imageCache == null) {
            imageCache = ImageCacheManager.get(context)
        }
    }

    fun bindImageCache(imageCacheInterface: ZegoDocsViewImpl.ImageCache?) {
        // Unbinding first drops this file's entries from the old cache while it is still
        // referenced.
        if (imageCacheInterface == null) {
            evictFileCache()
        }
        imageCache = imageCacheInterface
    }

    fun bindAdapter(adapter: VPAdapter) {
        // A new adapter gets its decoder opened afresh from a later piece reply.
        releaseRegionDecoder()
        adapterRef = WeakReference(adapter)
    }

    // ---- private SDK fetch ----------------------------------------------

    private fun requestSdkPage(virtualPageNumber: Int, position: Int, rate: Float) {
        if (adapterRef!!.get() == null) return
        DocsLog.instance.info(TAG, "requestSdkVirtualPage()", 139, fileId,
            "virtualPageNumber = $virtualPageNumber, position = $position, rate = $rate")
        val adapter = adapterRef!!.get()!!

        if (adapter.getItemViewType(position) == 2) {
            if (regionDecoder != null) {
                renderPieceItem(adapter, position)
                return
            }
            if (loadPending) return
            loadPending = true
        }

        // The request key carries the position and the rate into the callback, which reads them
        // back from keyObj.
        ZegoDocsSDK.getInstance().getPageImage(fileId, virtualPageNumber, rate, makeRequestKey(position, rate), object : IZegoDocsGetPageImageCallback {
            override fun onGetPageImage(seq: Int, err: Int, status: Int, source: Int, reply: ZegoDocsPageReply?, keyObj: Any?) {
                if (adapterRef!!.get() == null) return
                val adapter = adapterRef!!.get()!!

                val userData = keyObj as Long
                val pos = unpackPosition(userData).toInt()
                val pageNumber = unpackPageNumber(userData).toInt()

                DocsLog.instance.info(TAG, "requestSdkVirtualPage()", 164, fileId,
                    "getPageImage callback seq:$seq err:$err status:$status source:$source fileId:$fileId pos:$pos virtualPageNumber:$virtualPageNumber")

                when {
                    // On -112 the file is loaded again. If that succeeds, the entry for this reply
                    // is removed and the item notified, so the adapter requests it anew.
                    err == -112 -> {
                        DocsLog.instance.info(TAG, "requestSdkVirtualPage()", 168, fileId, "reload for CacheNotExist")
                        ZegoDocsSDK.getInstance().loadFile(fileId, fileAccessToken, object : IZegoDocsLoadCallback {
                            override fun onLoad(loadSeq: Int, loadErr: Int, loadStatus: Int, message: String?, files: Array<ZegoDocsSubFile>?) {
                                val currentAdapter = adapterRef!!.get()
                                if (currentAdapter != null && loadErr == 0) {
                                    if (reply != null) {
                                        // Removal needs the reply's virtual page number, so it is
                                        // skipped when the reply is null.
                                        imageCache?.remove(buildCacheKey(fileId, reply.virtualPageNumber, pageNumber))
                                    }
                                    currentAdapter.notifyItemChanged(pos, 1)
                                }
                            }
                        })
                    }
                    err == -113 -> {
                        listener?.onPieceMemoryLimit(pos)
                    }
                    err == 0 -> {
                        // The type is read at the decoded position, because view types 1 and 2
                        // take different decode paths below.
                        val itemType = adapter.getItemViewType(pos)
                        // Free memory in MB is taken once and compared against each decode's
                        // estimated size.
                        val freeMemMb = BitmapLruCache.availableMemoryMb

                    when {
                        reply == null -> {
                            DocsLog.instance.info(TAG, "requestSdkVirtualPage()", 187, fileId, "getPageI**** ret ignore position:$pos fileId:$fileId reply model null")
                        }

                        // Source 0 carries encoded bytes in memory, while sources 2 and 1 carry a
                        // file path. Only source 1 can open a decoder for pieces, and a reply that
                        // matches none of these cases is ignored.
                        source == 0 && reply.imageData != null -> {
                            if (itemType == 1) {
                                renderFromBytes(adapter, pos, reply, userData, freeMemMb)
                            }
                        }

                        source == 2 && reply.imagePath != null && reply.imagePath!!.isNotEmpty() -> {
                            if (itemType == 1) {
                                renderPreviewImage(adapter, pos, reply, userData, freeMemMb)
                            }
                        }

                        source == 1 && reply.imagePath != null && reply.imagePath!!.isNotEmpty() -> {
                            if (itemType == 1) {
                                renderOriginalImage(adapter, pos, reply, userData, freeMemMb)
                            } else if (itemType == 2) {
                                initRegionDecoder(adapter, pos, reply, userData, freeMemMb)
                            }
                        }
                    }

                    // Drops the byte array once the reply is handled, so the reply no longer holds
                    // the encoded image.
                    reply?.imageData = null
                }
                }
            }
        })
    }

    // ---- render helpers -------------------------------------------------

    private fun renderFromBytes(
        adapter: VPAdapter, reqPosition: Int, replyModel: ZegoDocsPageReply,
        userData: Long, fileAvailMemMb: Int
    ) {
        val pageNumber = unpackPageNumber(userData).toInt()
        // This check uses the encoded byte count, not the decoded size.
        if (replyModel.imageData!!.size ushr 20 >= fileAvailMemMb) {
            listener?.onMemoryLimitExceeded()
            return
        }
        // Only the first imageDataLength bytes of the array are decoded.
        val bmp = BitmapFactory.decodeByteArray(replyModel.imageData, 0, replyModel.imageDataLength)
        if (bmp != null) {
            imageCache?.put(buildCacheKey(fileId, replyModel.virtualPageNumber, pageNumber), bmp)
            adapter.notifyItemChanged(reqPosition)
        } else {
            DocsLog.instance.info(TAG, "onRspRender()", 286, fileId, "getPageI**** ret position:$reqPosition decode fail")
        }
    }

    private fun renderPreviewImage(
        adapter: VPAdapter, reqPosition: Int, replyModel: ZegoDocsPageReply,
        userData: Long, fileAvailMemMb: Int
    ) {
        val pageNumber = unpackPageNumber(userData).toInt()
        val ck = buildCacheKey(fileId, replyModel.virtualPageNumber, pageNumber)
        // A bitmap already cached under this key means the preview came late, and it is skipped;
        // renderOriginalImage has no such check.
        if (imageCache?.get(ck) != null) {
            DocsLog.instance.info(TAG, "onRspPreviewImage()", 297, fileId, "getPageI**** ret position:$reqPosition late")
            return
        }
        // The estimate uses the reported image size, before the file is read.
        if (bitmapSizeMb(replyModel.imageSize.width, replyModel.imageSize.height) >= fileAvailMemMb) {
            listener?.onMemoryLimitExceeded()
            return
        }
        val bmp = BitmapFactory.decodeFile(replyModel.imagePath)
        if (bmp != null) {
            imageCache?.put(buildCacheKey(fileId, replyModel.virtualPageNumber, pageNumber), bmp)
            adapter.notifyItemChanged(reqPosition, 1)
        } else {
            DocsLog.instance.info(TAG, "onRspPreviewImage()", 306, fileId, "getPageI**** ret position:$reqPosition decode fail")
        }
    }

    private fun renderOriginalImage(
        adapter: VPAdapter, reqPosition: Int, replyModel: ZegoDocsPageReply,
        userData: Long, fileAvailMemMb: Int
    ) {
        val pageNumber = unpackPageNumber(userData).toInt()
        if (bitmapSizeMb(replyModel.imageSize.width, replyModel.imageSize.height) >= fileAvailMemMb) {
            listener?.onMemoryLimitExceeded()
            return
        }
        val bmp = BitmapFactory.decodeFile(replyModel.imagePath)
        if (bmp != null) {
            imageCache?.put(buildCacheKey(fileId, replyModel.virtualPageNumber, pageNumber), bmp)
            adapter.notifyItemChanged(reqPosition, 1)
        } else {
            DocsLog.instance.info(TAG, "onRspOrgImage()", 322, fileId, "getPageI**** ret position:$reqPosition decode fail")
        }
    }

    private fun initRegionDecoder(
        adapter: VPAdapter, position: Int, replyModel: ZegoDocsPageReply,
        userData: Long, fileAvailMemMb: Int
    ) {
        if (regionDecoder == null) {
            // Opened only while none exists, so later source 1 piece replies reuse the first
            // decoder.
            regionDecoder = BitmapRegionDecoder.newInstance(FileInputStream(replyModel.imagePath), true)
        }
        // Refreshes every item so that each piece asks again, and requestSdkPage now sends it to
        // renderPieceItem.
        adapter.notifyDataSetChanged()
    }

    private fun renderPieceItem(adapter: VPAdapter, reqPosition: Int) {
        val item = adapter.getItem(reqPosition) as LayoutHelper.ImageItem
        // The memory estimate uses the piece rect at scale one.
        val reqLoadMemMb = bitmapSizeMb(item.getRect().width(), item.getRect().height())
        if (reqLoadMemMb >= BitmapLruCache.availableMemoryMb) {
            listener?.onMemoryLimitExceeded()
            return
        }
        val task = RegionDecodeTask()
        task.callback = object : RegionDecodeTask.RegionDecodeCallback {
            // The decoder is read when the task runs, so one released in between yields a null
            // bitmap.
            override fun getDecoder(): BitmapRegionDecoder? = regionDecoder

            override fun onBitmapDecoded(bitmap: Bitmap?) {
                // The result is dropped if the adapter or the cache went away during decoding.
                if (adapterRef?.get() != null && bitmap != null && imageCache != null) {
                    imageCache?.put(buildCacheKey(fileId, item.getVirtualPageNumber(), 10), bitmap)
                    adapter.notifyItemChanged(reqPosition, 1)
                }
            }
        }
        // decodeRegion runs on the AsyncTask background thread, and onPostExecute hands the bitmap
        // back on the main thread.
        task.execute(item.getRect())
    }

    // ---- cache eviction -------------------------------------------------

    fun releaseRegionDecoder() {
        // Only drops the reference; a new decoder is opened from a later source 1 piece reply.
        regionDecoder = null
    }

    fun evictFileCache() {
        // Removes every entry for this file, because buildCacheKey puts the file id first.
        imageCache?.removeByPrefix(fileId)
    }

    // ---- RegionDecodeTask -----------------------------------------------

    class RegionDecodeTask : AsyncTask<Rect, Void, Bitmap?>() {
        /**
         * The decoder is pulled through this when the task runs, and the result is pushed back
         * when it finishes.
         */
        interface RegionDecodeCallback {
            fun getDecoder(): BitmapRegionDecoder?
            fun onBitmapDecoded(bitmap: Bitmap?)
        }

        var callback: RegionDecodeCallback? = null

        override fun doInBackground(vararg params: Rect?): Bitmap? {
            val decoder = callback?.getDecoder()
            // Decodes only the first rect passed to execute, with default options.
            return decoder?.decodeRegion(params[0], BitmapFactory.Options())
        }

        override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)
            callback?.onBitmapDecoded(result)
        }
    }

    companion object {
        private const val TAG = "KEY_MANAGER"
    }
}
