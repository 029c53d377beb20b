/*
 * Callback carrying the init result, matched to its call by the sequence number that the call
 * returned.
 */
package im.zego.zegodocs.sdk.callback;

/**
 * 文档服务初始化结果，seq 为 init 调用返回的请求序号
 */
public interface IZegoDocsInitCallback {

    void onInit(int seq, int errorCode);
}
