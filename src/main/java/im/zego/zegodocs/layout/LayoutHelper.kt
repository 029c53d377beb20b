/*
 * Shared layout constants and helpers: item type and fill-mode codes, centring spacers, device
 * size limits, and the DisplayInfo item classes that page layouts produce. The maximum GL texture
 * size is queried once, through a throwaway EGL context, when the object is first initialised;
 * later calls read the stored value. The padding helpers insert spacer items into the list they
 * are given and report the padded extent. PageDisplayInfo, ImageItem and SpaceDisplayInfo extend
 * DisplayInfo with a type code that tells them apart.
 */
package im.zego.zegodocs.layout

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES10
import android.util.TypedValue
import im.zego.zegodocs.sdk.ZegoSize
import im.zego.zegodocs.sdk.log.DocsLog

object LayoutHelper {

    /**
     * Item type codes returned by DisplayInfo.getType. They reuse the numbers of the FILL_ codes,
     * so compare each code only against its own group.
     */
    const val TYPE_PAGE: Int = 1
    const val TYPE_RECT: Int = 2
    const val TYPE_SPACE: Int = 3
    /**
     * A fill-mode code despite its place here; DocPageLayout uses it when page ratios differ.
     */
    const val FILL_UNDEFINED: Int = 4

    const val FILL_DYNAMIC_PPT: Int = 5

    const val FILL_WIDTH = 1
    const val FILL_HEIGHT = 2
    const val FILL_FLIP = 3

    /**
     * Process-wide value, 3 until setScale changes it; nothing here reads it besides getScale.
     */
    private var scale: Float = 3f

    /**
     * Initialised before the init block below runs, so the log shows the queried value. The query
     * runs on whichever thread first touches LayoutHelper.
     */
    private val maxImageSize = queryMaxTextureSize();

    init {
        val tips3 = "get glMaxImageSize: $maxImageSize"
        DocsLog.i("KEY_MEMORY", "()", 44, "", tips3)
    }

    /**
     * glGetIntegerv needs a current context, so this builds a 64x64 offscreen pbuffer surface and
     * an ES 2 context only to read GL_MAX_TEXTURE_SIZE, then tears both down. Returns 0 when no
     * matching config exists, and leaves the calling thread with no current EGL context.
     */
    private fun queryMaxTextureSize(): Int {
        val eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1)

        val attrib_list: IntArray = intArrayOf(
            EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
            EGL14.EGL_LEVEL, 0,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE
        )

        val configs = arrayOfNulls<EGLConfig>(1)
        val num_config = IntArray(1)
        // Asks for at most one config: RGB colour buffer, level 0, ES 2 renderable, pbuffer
        // capable.
        EGL14.eglChooseConfig(eglDisplay, attrib_list, 0, configs, 0, 1, num_config, 0)

