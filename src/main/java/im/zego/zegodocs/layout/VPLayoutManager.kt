/*
 * Grid layout manager for the document list in which each item spans as many columns as its
 * display width in pixels, so spanCount must be at least the widest item's width. Vertical
 * scrolling can be switched off.
 */
package im.zego.zegodocs.layout

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import im.zego.zegodocs.layout.LayoutHelper.DisplayInfo

internal class VPLayoutManager(
    context: Context,
    spanCount: Int,
    val itemDisplayInfos: List<DisplayInfo>,
    private val displayStyle: Int
) : GridLayoutManager(context, spanCount) {
    private var scrollEnabled = true

    init {
        // each item spans as many columns as its display width
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // GridLayoutManager rejects a span size above spanCount, so any item wider than
                // spanCount fails here.
                return itemDisplayInfos[position].getDisplaySize().width
            }
        }
    }

    fun setScrollEnabled(enable: Boolean) {
        scrollEnabled = enable
    }

    /**
     * When scrolling is disabled, vertical scrolling is refused. Otherwise the grid's own answer
     * is used.
     */
    override fun canScrollVertically(): Boolean {
        if (!scrollEnabled) {
            return false
        }
        return super.canScrollVertically()
    }

}
