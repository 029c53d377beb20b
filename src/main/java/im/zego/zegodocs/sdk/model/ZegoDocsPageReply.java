/*
 * Result of one virtual page image request, holding either raw image bytes or a file path, plus
 * the image size. The data length is captured in the constructor, so getImageDataLength still
 * reports the original length after setImageData has cleared the array.
 */
package im.zego.zegodocs.sdk.model;

import im.zego.zegodocs.sdk.ZegoSize;

/**
 * 页面图片请求的结果：图片数据（imageData）或图片文件（imagePath）二选一，由回调里的 source 说明是哪种
 */
public class ZegoDocsPageReply {

    private final int virtualPageNumber;
    /**
     * Not final, so the bytes can be released after use while the reply object lives on.
     */
    private byte[] imageData;
    private final int imageDataLength;
    private final String imagePath;
    private final ZegoSize imageSize;

    public ZegoDocsPageReply(int virtualPageNumber, byte[] imageData, String imagePath, ZegoSize imageSize) {
        this.virtualPageNumber = virtualPageNumber;
        this.imageData = imageData;
        // A null array counts as length 0.
        this.imageDataLength = imageData == null ? 0 : imageData.length;
        this.imagePath = imagePath;
        this.imageSize = imageSize;
    }

    public int getVirtualPageNumber() {
        return virtualPageNumber;
    }

    public byte[] getImageData() {
        return imageData;
    }

    /**
     * 用完后置空，免得回复对象继续占着图片数据
     */
    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public int getImageDataLength() {
        return imageDataLength;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ZegoSize getImageSize() {
        return imageSize;
    }
}
