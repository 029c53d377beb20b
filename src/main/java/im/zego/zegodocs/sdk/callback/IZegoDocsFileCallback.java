/*
 * Callback telling whoever holds a loaded file that the file's cache was reset, so the file's
 * pages must be reloaded.
 */
package im.zego.zegodocs.sdk.callback;

/**
 * 已加载文件的变化：文件的缓存被重置（缓存目录被清空或更换）后通知，持有该文件的视图应重新加载页面
 */
public interface IZegoDocsFileCallback {

    void onFileCacheReset(String fileID);
}
