/*
 * Adapts a list of LayoutHelper.DisplayInfo entries to RecyclerView item views. onCreateViewHolder
 * builds a VPImageItemView for types 1 and 2 and a PlainSplitLayout for any other type. Each full
 * bind sizes the view from getDisplaySize, fills in the image through the BitmapProvider, and then
 * sets the split line and the background. A bind with payloads redoes only the image, so bitmaps
 * can be refreshed without resizing the view. The valid flag decides whether image binding fetches
 * bitmaps or clears them, and recycled image views drop their bitmap.
 */
package im.zego.zegodocs.layout

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.zego.zegodocs.LayoutLoadCallback

/**
 * needsDisplaySplitLine gates every split line: when it is false, bindSplitLine hides the line
 * even for items at a page bottom.
 */
class VPAdapter(
    itemDisplayList: List<LayoutHelper.DisplayInfo>,
    val needsDisplaySplitLine: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val logTag = "VPAdapter"
    /**
     * The list is held as passed, not copied, and getItem, getItemCount and getItemViewType index
     * into it directly, so its size and order must match what the RecyclerView was last told.
     */
    private val displayList = itemDisplayList
    val items: List<LayoutHelper.DisplayInfo>
        get() = displayList
    /**
     * When this is null, no bitmap is requested and image items keep the loading view visible.
     */
    var bitmapProvider: BitmapProvider? = null
    /**
     * When this is false, binding does not ask the provider and instead clears the bitmap of image
     * items.
     */
    var valid = true

    /**
     * 第一批列表项摆好后通知一次，之后清空
     */
    private var layoutLoadCallback: LayoutLoadCallback? = null

    internal fun setLayoutLoadCallback(callback: LayoutLoadCallback?) {
        layoutLoadCallback = callback
    }

    interface BitmapProvider {
        /**
         * A null return leaves the loading view showing; onBitmapShown is called only after a
         * non-null bitmap has been set.
         */
        fun provideBitmap(position: Int, vPageNumber: Int, rate: Float): Bitmap?
        fun onBitmapShown()
    }

    // View types 1 and 2 are image items shown in a VPImageItemView
    private fun bindImage(
        holder: RecyclerView.ViewHolder,
        position: Int,
        itemDisplayInfo: LayoutHelper.DisplayInfo
    ) {
        val type = itemDisplayInfo.getType()
        if (valid) {
            when (type) {
                1, 2 -> {
                    // Type 1 is read as a PageDisplayInfo and type 2 as an ImageItem, so an entry
                    // whose class does not match its type throws a ClassCastException here.
                    val vPageNumber = if (type == 1) {
                        (itemDisplayInfo as LayoutHelper.PageDisplayInfo).getVirtualPageNumber()
                    } else {
                        (itemDisplayInfo as LayoutHelper.ImageItem).getVirtualPageNumber()
                    }
                    val itemView = holder.itemView as VPImageItemView
                    val bitmap = bitmapProvider?.provideBitmap(
                        position,
                        vPageNumber,
                        itemDisplayInfo.getScaleRatio()
                    )
                    if (bitmap != null) {
                        itemView.imageView.setImageBitmap(bitmap)
                        itemView.loadingView.visibility = View.INVISIBLE
                        bitmapProvider?.onBitmapShown()
                    } else {
                        itemView.loadingView.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            when (type) {
                1, 2 -> {
                    val view = holder.itemView as VPImageItemView
                    // Only the bitmap is cleared; the loading view keeps whatever visibility the
                    // previous bind gave it.
                    view.imageView.setImageBitmap(null)
                }
            }
        }
    }

    private fun bindLayoutParams(
        holder: RecyclerView.ViewHolder,
        position: Int,
        itemDisplayInfo: LayoutHelper.DisplayInfo
    ) {
        // This reuses the params object set in onCreateViewHolder and assigns it back, because
        // setLayoutParams makes the view request a layout at the item's size.
        val layoutParams = holder.itemView.layoutParams
        val displaySize = itemDisplayInfo.getDisplaySize()
        layoutParams.width = displaySize.width
        layoutParams.height = displaySize.height
        holder.itemView.layoutParams = layoutParams
    }

    private fun bindSplitLine(
        holder: RecyclerView.ViewHolder,
        position: Int,
        itemDisplayInfo: LayoutHelper.DisplayInfo
    ) {
        // Image items are VPItemViews; the other types are PlainSplitLayouts.
        val splitLine = (holder.itemView as? VPItemView)?.splitLine ?: (holder.itemView as SplitLineLayout).splitLine
        // For example, with the flag true, an item at its page bottom shows the line, while every
        // other item gets INVISIBLE, which keeps the line's space reserved.
        splitLine.visibility =
            if (needsDisplaySplitLine && itemDisplayInfo.isAtPageBottom()) View.VISIBLE else View.INVISIBLE
        holder.itemView.setBackgroundColor(
            itemDisplayInfo.getBackgroundColor()
        )
    }

    fun getItem(position: Int): LayoutHelper.DisplayInfo = displayList[position]

    override fun getItemCount(): Int {
        return displayList.size
    }

    override fun getItemViewType(position: Int): Int {
        return displayList[position].getType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemDisplayInfo = getItem(position)
        bindLayoutParams(holder, position, itemDisplayInfo)
        bindImage(holder, position, itemDisplayInfo)
        // Split line is bound last; every view type must extend VPItemView or SplitLineLayout or
        // the cast in bindSplitLine throws.
        bindSplitLine(holder, position, itemDisplayInfo)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With an empty payload list, the super call delegates to the two-argument
        // onBindViewHolder for a full bind; any payload, whatever it contains, re-runs only
        // bindImage.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val itemDisplayInfo = getItem(position)
            bindImage(holder, position, itemDisplayInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the DisplayInfo type, and the MATCH_PARENT params are replaced by
        // bindLayoutParams on every full bind.
        return when (viewType) {
            1, 2 -> PlainViewHolder(
                VPImageItemView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                })
            else -> ItemViewHolder(PlainSplitLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            })
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The callback is copied to a local and the field is cleared before posting, so it fires
        // at most once even though every attached holder reaches this method.
        val callback = layoutLoadCallback
        if (callback != null) {
            layoutLoadCallback = null
            // 等这一轮布局把第一批列表项都摆好之后再通知
            holder.itemView.post { callback.onLayoutLoaded() }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val itemView = holder.itemView
        // Dropping the bitmap means a reused holder never shows a stale image, and the pooled view
        // does not keep the bitmap referenced.
        if (itemView is VPImageItemView) {
            itemView.imageView.setImageBitmap(null)
        }
    }

    class PlainViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
