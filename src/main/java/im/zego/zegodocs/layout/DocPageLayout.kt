/*
 * Works out how a document's pages are laid out inside a view of outerSize. calcPagesBasicInfo2
 * picks a fill mode and a target page size from docType and the pages' original sizes.
 * rebuildItemDisplayInfos2 then turns each page into display items and records where every page
 * starts. The rebuild reads fillMode, pageSize and maxPageWidth from the first call, so
 * calcPagesBasicInfo2 must run first on the same pages. The getters and page-lookup helpers read
 * the shared results: the flat item list, each page's first item index, the page top offsets, and
 * the display and content sizes.
 */
package im.zego.zegodocs.layout

import android.util.SparseIntArray
import im.zego.zegodocs.layout.LayoutHelper.DisplayInfo
import im.zego.zegodocs.layout.LayoutHelper.FILL_DYNAMIC_PPT
import im.zego.zegodocs.layout.LayoutHelper.FILL_FLIP
import im.zego.zegodocs.layout.LayoutHelper.FILL_HEIGHT
import im.zego.zegodocs.layout.LayoutHelper.FILL_UNDEFINED
import im.zego.zegodocs.layout.LayoutHelper.FILL_WIDTH
import im.zego.zegodocs.sdk.ZegoSize
import im.zego.zegodocs.sdk.log.DocsLog
import im.zego.zegodocs.sdk.model.ZegoDocsPageInfo
import kotlin.math.ceil
import kotlin.math.max

