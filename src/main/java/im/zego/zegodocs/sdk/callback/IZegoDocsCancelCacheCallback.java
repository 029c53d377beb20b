/*
 * A single method that reports the outcome of a cache cancellation by seq and code.
 */
package im.zego.zegodocs.sdk.callback;

/**
 * 取消缓存的结果，code 为 0 表示已取消
 */
public interface IZegoDocsCancelCacheCallback {

    void onCancelCache(int seq, int code);
}
