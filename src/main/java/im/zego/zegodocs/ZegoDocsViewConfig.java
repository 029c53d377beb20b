/*
 * Holds the values the document service is initialised with: the app ID and sign, three folders
 * and the test-environment switch. Every string setter turns null into an empty string, so the
 * getters never return null. An empty value is stored exactly as given and is not rejected here.
 * toString prints every field except the sign.
 */
package im.zego.zegodocs;

/**
 * 文档服务初始化配置
 */
public class ZegoDocsViewConfig {

    /**
     * 申请到的 appID 与 appSign，appSign 为十六进制字符串
     */
    private long appID;
    private String appSign = "";
    /**
     * 文档数据、缓存和日志目录，三个都必须设置
     */
    private String dataFolder = "";
    private String cacheFolder = "";
    private String logFolder = "";
    /**
     * 是否使用测试环境
     */
    private boolean isTestEnv;

    public long getAppID() {
        return appID;
    }

    public void setAppID(long appID) {
        this.appID = appID;
    }

    public String getAppSign() {
        return appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign == null ? "" : appSign;
    }

    public String getDataFolder() {
        return dataFolder;
    }

    public void setDataFolder(String dataFolder) {
        this.dataFolder = dataFolder == null ? "" : dataFolder;
    }

    public String getCacheFolder() {
        return cacheFolder;
    }

    public void setCacheFolder(String cacheFolder) {
        this.cacheFolder = cacheFolder == null ? "" : cacheFolder;
    }

    public String getLogFolder() {
        return logFolder;
    }

    public void setLogFolder(String logFolder) {
        this.logFolder = logFolder == null ? "" : logFolder;
    }

    public boolean isTestEnv() {
        return isTestEnv;
    }

    public void setTestEnv(boolean testEnv) {
        isTestEnv = testEnv;
    }

    @Override
    public String toString() {
        // appSign 不写进日志
        return "ZegoDocsViewConfig(appID=" + appID + ", dataFolder=" + dataFolder + ", cacheFolder=" + cacheFolder
                + ", logFolder=" + logFolder + ", isTestEnv=" + isTestEnv + ")";
    }
}
