/*
 * Callback carrying a load result: the file type in status, the file name in message, and one
 * sub-file per sheet for spreadsheets or a single sub-file otherwise.
 */
package im.zego.zegodocs.sdk.callback;

import im.zego.zegodocs.sdk.model.ZegoDocsSubFile;

/**
 * 加载文件的结果：status 为文件类型（ZegoDocsViewConstants.ZegoDocsViewFileType*），message 为文件名，files 为各子文件（表格的每个 sheet 一个，其余文件一个）
 */
public interface IZegoDocsLoadCallback {

    void onLoad(int seq, int errorCode, int status, String message, ZegoDocsSubFile[] files);
}