        var max_size = 0
        if (num_config[0] > 0) {
            val eglConfig: EGLConfig? = configs[0]
            // Create a tiny pbuffer surface.
            val surfaceAttribs = intArrayOf(
                EGL14.EGL_WIDTH, 64,
                EGL14.EGL_HEIGHT, 64,
                EGL14.EGL_NONE
            )

            val eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribs, 0)
            val contextAttrs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
            val eglContext =
                EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttrs, 0)
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
            val values = IntArray(1)
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, values, 0)
            max_size = values[0]

            // Unbinding first lets the destroy calls release the surface and context at once,
            // rather than waiting until they stop being current.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            // 清除之前创建的EGLSurface和EGLContext
            EGL14.eglDestroySurface(eglDisplay, eglSurface)
            EGL14.eglDestroyContext(eglDisplay, eglContext)
        }

        EGL14.eglTerminate(eglDisplay)
        return max_size
    }

    /**
     * Reads the static MAX_BITMAP_SIZE by reflection; getInt ignores its object argument for a
     * static field. Any failure, such as the class not existing, yields 100 * 1024 * 1024 =
     * 104857600.
     */
    private fun queryMaxBitmapSize(): Int {
        try {
            val clz = Class.forName("android.view.DisplayListCanvas")
            val field = clz.getDeclaredField("MAX_BITMAP_SIZE")
            if (field != null) {
                field.isAccessible = true
                return field.getInt(clz)
            }
        } catch (e: Exception) {
        }
        return 100 * 1024 * 1024
    }

    fun getScale(): Float {
        return scale
    }

    fun setScale(newScale: Float) {
        scale = newScale
    }

    /**
     * The result is truncated, not rounded: 3 dp at density 1.5 is 4.5 px, returned as 4.
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpValue,
            context.resources.displayMetrics
        ).toInt()
    }

    fun addHorizontalPadding(
        itemDisplayInfos: ArrayList<DisplayInfo>,
        lineWidth: Int,
        lineHeight: Int,
        displaySize: ZegoSize,
        atPageBottom: Boolean
    ): Int {
        val leftMargin = (displaySize.width - lineWidth) / 2
        val rightMargin = displaySize.width - leftMargin - lineWidth

        if (leftMargin > 0) {
            itemDisplayInfos.add(0, createSpaceInfo(leftMargin, lineHeight, atPageBottom, Color.BLACK))
        }
        if (rightMargin > 0) {
            itemDisplayInfos.add(createSpaceInfo(rightMargin, lineHeight, atPageBottom, Color.BLACK))
        }

        return lineWidth + leftMargin + rightMargin
    }

    /**
     * Vertical counterpart with white spacers spanning the full width. Only the bottom spacer is
     * marked atPageBottom, and the return value always equals displaySize.height.
     */
    fun addVerticalPadding(itemDisplayInfos: ArrayList<DisplayInfo>, alreadyHeight: Int, displaySize: ZegoSize): Int {

        // 上下留白居中
        val topMargin = (displaySize.height - alreadyHeight) / 2
        val bottomMargin = displaySize.height - topMargin - alreadyHeight

        if (topMargin > 0) {
            itemDisplayInfos.add(0, createSpaceInfo(displaySize.width, topMargin, false, Color.WHITE))
        }
        if (bottomMargin > 0) {
            itemDisplayInfos.add(createSpaceInfo(displaySize.width, bottomMargin, true, Color.WHITE))
        }

        return alreadyHeight + topMargin + bottomMargin
    }

    fun createSpaceInfo(width: Int, height: Int, atPageBottom: Boolean, backgroundColor: Int)
            : DisplayInfo {
        return SpaceDisplayInfo(
            ZegoSize(width, height),
            atPageBottom,
            backgroundColor
        )
    }

    fun getMaxImageSize(): Int {
        return maxImageSize
    }

    /**
     * Side of a square holding a quarter of the bitmap limit: the 104857600 fallback gives
     * 26214400 and a square root of 5120.
     */
    fun getSquareSideLimit(): Int {
        val bitmapMax = queryMaxBitmapSize().toDouble() / 4
        return Math.sqrt(bitmapMax).toInt()
    }

    /**
     * Base item; type is one of the TYPE_ codes, and index is only stored and returned here,
     * starting at 0.
     */
    open class DisplayInfo(
        private val type: Int,
        private var displaySize: ZegoSize,
        private val atPageBottom: Boolean,
        private val backgroundColor: Int
    ) {

        private var index = 0

        open fun getScaleRatio(): Float {
            return 1.0f
        }

        fun getIndex(): Int {
            return index
        }

        fun setIndex(newIndex: Int) {
            index = newIndex
        }

        open fun getDisplaySize(): ZegoSize {
            return displaySize
        }

        open fun setDisplaySize(newSize: ZegoSize) {
            displaySize = newSize
        }

        open fun isAtPageBottom(): Boolean {
            return atPageBottom
        }

        open fun getBackgroundColor(): Int {
            return backgroundColor
        }

        fun getType(): Int {
            return type
        }

    }

    /**
     * Like the other subclasses, keeps its own copies of size, bottom flag and colour and
     * overrides their accessors. Callers read those copies, not the base fields, and
     * setDisplaySize changes only the copy.
     */
    class PageDisplayInfo(
        private var displaySize: ZegoSize,
        private val atPageBottom: Boolean,
        private val backgroundColor: Int,
        private val virtualPageNumber: Int,
        private val orgSize: ZegoSize
    ) : DisplayInfo(TYPE_PAGE, displaySize, atPageBottom, backgroundColor) {

        /**
         * Displayed width over original width: a 2000-wide page shown 1000 wide gives 0.5.
         */
        override fun getScaleRatio(): Float {
            return displaySize.width.toFloat() / orgSize.width.toFloat()
        }

        override fun setDisplaySize(newSize: ZegoSize) {
            displaySize = newSize
        }

        override fun isAtPageBottom(): Boolean {
            return atPageBottom
        }

        override fun getBackgroundColor(): Int {
            return backgroundColor
        }

        override fun getDisplaySize(): ZegoSize {
            return displaySize
        }

        fun getOrgSize(): ZegoSize {
            return orgSize
        }

        fun getVirtualPageNumber(): Int {
            return virtualPageNumber
        }
    }

    /**
     * Item of TYPE_RECT carrying a Rect and a page number; it keeps the base scale ratio of 1.0.
     */
    class ImageItem(
        private var displaySize: ZegoSize,
        private val atPageBottom: Boolean,
        private val backgroundColor: Int,
        private val virtualPageNumber: Int,
        private val rect: Rect
    ) : DisplayInfo(TYPE_RECT, displaySize, atPageBottom, backgroundColor) {

        override fun setDisplaySize(newSize: ZegoSize) {
            displaySize = newSize
        }

        override fun isAtPageBottom(): Boolean {
            return atPageBottom
        }

        override fun getBackgroundColor(): Int {
            return backgroundColor
        }

        override fun getDisplaySize(): ZegoSize {
            return displaySize
        }

        fun getRect(): Rect {
            return rect
        }

        fun getVirtualPageNumber(): Int {
            return virtualPageNumber
        }

    }

    /**
     * Plain filler of TYPE_SPACE, built by createSpaceInfo.
     */
    class SpaceDisplayInfo(
        private var displaySize: ZegoSize,
        private val atPageBottom: Boolean,
        private val backgroundColor: Int
    ) : DisplayInfo(TYPE_SPACE, displaySize, atPageBottom, backgroundColor) {

        override fun setDisplaySize(newSize: ZegoSize) {
            displaySize = newSize
        }

        override fun isAtPageBottom(): Boolean {
            return atPageBottom
        }

        override fun getBackgroundColor(): Int {
            return backgroundColor
        }

        override fun getDisplaySize(): ZegoSize {
            return displaySize
        }

    }

}
