/*
 * A FrameLayout base that can pin a black divider, full width and one dp tall, to the bottom of a
 * given parent.
 */
package im.zego.zegodocs.layout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

open class SplitLineLayout(context: Context) : FrameLayout(context) {
    /**
     * Set only by addSplitLine; reading it before that call throws.
     */
    lateinit var splitLine: View

    fun addSplitLine(context: Context, parent: ViewGroup) {
        splitLine = View(context).apply {
            setBackgroundColor(0xFF000000.toInt())
        }
        parent.addView(splitLine, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, LayoutHelper.dpToPx(context, 1f)
        ).apply { gravity = Gravity.BOTTOM })
    }
}
