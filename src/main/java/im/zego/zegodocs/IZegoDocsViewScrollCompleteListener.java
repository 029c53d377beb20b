package im.zego.zegodocs;

/**
 * 翻页、滚动完成回调
 */
public interface IZegoDocsViewScrollCompleteListener {

    /**
     * @param result 是否滚动到了目标位置
     */
    void onScrollComplete(boolean result);
}
