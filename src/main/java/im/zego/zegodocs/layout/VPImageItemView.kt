/*
 * Builds the image item view: a white background, a centered 14dp loading view, a full-size
 * center-cropped ImageView and a split line, which VPAdapter fills in and toggles while binding.
 */
package im.zego.zegodocs.layout

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

class VPImageItemView(context: Context) : VPItemView(context) {
    internal lateinit var loadingView: LoadingView
    internal lateinit var imageView: ImageView

    /**
     * Children are added in this order, so in the default drawing order the image covers the
     * loading view and the split line is drawn over both.
     */
    init {
        setBackgroundColor(Color.WHITE)
        addLoadingView(context, this)
        addImageView(context, this)
        addSplitLine(context, this)
    }

    private fun addImageView(context: Context, parent: ViewGroup) {
        imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        parent.addView(
            imageView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    private fun addLoadingView(context: Context, parent: ViewGroup){
        loadingView = LoadingView(context)
        parent.addView(loadingView, FrameLayout.LayoutParams(
            CommonLayoutUtil.dpToPx(context, 14f),
            CommonLayoutUtil.dpToPx(context, 14f)
        ).apply {
            gravity = Gravity.CENTER
        })
    }

    /**
     * The map is created on the first lookup, keyed by view id. A null result is stored too, but
     * it reads back as null, so that id is searched again on the next call.
     */
    private var viewCache2: HashMap<Int, View?>? = null
    override fun findCachedView(index: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = hashMapOf()
        }
        var cachedView = viewCache2?.get(index)
        if (cachedView == null){
            cachedView = findViewById(index)
            viewCache2?.put(index, cachedView)
        }
        return cachedView
    }

    override fun clearViewCache() {
        // Clearing the key set removes every entry from the map; if no lookup has happened yet,
        // the map is null and nothing is done.
        viewCache2?.keys?.clear()
    }
}
