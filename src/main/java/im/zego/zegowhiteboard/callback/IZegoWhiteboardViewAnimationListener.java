/*
 * Listener that receives animation info strings to play on a dynamic document.
 */
package im.zego.zegowhiteboard.callback;

/**
 * 白板动画回调：收到需要在动态文档上播放的动画信息
 * <p> Animation info to be played on a dynamic document.
 */
public interface IZegoWhiteboardViewAnimationListener {

    void onPlayAnimation(String animationInfo);
}
