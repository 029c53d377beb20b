/*
 * Holds one file's ID, name, auth key and type as plain getters and setters; the string setters
 * turn null into an empty string, so the string getters never return null, and no setter checks
 * its value.
 */
package im.zego.zegowhiteboard.model;

/**
 * 白板关联的文件信息
 * <p> The file a whiteboard is laid over. An empty fileID means a plain whiteboard; fileType takes
 * the ZegoDocsViewConstants file types (512 is a dynamic PPT).
 */
public class ZegoFileInfoModel {

    private String fileID = "";
    private String fileName = "";
    private String authKey = "";
    /**
     * Stays 0 until setFileType is called.
     */
    private int fileType;

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID == null ? "" : fileID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName == null ? "" : fileName;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey == null ? "" : authKey;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    @Override
    public String toString() {
        // authKey is left out of the text, so logging this model does not print the key.
        return "ZegoFileInfoModel(fileID=" + fileID + ", fileName=" + fileName + ", fileType=" + fileType + ")";
    }
}
