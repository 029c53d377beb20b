package im.zego.zegowhiteboard.callback;

/**
 * 白板缩放回调
 * <p> Scale changes of a whiteboard view.
 */
public interface IZegoWhiteboardViewScaleListener {

    /**
     * @param scaleFactor  当前缩放因子  current scale factor
     * @param scaleOffsetX X 方向缩放偏移  scale offset on X
     * @param scaleOffsetY Y 方向缩放偏移  scale offset on Y
     */
    void onScaleChanged(float scaleFactor, float scaleOffsetX, float scaleOffsetY);
}
