/*
 * Immutable virtual page entry that pairs the file-wide virtual page number, used when requesting
 * the page's image, with the image's original size.
 */
package im.zego.zegodocs.sdk.model;

import im.zego.zegodocs.sdk.ZegoSize;

/**
 * 虚拟页：一页文档按图片拆成的显示单元（普通文档一页一个，长图可能多个）
 */
public class ZegoDocsVirtualPageInfo {

    /**
     * 在整个文件里的虚拟页号，请求页面图片时使用
     */
    private final int source;
    /**
     * 虚拟页图片的原始尺寸
     */
    private final ZegoSize size;

    public ZegoDocsVirtualPageInfo(int source, ZegoSize size) {
        this.source = source;
        this.size = size;
    }

    public int getSource() {
        return source;
    }

    public ZegoSize getSize() {
        return size;
    }
}
