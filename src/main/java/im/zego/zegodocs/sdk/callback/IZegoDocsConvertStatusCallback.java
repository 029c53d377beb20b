/*
 * Callback for a file's conversion progress after upload; a status of 16 in the info model means
 * the conversion is done and the file ID can be loaded.
 */
package im.zego.zegodocs.sdk.callback;

import im.zego.zegodocs.sdk.model.ZegoDocsConvertInfo;

/**
 * 上传后的转换状态：infoModel.status 为 16 时转换完成，infoModel.fileID 为可加载的文件 ID
 */
public interface IZegoDocsConvertStatusCallback {

    void onConvertStatus(int seq, int errorCode, ZegoDocsConvertInfo infoModel);
}
