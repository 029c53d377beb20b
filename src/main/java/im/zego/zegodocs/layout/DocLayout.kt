/*
 * Builds the vertical display list for one document page. It picks an effective display style, has
 * one or more PageLayout objects size the virtual pages, and then merges their items and heights.
 * Call updateLayout before reading items or totals; applyHeightDelta then adjusts that result in
 * place.
 */
package im.zego.zegodocs.layout

import im.zego.zegodocs.layout.LayoutHelper.DisplayInfo
import im.zego.zegodocs.sdk.ZegoSize
import im.zego.zegodocs.sdk.model.ZegoDocsPageInfo
import im.zego.zegodocs.sdk.model.ZegoDocsVirtualPageInfo

class DocLayout(
    val docType: Int,
    val pagesMaxWidth: Int,
    val showMaxSize: ZegoSize,
    val displayStyle: Int
) {
    var totalScale: Float = 0f
    var totalHeight: Int = 0
    val items: ArrayList<DisplayInfo> = ArrayList<DisplayInfo>()

    /**
     * Grows, or with a negative delta shrinks, every item flagged as the page bottom by delta
     * pixels, and keeps totalHeight in step.
     */
    fun applyHeightDelta(delta: Int) {
        for (item in items) {
            if (item.isAtPageBottom()) {
                item.setDisplaySize(ZegoSize(
                    item.getDisplaySize().width,
                    item.getDisplaySize().height + delta
                ))
            }
        }
        totalHeight += delta
    }

    fun updateLayout(pageInfo: ZegoDocsPageInfo) {
        items.clear()
        val pageSize = pageInfo.getPageSize()
        val pageType = pageInfo.getPageType()
        val vPages = pageInfo.getVirtualPages()
        var pageStyle = displayStyle
        // style 4 picks style 2 or 3 by comparing page and view aspect ratios
        if (displayStyle == 4) {
            // Example: a 1600 by 900 page has a ratio of 1.78 and a 1080 by 1920 view has 0.5625,
            // so the page is relatively wider and style 2 is used.
            val pageRatio = pageSize.width / pageSize.height.toFloat()
            val showRatio = showMaxSize.width / showMaxSize.height.toFloat()
            pageStyle =
                if ((pageRatio > showRatio)) 2 else 3
        }
        val layouts: MutableList<PageLayout> =
            ArrayList<PageLayout>()
        if (vPages != null) {
            // For page type 0, each virtual page gets its own PageLayout and only the last is
            // marked as page bottom. Other types lay all virtual pages out together in one layout
            // marked as the page bottom.
            if (pageType == 0) {
                for (i in vPages.indices) {
                    val pages = vPages[i]
                    // Null entries are skipped and get no layout.
                    if (pages != null) {
                        val pageLayout =
                            PageLayout(
                                docType, pageSize, pageStyle, pagesMaxWidth,
                                showMaxSize, i == vPages.size - 1
                            )
                        pageLayout.layoutPages(arrayOf<ZegoDocsVirtualPageInfo>(pages))
                        layouts.add(pageLayout)
                    }
                }
            } else {
                val pageLayout = PageLayout(
                    docType, pageSize, pageStyle, pagesMaxWidth, showMaxSize,
                    true
                )
                pageLayout.layoutPages(vPages)
                layouts.add(pageLayout)
            }
        }

        // With null virtual pages, items stay empty and all totals are zero. totalScale sums the
        // last scale each PageLayout reached.
        items.clear()
        totalHeight = 0
        totalScale = 0f
        for (pageLayout in layouts) {
            totalHeight += pageLayout.totalHeight
            totalScale += pageLayout.scale
            items.addAll(pageLayout.items)
        }
    }
}
