/*
 * Immutable description of one document page: its page number, its original and layout sizes, how
 * its virtual pages are arranged, and its notes and thumbnail. The constructor turns null notes or
 * a null thumbnail into an empty string, so those two getters never return null. The sizes and the
 * virtual page array are stored exactly as passed; the array is not copied, so changes made
 * through getVirtualPages reach every holder.
 */
package im.zego.zegodocs.sdk.model;

import im.zego.zegodocs.sdk.ZegoSize;

/**
 * 文档的一页
 */
public class ZegoDocsPageInfo {

    /**
     * 页码，在整个文件里从 1 开始
     */
    private final int pageNumber;
    /**
     * 页面原始尺寸
     */
    private final ZegoSize orgSize;
    /**
     * 页面显示尺寸（排版时参照的尺寸）
     */
    private final ZegoSize pageSize;
    /**
     * 0 表示虚拟页各占一行，其余表示虚拟页排在同一行
     */
    private final int pageType;
    /**
     * Virtual pages that make up this page, laid out one per row or side by side as pageType says.
     */
    private final ZegoDocsVirtualPageInfo[] virtualPages;
    /**
     * PPT 备注，没有时为空串
     */
    private final String notes;
    /**
     * 缩略图地址
     */
    private final String thumbnailUrl;

    public ZegoDocsPageInfo(int pageNumber, ZegoSize orgSize, ZegoSize pageSize, int pageType,
                            ZegoDocsVirtualPageInfo[] virtualPages, String notes, String thumbnailUrl) {
        this.pageNumber = pageNumber;
        this.orgSize = orgSize;
        this.pageSize = pageSize;
        this.pageType = pageType;
        this.virtualPages = virtualPages;
        this.notes = notes == null ? "" : notes;
        this.thumbnailUrl = thumbnailUrl == null ? "" : thumbnailUrl;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public ZegoSize getOrgSize() {
        return orgSize;
    }

    public ZegoSize getPageSize() {
        return pageSize;
    }

    public int getPageType() {
        return pageType;
    }

    public ZegoDocsVirtualPageInfo[] getVirtualPages() {
        return virtualPages;
    }

    public String getNotes() {
        return notes;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String toString() {
        // Leaves out pageType, the virtual pages, the notes and the thumbnail.
        return "ZegoDocsPageInfo(pageNumber=" + pageNumber + ", orgSize=" + orgSize + ", pageSize=" + pageSize + ")";
    }
}
