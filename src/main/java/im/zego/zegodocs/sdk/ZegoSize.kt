/*
 * Holds an immutable width and height pair that can be built only inside the module, plus one
 * shared 0 by 0 default.
 */
package im.zego.zegodocs.sdk

class ZegoSize internal constructor(
    /**
     * 宽度
     */
    val width: Int,
    /**
     * 高度
     */
    val height: Int
) {

    override fun toString(): String {
        return "ZegoSize(width=$width, height=$height)"
    }

    companion object {
        /**
         * Every call returns this same instance.
         */
        private var defaultSize = ZegoSize(0,0)

        fun getDefaultSize(): ZegoSize {
            return defaultSize
        }
    }

}
