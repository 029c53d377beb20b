/*
 * A single method that reports the outcome of an upload cancellation by seq and code.
 */
package im.zego.zegodocs.sdk.callback;

/**
 * 取消上传的结果，code 为 0 表示已取消
 */
public interface IZegoDocsCancelUploadCallback {

    void onCancelUpload(int seq, int code);
}
