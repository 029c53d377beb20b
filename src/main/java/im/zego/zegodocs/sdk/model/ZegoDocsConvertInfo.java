/*
 * Immutable pair of a conversion status code and the file ID that becomes usable once the status
 * reaches 16; both values are fixed by the constructor.
 */
package im.zego.zegodocs.sdk.model;

/**
 * 文件转换状态
 */
public class ZegoDocsConvertInfo {

    /**
     * 转换状态：1 排队、2 转换中、4 上传转换结果、8 即将完成、16 完成，其余为转换失败的原因码
     */
    private final int status;
    /**
     * 转换完成后可用于加载的文件 ID，之前为 null
     */
    private final String fileID;

    public ZegoDocsConvertInfo(int status, String fileID) {
        this.status = status;
        this.fileID = fileID;
    }

    public int getStatus() {
        return status;
    }

    public String getFileID() {
        return fileID;
    }
}
