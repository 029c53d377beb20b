package im.zego.zegodocs;

/**
 * 文档视图回调
 */
public interface IZegoDocsViewListener {

    /**
     * 文档被滚动
     *
     * @param isScrollFinish 滚动是否已经停止
     */
    void onScroll(boolean isScrollFinish);
}
