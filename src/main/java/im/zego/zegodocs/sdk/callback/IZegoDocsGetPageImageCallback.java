package im.zego.zegodocs.sdk.callback;

import im.zego.zegodocs.sdk.model.ZegoDocsPageReply;

import java.io.IOException;

/**
 * 文档页面图片回调，客户端实现IZegoDocsGetPageImageCallback 获取每页的图片
 */
public interface IZegoDocsGetPageImageCallback {

    /**
     * 返回某一页的图片内容
     * @param fileID 当前文档的fileId
     * @param page 当前页
     * @param width 图片宽
     * @param height 图片高
     * @param pageInfo page状态信息
     * @param obj 当前图片数据
     */
    void onGetPageImage(int fileID, int page, int width, int height, ZegoDocsPageReply pageInfo, Object obj) throws IOException;
}
