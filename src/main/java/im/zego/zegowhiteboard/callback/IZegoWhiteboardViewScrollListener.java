/*
 * Listener that receives a whiteboard view's scroll position as horizontal and vertical fractions
 * of its content size.
 */
package im.zego.zegowhiteboard.callback;

/**
 * 白板滚动回调
 * <p> Scroll position of a whiteboard view, as fractions of its content size.
 */
public interface IZegoWhiteboardViewScrollListener {

    void onScroll(float horizontalPercent, float verticalPercent);
}
