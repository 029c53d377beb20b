/*
 * A white FrameLayout that adds its black bottom split line as soon as it is built.
 */
package im.zego.zegodocs.layout

import android.content.Context

class PlainSplitLayout(context: Context) : SplitLineLayout(context) {
    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addSplitLine(context, this)
    }
}
