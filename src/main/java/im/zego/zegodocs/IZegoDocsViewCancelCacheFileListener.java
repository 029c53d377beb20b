package im.zego.zegodocs;

/**
 * 取消缓存文件回调监听接口
 */
public interface IZegoDocsViewCancelCacheFileListener {
    /**
     * 取消缓存文件回调
     *
     * @param requestSeq 序列号
     */
    void onCancelCacheFile(int requestSeq);
}
