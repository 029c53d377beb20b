/*
 * Callback fired once when caching a file finishes, carrying the request sequence number and an
 * error code.
 */
package im.zego.zegodocs.sdk.callback;

/**
 * 缓存文件完成
 */
public interface IZegoDocsDownloadCacheCallback {

    void onDownloadCache(int seq, int errorCode);
}