class DocPageLayout(
    private val docFileId: String,
    private val docType: Int,
    private val outerSize: ZegoSize, // 视图的宽高
    private val subFileName: String
) {

    /**
     * Stays FILL_WIDTH until calcPagesBasicInfo2 picks a mode; an empty page array leaves it
     * unchanged.
     */
    private var fillMode = FILL_WIDTH

    private var pageCount = 0
    /**
     * Target size of one page; most branches simply use outerSize.
     */
    private var pageSize: ZegoSize = ZegoSize.getDefaultSize()

    /**
     * Widest original page width and sum of original page heights, taken over all pages; the image
     * branch uses both.
     */
    private var maxPageWidth = 0
    private var totalPageHeight = 0

    /**
     * displaySize is the visible window and contentSize the full scrollable extent; only the end
     * of rebuildItemDisplayInfos2 sets them.
     */
    private var displaySize: ZegoSize = ZegoSize.getDefaultSize()
    private var contentSize: ZegoSize = ZegoSize.getDefaultSize()

    private val itemDisplayInfos = ArrayList<DisplayInfo>() // 每个item的样式;
    private val pageStartIndexes = SparseIntArray() // 每个页码的第一个 itemDisplayInfo 的 index;
    /**
     * Non-decreasing by construction, which the binary search in getPageIndexAtOffset depends on;
     * index 0 holds page 1.
     */
    private val pageOffsets = ArrayList<Int>() // 每一页顶部在内容中的偏移;


    /**
     * rebuild begin
     **/

    fun calcPagesBasicInfo2(orgPageInfos: Array<ZegoDocsPageInfo>) {
        // Scans all pages once for the widest width, the total height and whether every page
        // shares the first page's width-to-height ratio, then branches on docType to set fillMode
        // and pageSize.
        DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 82, docFileId, "orgPageInfos = " + (orgPageInfos.size == 0))

        // Largest size with ratio wh that fits the box: for a 1000x800 box (ratio 1.25), wh 1.6
        // keeps the width and gives 1000x625, while wh 1.0 keeps the height and gives
        // ceil(800*1.0)=800 by 800.
        fun fitSize(outerSize: ZegoSize, wh: Float): ZegoSize {
            return if (wh > (outerSize.width.toFloat() / outerSize.height)) { // 固定宽度; 返回高度小的;
                ZegoSize(outerSize.width, (outerSize.width / wh).toInt())
            } else { // 固定高度; 返回宽度小的;
                ZegoSize(ceil(outerSize.height.toFloat() * wh).toInt(), outerSize.height)
            }
        }

        // With no pages, pageCount, fillMode and pageSize keep their previous values.
        if (orgPageInfos.isEmpty()) {
            return
        }

        var maxWidth = 0
        var totalHeight = 0
        // Ratio of the first page only; the branches below use it as the ratio of the whole
        // document.
        var firstRateValue = 0f
        var firstRateValueSet = false
        var rateIsSame = true

        orgPageInfos.forEach { pageInfo ->
            if (rateIsSame) {
                val rateValue = pageInfo.getOrgSize().width.toFloat() / pageInfo.getOrgSize().height
                if (!firstRateValueSet) {
                    firstRateValue = rateValue
                    firstRateValueSet = true
                }
                // Ratios are compared after scaling by 10000 and truncating: 1.33333 and 1.33339
                // both give 13333 and count as the same.
                if (rateIsSame && (10000 * rateValue).toInt() != (10000 * firstRateValue).toInt()) {
                    rateIsSame = false
                }
            }
            maxWidth = max(pageInfo.getOrgSize().width, maxWidth)
            totalHeight += pageInfo.getOrgSize().height
        }

        pageCount = orgPageInfos.size
        maxPageWidth = maxWidth
        totalPageHeight = totalHeight
        val tip = "docFileId:" + docFileId + "  subFile:" + subFileName +
                " pageCount:" + pageCount + " maxWidth:" + maxPageWidth + " firstRate:" + firstRateValue +
                " sameRate:" + rateIsSame
        DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 121, "", tip)

        val mode: Int
        val hint: String
        // docType 1, logged as ppt: mixed ratios fall back to FILL_UNDEFINED with the whole view
        // as page box.
        if (docType == 1) {

            if (!rateIsSame) {
                mode = FILL_UNDEFINED
                pageSize = ZegoSize(outerSize.width, outerSize.height)
                hint = "type:ppt fillup:undefine V-scroll why:not same rate"
                DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 167, "", hint)
                fillMode = mode
                return
            }

            pageSize = fitSize(outerSize, firstRateValue)
            // A width below the view width means fitSize kept the height, giving FILL_FLIP;
            // keeping the full width gives FILL_HEIGHT. needsFlip treats both as horizontal
            // paging.
            if (pageSize.width != outerSize.width) {
                mode = FILL_FLIP
                hint = "type:ppt fillup:height H-flip"
                DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 161, "", hint)
            } else {
                mode = FILL_HEIGHT
                hint = "type:ppt fillup:width H-flip"
                DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 157, "", hint)
            }
            fillMode = mode
            return

        } else if (docType == 512) {

            // Dynamic PPT fits by the first page's ratio even when page ratios differ.
            pageSize = fitSize(outerSize, firstRateValue)
            mode = FILL_DYNAMIC_PPT
            hint = "type:DynamicPPTH5 fillup:width V-scroll"
            DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 177, "", hint)
            fillMode = mode
            return

        } else if (docType == 4) {

            // Logged as xls; the docType 2 arm below (logged as doc) does the same: whole view as
            // page box, FILL_WIDTH, whatever the page sizes.
            pageSize = ZegoSize(outerSize.width, outerSize.height)
            mode = FILL_WIDTH
            hint = "type:xls fillup:width V-scroll"
            DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 132, "", hint)
            fillMode = mode

        } else if (docType == 2) {

            pageSize = ZegoSize(outerSize.width, outerSize.height)
            mode = FILL_WIDTH
            hint = "type:doc fillup:width V-scroll"
            DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 128, "", hint)
            fillMode = mode

        } else if (docType == 8) {

            // Logged as pdf: mixed ratios always scroll vertically with FILL_WIDTH.
            if (!rateIsSame) {
                pageSize = ZegoSize(outerSize.width, outerSize.height)
                mode = FILL_WIDTH
                hint = "type:pdf fillup:width V-scroll"
                DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 150, "", hint)
                fillMode = mode
                return
            }

            // Only a shared ratio strictly between 1 and 2 is fitted into the view. Ratio 1.5 in a
            // 1080x1920 view gives 1080x720 and FILL_HEIGHT; a portrait ratio such as 0.7 goes to
            // FILL_WIDTH.
            if (firstRateValue > 1 && firstRateValue < 2) {
                pageSize = fitSize(outerSize, firstRateValue)
                if (pageSize.width != outerSize.width) {
                    mode = FILL_FLIP
                    hint = "type:pdf fillup:height H-flip  why:(0.48, 1) && same rate"
                    DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 143, "", hint)
                } else {
                    mode = FILL_HEIGHT
                    hint = "type:pdf fillup:width H-flip  why:(0.48, 1) && same rate"
                    DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 140, "", hint)
                }
                fillMode = mode
                return
            } else {
                pageSize = ZegoSize(outerSize.width, outerSize.height)
                mode = FILL_WIDTH
                hint = "type:pdf fillup:width V-scroll"
                DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 150, "", hint)
                fillMode = mode
            }

        } else if (docType == 16) {

            // Logged as img: when all pages together are under 640 wide and 400 tall, they are
            // fitted into a fixed 640x400 box by the combined ratio, not into the view. One
            // 320x300 image has ratio about 1.0667, below 1.6, so the height is kept:
            // ceil(400*1.0667)=427 by 400, and 427 != 640 selects FILL_FLIP.
            if (maxPageWidth < 640 && totalPageHeight < 400) {
                pageSize = fitSize(ZegoSize(640, 400), (1.0f * maxPageWidth / totalPageHeight))
                if (pageSize.width != 640) {
                    mode = FILL_FLIP
                    hint = "type:img fillup:height why:640*400"
                    DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 184, "", hint)
                } else {
                    mode = FILL_HEIGHT
                    hint = "type:img fillup:width why:640*400"
                    DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 181, "", hint)
                }
                fillMode = mode
                return
            }

            // Any page wider than 1440 switches to vertical scrolling at view size.
            if (maxPageWidth > 1440) {
                pageSize = ZegoSize(outerSize.width, outerSize.height)
                mode = FILL_WIDTH
                hint = "type:img fillup:width why:>1440"
                DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 192, "", hint)
                fillMode = mode
                return
            }

            // Combined height over width of at most 2.2 is fitted by the first page's ratio. Two
            // 1000x1000 images give 2.0 and are fitted; three give 3.0 and fall through to
            // FILL_WIDTH.
            if ((totalPageHeight.toFloat() / maxPageWidth) <= 2.2) {
                pageSize = fitSize(outerSize, firstRateValue)
                if (pageSize.width != outerSize.width) {
                    mode = FILL_FLIP
                    hint = "type:img fillup:width why:<2.2"
                    DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 200, "", hint)
                } else {
                    mode = FILL_HEIGHT
                    hint = "type:img fillup:width why:<2.2"
                    DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 197, "", hint)
                }
                fillMode = mode
                return
            }

            pageSize = ZegoSize(outerSize.width, outerSize.height)
            mode = FILL_WIDTH
            hint = "type:img fillup:width"
            DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 206, "", hint)
            fillMode = mode

        } else {

            // Any other docType value scrolls vertically at view size.
            pageSize = ZegoSize(outerSize.width, outerSize.height)
            mode = FILL_WIDTH
            hint = "type:other(${docType}) fillup:width V-scroll"
            DocsLog.i("KEY_DOCSVIEW", "calcPagesBasicInfo()", 211, "", hint)
            fillMode = mode
        }
    }

    /**
     * Rebuilds every per-page result from scratch, stacking pageInfos from offset 0. Each
     * pageStartIndexes key is the page number minus preFileTotalSize. showMaxSize is passed to
     * every DocLayout unchanged.
     */
    fun rebuildItemDisplayInfos2(
        preFileTotalSize: Int,
        pageInfos: Array<ZegoDocsPageInfo>,
        showMaxSize: ZegoSize,
    ) {

        pageOffsets.clear()
        pageStartIndexes.clear()
        itemDisplayInfos.clear()
        var heightFromTop = 0
        val dynamicPPTErrorList = java.util.ArrayList<DisplayInfo>()
        // Running float sum of every page's totalScale, kept beside the integer sum heightFromTop
        // so rounding drift between them can be measured.
        var dynamicPPTHeightFromTop3 = 0f

        pageInfos.forEach {
            // Recorded before this page's height is added, so each entry is the top of its page.
            pageOffsets.add(heightFromTop)
            // The list size before this page's items are appended is the index of its first item.
            pageStartIndexes.put(it.getPageNumber() - preFileTotalSize, itemDisplayInfos.size)

            dynamicPPTErrorList.clear()
            // Each page gets a fresh DocLayout built from the fill mode and widest page width
            // chosen in calcPagesBasicInfo2.
            val layout = DocLayout(docType, getMaxPageWidth(), showMaxSize, fillMode)
            layout.updateLayout(it)
            itemDisplayInfos.addAll(layout.items)

            // calculate error offset
            val errorHeight = layout.totalScale + dynamicPPTHeightFromTop3 - heightFromTop - layout.totalHeight
            // With totalScale 100.6 and totalHeight 100 per page, page one drifts 0.6 (ignored).
            // Page two gives 100.6+100.6-100-100 = 1.2, so 1 goes to applyHeightDelta. Drift below
            // 1, including negative drift, is not corrected here.
            if (errorHeight >= 1f) {
                layout.applyHeightDelta(errorHeight.toInt())
            }

            heightFromTop += layout.totalHeight
            dynamicPPTHeightFromTop3 += layout.totalScale
        }

        // For dynamic PPT the content height becomes pageSize.height per page, replacing the
        // summed layout heights; pageOffsets keep the summed values.
        if (fillMode == FILL_DYNAMIC_PPT) {
            heightFromTop = pageSize.height * pageInfos.size
        }

        // 计算 displaySize contentSize
        val showSize = when (fillMode) {
            // Scrolling modes show at most one page height. With a 1080x1920 page box, 5000 of
            // content gives a 1080x1920 window over 1080x5000 content, while 900 gives 1080x900.
            // FILL_FLIP and FILL_UNDEFINED show exactly pageSize.
            FILL_WIDTH, FILL_HEIGHT, FILL_DYNAMIC_PPT -> {
                ZegoSize(
                    pageSize.width,
                    if (heightFromTop != 0) heightFromTop.coerceAtMost(pageSize.height) else pageSize.height
                )
            }
            else -> pageSize
        }
        displaySize = showSize
        // A zero summed height falls back to the display height.
        contentSize = ZegoSize(
            showSize.width,
            if (heightFromTop == 0) showSize.height else heightFromTop
        )

        val tip = "showSize:" + displaySize.width + " * " + displaySize.height +
                ",docFileId:" + docFileId +
                ",pagesOrgSize:" + maxPageWidth + " * " + totalPageHeight +
                ",contentSize:" + contentSize.width + " * " + contentSize.height
        DocsLog.i("KEY_DOCSVIEW", "rebuildItemDisplayInfos()", 266, "", tip)

        val pageOrgSize = ZegoSize(maxPageWidth, totalPageHeight)
        // Float division: a 1000x2200 total gives about 0.45. This value is only logged.
        val docLW = pageOrgSize.width.toFloat() / pageOrgSize.height
        val screenLW = contentSize.width.toFloat() / contentSize.height
        val tip2 = "w/h page:" + docLW + " display:" + screenLW
        DocsLog.i("KEY_DOCSVIEW", "rebuildItemDisplayInfos()", 281, "", tip2)
    }

    /**
     * rebuild end
     **/

    fun getDisplaySize(): ZegoSize {
        return displaySize
    }

    fun getContentSize(): ZegoSize {
        return contentSize
    }

    fun getMaxPageWidth(): Int {
        return maxPageWidth
    }

    fun getPageSize(): ZegoSize {
        return pageSize
    }

    fun getPageCount(): Int {
        return pageCount
    }

    /**
     * Returns the live list, which rebuildItemDisplayInfos2 clears and refills in place, so a held
     * reference sees the next rebuild.
     */
    fun getItemDisplayInfos(): ArrayList<DisplayInfo> {
        return itemDisplayInfos
    }

    /**
     * pageNumber counts from 1 and must lie within the offsets of the last rebuild, or the list
     * access throws.
     */
    fun getPageOffset(pageNumber: Int): Int {
        return pageOffsets[pageNumber - 1]
    }

    fun getPageHeight(pageNumber: Int): Int {
        // The last page ends at the content height, every other page at the next page's top.
        // pageCount comes from calcPagesBasicInfo2, so both calls must have seen the same pages.
        val endOffset = if (pageNumber == getPageCount()) getContentSize().height else getPageOffset(pageNumber + 1)
        return endOffset - getPageOffset(pageNumber)
    }

    fun getFillMode(): Int {
        return fillMode
    }

    fun getPageIndexAtOffset(offsetY: Int): Int {
        // An exact page top at index i gives page i+1; a miss returns -(insertion point)-1, which
        // +1 and abs turn into the count of page tops below offsetY. With tops [0, 500, 1000],
        // offset 500 or 700 gives 2, and a negative offset gives 0, raised to 1.
        return Math.abs(pageOffsets.binarySearch(offsetY) + 1).coerceAtLeast(1)
    }

    fun getPageFloatAt(offsetY: Int): Float {
        val index = getPageIndexAtOffset(offsetY)
        val pageOffset = offsetY - getPageOffset(index)
        val pageHeight = getPageHeight(index)
        // The whole part is the page number and the fraction is how far into that page. Tops [0,
        // 500, 1000], content height 1500 and offset 750 give 2 + 250/500 = 2.5.
        return index + (pageOffset.toFloat() / pageHeight)
    }

    fun needsFlip(): Boolean {
        // Only FILL_HEIGHT and FILL_FLIP page horizontally, and only with more than one page.
        return getPageCount() > 1 && (getFillMode() == FILL_HEIGHT || getFillMode() == FILL_FLIP)
    }

    fun getFirstItemIndex(pageNumber: Int): Int {
        // Keys are page numbers minus preFileTotalSize as stored by the rebuild; an unknown key
        // yields 0.
        return pageStartIndexes.get(pageNumber, 0)
    }

}
