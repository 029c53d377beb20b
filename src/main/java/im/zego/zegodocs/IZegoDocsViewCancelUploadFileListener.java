package im.zego.zegodocs;

/**
 * 取消上传文件回调监听接口
 *
 */
public interface IZegoDocsViewCancelUploadFileListener {
    /**
     * 取消上传文件回调监听接口
     *
     * @param requestSeq 序列号
     */
    void onCancelUploadFile(int requestSeq);
}
