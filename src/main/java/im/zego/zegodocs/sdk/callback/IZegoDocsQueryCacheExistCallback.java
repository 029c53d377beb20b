/*
 * Callback saying whether a file is already cached, together with the request sequence number and
 * error code.
 */
package im.zego.zegodocs.sdk.callback;

/**
 * 查询文件是否已缓存的结果
 */
public interface IZegoDocsQueryCacheExistCallback {

    void onQueryCacheExist(int seq, int errorCode, boolean isExist);
}
