package com.jalvavik.app.fm.down.upload;

/**
 * <p>文件描述：上传任务<p>
 */
public class UploadTask {
}
