/*
 * Ends a dynamic PPT's first sub-file switch once the webview is attached. It checks that the
 * sub-file is still current, resizes the webview, clears the switching flag and, on a first
 * switch, reports load progress.
 */
package im.zego.zegodocs

import im.zego.zegodocs.sdk.model.ZegoDocsPageInfo
import im.zego.zegodocs.sdk.model.ZegoDocsSubFile

/**
 * 动态 PPT 第一次切换子文件时，webview 加进父布局之后再执行：此时父布局已有尺寸，按它缩放 webview，
 * 子文件切换结束。视图在此之前已换到别的子文件或已卸载的，不再处理。
 */
internal class SwitchSubFileRunnable(
    private val pageInfos: Array<ZegoDocsPageInfo>,
    private val pageIdxBase: Int,
    private val subFile: ZegoDocsSubFile,
    private val view: ZegoDocsViewImpl,
    private val idxNew: Int,
    private val loadListener: IZegoDocsViewLoadListener?,
    private val isFirstSwitch: Boolean
) : Runnable {

    override fun run() {
        val subFiles = view.mSubFileList ?: return
        if (idxNew >= subFiles.size || subFiles[idxNew] !== subFile) {
            return
        }
        view.resizeWebView2()
        view.subFileSwitching = false
        if (isFirstSwitch) {
            // Progress is the pages up to and including this sub-file over all pages: base 0 with
            // 5 pages out of 20 gives 25. The total is at least 1, so an empty list never divides
            // by zero.
            view.docContentListener?.onLoadProgress(100 * (pageIdxBase + pageInfos.size) / maxOf(1, totalPages(subFiles)))
        }
    }

    private fun totalPages(subFiles: Array<ZegoDocsSubFile>): Int {
        var total = 0
        for (file in subFiles) {
            total += file.pageInfos?.size ?: 0
        }
        return total
    }
}
