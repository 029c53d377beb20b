/*
 * Callback reporting cache download progress for one request, with the percentage carried in a
 * ZegoProgress.
 */
package im.zego.zegodocs.sdk.callback;

import im.zego.zegodocs.sdk.model.ZegoProgress;

/**
 * 缓存文件的下载进度
 */
public interface IZegoDocsDownloadingCallback {

    void onDownloading(int seq, int errorCode, ZegoProgress progress);
}
