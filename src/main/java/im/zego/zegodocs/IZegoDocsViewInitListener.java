package im.zego.zegodocs;

/**
 * 初始化回调
 */
public interface IZegoDocsViewInitListener {

    /**
     * @param errorCode 0 表示成功，其余见 ZegoDocsViewConstants
     */
    void onInit(int errorCode);
}
