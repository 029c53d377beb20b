/*
 * Turns the virtual pages of one page into display items for the list, sizing each through
 * computeItemSize. A type 16 document whose first virtual page exceeds the bitmap side limit is
 * cut into a grid of tiles, with each row padded to the view width by a black spacer. Otherwise
 * the pages sit side by side in one row. layoutPages resets and refills totalWidth, totalHeight,
 * scale and items, which the caller then reads.
 */
package im.zego.zegodocs.layout

import android.graphics.Color
import android.graphics.Rect
import im.zego.zegodocs.layout.LayoutHelper.DisplayInfo
import im.zego.zegodocs.layout.LayoutHelper.ImageItem
import im.zego.zegodocs.layout.LayoutHelper.PageDisplayInfo
import im.zego.zegodocs.sdk.ZegoSize
import im.zego.zegodocs.sdk.model.ZegoDocsVirtualPageInfo

class PageLayout(
    private val docType: Int,
    private val pageSize: ZegoSize,
    private val pageDisplayStyle: Int,
    private val pagesMaxWidth: Int,
    private val showMaxSize: ZegoSize,
    private val atPageBottom: Boolean
) {
    /**
     * The tile side is the smaller of the two helper limits.
     */
    private val pageMaxSide: Int = LayoutHelper.getMaxImageSize().coerceAtMost(LayoutHelper.getSquareSideLimit())
    var totalWidth = 0
    var totalHeight = 0
    var scale = 0f
    val items: ArrayList<DisplayInfo> = ArrayList<DisplayInfo>()

    fun layoutPages(vPages: Array<ZegoDocsVirtualPageInfo>) {
        items.clear()
        totalWidth = 0
        totalHeight = 0
        scale = 0f

        // Only the first virtual page is examined and tiled in this branch.
        if (docType == 16 &&
            (vPages[0].getSize().width.toInt() > pageMaxSide || vPages[0].getSize().height.toInt() > pageMaxSide)
        ) {

            val vInfo = vPages[0]

            // Split pages by bitmap max side length
            val widthRemainder = vInfo.getSize().width % pageMaxSide
            // Ceiling division. Example: a width of 5000 with a side of 2048 gives 2 full columns
            // plus 1 for the remainder of 904, so 3 columns, and the last one is 904 wide.
            val horizontalCount =
                (vInfo.getSize().width / pageMaxSide) + (if (widthRemainder > 0) 1 else 0)
            val heightRemainder = vInfo.getSize().height % pageMaxSide
            val verticalCount =
                (vInfo.getSize().height / pageMaxSide) + (if (heightRemainder > 0) 1 else 0)

            // Split page into many bitmaps.
            for (h in 0..<verticalCount) {
                val dH =
                    if ((h == verticalCount - 1 && heightRemainder > 0)) heightRemainder else pageMaxSide
                // Reset for each row, so after the loop totalWidth holds only the last row's
                // width.
                totalWidth = 0
                for (w in 0..<horizontalCount) {
                    val dW =
                        if ((w == horizontalCount - 1 && widthRemainder > 0)) widthRemainder else pageMaxSide

                    // srcRect is the tile's region in the source image. Right and bottom are set
                    // below from the tile's own width and height.
                    val srcRect = Rect(
                        pageMaxSide * w,
                        pageMaxSide * h,
                        0,
                        0
                    )
                    srcRect.right = srcRect.left + dW
                    srcRect.bottom = srcRect.top + dH


                    val displaySize =
                        computeItemSize(
                            ZegoSize(dW, dH),
                            pageSize,
                            pagesMaxWidth,
                            showMaxSize,
                            pageDisplayStyle
                        )

                    // scale holds the tile's display height, not a ratio. The row's height comes
                    // from its last tile.
                    scale = displaySize[1]

                    val displaySize1 = ZegoSize(displaySize[0].toInt(), displaySize[1].toInt())
                    totalWidth += displaySize1.width

                    val item: DisplayInfo =
                        ImageItem(
                            displaySize1, false, -1, vInfo.getSource(), srcRect
                        )
                    items.add(item)
                }

                // Horizontal Space
                val spaceWidth = showMaxSize.width - totalWidth
                // Fills the rest of the view width with a spacer as tall as the row.
                if (spaceWidth > 0) {
                    val spaceInfo = LayoutHelper.createSpaceInfo(
                        spaceWidth, scale.toInt(), atPageBottom, Color.BLACK
                    )
                    items.add(spaceInfo)
                }

                // Row heights add up, so totalHeight is the height of the whole grid.
                totalHeight += scale.toInt()
            }
        } else {

            // Pages share one row, and totalHeight is overwritten each pass, so it ends as the
            // last page's display height.
            for (info in vPages) {

                val displaySize =
                    computeItemSize(
                        info.getSize(), pageSize, pagesMaxWidth, showMaxSize, pageDisplayStyle
                    )

                scale = displaySize[1]

                totalHeight = scale.toInt()
                val targetDisPlaySize = ZegoSize(displaySize[0].toInt(), displaySize[1].toInt())
                totalWidth += targetDisPlaySize.width

                val item: DisplayInfo =
                    PageDisplayInfo(
                        targetDisPlaySize, atPageBottom, -1,
                        info.getSource(), info.getSize()
                    )
                items.add(item)
            }
            // totalWidth becomes the width returned by the padding helper after it adjusts items.
            totalWidth =
                LayoutHelper.addHorizontalPadding(items, totalWidth, totalHeight,
                    showMaxSize,
                    atPageBottom
                )
        }
    }

    /**
     * Returns display width then height. Styles 1 and 2 scale by width against pagesMaxWidth.
     * Example: a view 1080 wide, a pagesMaxWidth of 2000 and an item of 1000 by 500 give 540 by
     * 270. Other styles scale an item shorter than the page by height instead. Example: a view
     * 1920 high, a page 1000 high and an item of 800 by 500 give a height of 960 and a width of
     * 1536. Aspect ratio is kept in every case.
     */
    fun computeItemSize(
        itemOrgSize: ZegoSize,
        pageSize: ZegoSize,
        pagesMaxWidth: Int,
        showMaxSize: ZegoSize,
        pageDisplayStyle: Int
    ): FloatArray {

        var outWidth = 0f
        var outHeight = 0f

        // styles 1 and 2 are always sized by width
        if (pageDisplayStyle == 1 ||
            pageDisplayStyle == 2
        ) {
            outWidth =
                if (itemOrgSize.width >= pagesMaxWidth) {
                    showMaxSize.width.toFloat()
                } else (showMaxSize.width.toFloat() * itemOrgSize.width / pagesMaxWidth)
            outHeight = outWidth * itemOrgSize.height / itemOrgSize.width.toFloat()
        } else {
            if (itemOrgSize.height < pageSize.height) {
                outHeight = showMaxSize.height.toFloat() * itemOrgSize.height / pageSize.height
                outWidth = outHeight * itemOrgSize.width / itemOrgSize.height.toFloat()
            } else {
                outWidth =
                    if (itemOrgSize.width >= pagesMaxWidth) {
                        showMaxSize.width.toFloat()
                    } else {
                        (showMaxSize.width.toFloat() * itemOrgSize.width / pagesMaxWidth)
                    }
                outHeight = outWidth * itemOrgSize.height / itemOrgSize.width.toFloat()
            }
        }

        return floatArrayOf(outWidth, outHeight)
    }
}
