package im.zego.zegodocs;

import java.util.HashMap;

/**
 * 上传文件回调
 */
public interface IZegoDocsViewUploadListener {

    /**
     * @param state     阶段：1 上传中（ZegoDocsViewUploadStateUpload），2 转换中（ZegoDocsViewUploadStateConvert）
     * @param errorCode 0 表示成功
     * @param infoMap   request_seq，上传中带 upload_percent，转换完成带 upload_fileid
     */
    void onUpload(int state, int errorCode, HashMap<String, Object> infoMap);
}
