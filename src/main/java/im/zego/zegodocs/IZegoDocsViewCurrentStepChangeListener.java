package im.zego.zegodocs;

/**
 * 动态文档步数变化回调
 */
public interface IZegoDocsViewCurrentStepChangeListener {

    /**
     * 当前页或当前步变化
     */
    void onChanged();

    /**
     * 用户点击页面触发的步数变化
     */
    void onStepChangeForClick();
}
