/*
 * Exposes a single process-wide manager that forwards setup, configuration, cache and upload calls
 * to one ZegoDocsViewManagerImpl. The private constructor means InstanceHolder creates the only
 * instance, and that class is initialised on first getInstance call; Java's class-initialisation
 * rules make the creation happen once even with concurrent callers. Results reach callers through
 * return values or the listeners passed in.
 */
package im.zego.zegodocs;

public class ZegoDocsViewManager implements IZegoDocsViewManager {

    /**
     * Package-visible and created with the singleton, so all forwarded calls share one
     * implementation instance.
     */
    ZegoDocsViewManagerImpl mZegoDocsViewManagerImpl = new ZegoDocsViewManagerImpl();

    private static final class InstanceHolder {
        private static final ZegoDocsViewManager INSTANCE = new ZegoDocsViewManager();
    }

    private ZegoDocsViewManager() {}

    public static ZegoDocsViewManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void init(ZegoDocsViewConfig config, IZegoDocsViewInitListener initListener) {
        mZegoDocsViewManagerImpl.init(config, initListener);
    }

    @Override
    public void uninit() {
        mZegoDocsViewManagerImpl.uninit();
    }

    @Override
    public String getVersion() {
        return mZegoDocsViewManagerImpl.getVersion();
    }

    @Override
    public boolean setCustomizedConfig(String key, String value) {
        return mZegoDocsViewManagerImpl.setCustomizedConfig(key, value);
    }
    @Override
    public String getCustomizedConfig(String key) {
        return mZegoDocsViewManagerImpl.getCustomizedConfig(key);
    }
    @Override
    public long calculateCacheSize() {
        return mZegoDocsViewManagerImpl.calculateCacheSize();
    }
    @Override
    public void clearCacheFolder() {
        mZegoDocsViewManagerImpl.clearCacheFolder();
    }

    @Override
    public void uploadFile(String filePath, int requestSeq, IZegoDocsViewUploadListener uploadListener) {
        mZegoDocsViewManagerImpl.uploadFile(filePath, requestSeq, uploadListener);
    }
}
