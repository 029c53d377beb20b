/*
 * Callback reporting upload progress for one file; the progress percentage only means something
 * when errorCode is 0.
 */
package im.zego.zegodocs.sdk.callback;

import im.zego.zegodocs.sdk.model.ZegoProgress;

/**
 * 上传进度：errorCode 为 0 时 progress 带上传百分比，fileID 为正在上传的文件
 */
public interface IZegoDocsUploadingCallback {

    void onUploading(int seq, int errorCode, String fileID, ZegoProgress progress);
}
