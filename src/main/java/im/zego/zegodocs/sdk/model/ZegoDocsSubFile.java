/*
 * Immutable sub-file of a loaded document, either one spreadsheet sheet or a whole ordinary file,
 * with its name, an optional dynamic-PPT page URL and its page list.
 */
package im.zego.zegodocs.sdk.model;

import java.util.Arrays;

/**
 * 子文件：表格的一个 sheet，或整个普通文件
 */
public class ZegoDocsSubFile {

    private final String name;
    /**
     * 动态 PPT 的页面地址，其余文件为空
     */
    private final String url;
    private final ZegoDocsPageInfo[] pageInfos;

    public ZegoDocsSubFile(String name, String url, ZegoDocsPageInfo[] pageInfos) {
        // A null name becomes an empty string; url is kept as passed and may be null.
        this.name = name == null ? "" : name;
        this.url = url;
        this.pageInfos = pageInfos;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public ZegoDocsPageInfo[] getPageInfos() {
        return pageInfos;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each page through its own toString and prints "null" for a null
        // array.
        return "ZegoDocsSubFile(name=" + name + ", url=" + url + ", pageInfos=" + Arrays.toString(pageInfos) + ")";
    }
}
