package im.zego.zegodocs;

/**
 * 加载文件回调
 */
public interface IZegoDocsViewLoadListener {

    /**
     * @param errorCode 0 表示加载成功，其余见 ZegoDocsViewConstants
     */
    void onLoadFile(int errorCode);
}
