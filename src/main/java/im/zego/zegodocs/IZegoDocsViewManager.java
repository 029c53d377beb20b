package im.zego.zegodocs;

/**
 * Contract for the process-wide document manager, implemented by the ZegoDocsViewManager
 * singleton. The init result arrives through the listener rather than as a return value.
 */
interface IZegoDocsViewManager {
    /**
     * 初始化配置 ZegoDocsViewManager
     *
     * @param config 初始化信息
     * @param initListener 初始化回调监听对象
     */
    void init(ZegoDocsViewConfig config, IZegoDocsViewInitListener initListener);

    /**
     * 反初始化
     */
    void uninit();

    /**
     * 获取 SDK 版本
     *
     * @return 版本号
     */
    String getVersion();

    /**
     * 配置定制信息
     *
     * @param key   配置属性
     * @param value 配置值
     * @return 是否成功
     */
    boolean setCustomizedConfig(String key, String value);

    /**
     * 获取定制信息
     *
     * @param key 属性名
     * @return 配置值
     */
    String getCustomizedConfig(String key);

    /**
     * 计算缓存文件大小
     *
     * @return 缓存文件大小
     */
    long calculateCacheSize();

    /**
     * 清空缓存文件夹
     */
    void clearCacheFolder();

    /**
     * 上传文档
     *
     * @param filePath       文件路径
     * @param requestSeq     外部传入序列，作为上传文件回调接口的参数。
     * @param uploadListener 上传文档回调监听对象
     */
    void uploadFile(String filePath, int requestSeq, IZegoDocsViewUploadListener uploadListener);

}
