package im.zego.zegodocs;

import java.util.HashMap;

/**
 * 缓存文件回调监听接口
 */
public interface IZegoDocsViewCacheListener {
    /**
     * 缓存文件状态回调接口
     *
     * @param stateCode 缓存文件的状态
     * @param errorCode 错误码
     * @param cacheInfo 额外信息
     */
    void onCacheFile(int stateCode, int errorCode, HashMap<String, Object> cacheInfo);
}
