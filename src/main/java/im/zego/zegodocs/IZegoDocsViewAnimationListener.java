/*
 * A single callback that hands out the animation data played in a dynamic document page.
 */
package im.zego.zegodocs;

/**
 * 动态文档动画回调：页面里播放了一段动画，animationInfo 为动画数据（JSON），可以同步给白板让其他人播放。
 */
public interface IZegoDocsViewAnimationListener {

    void onPlayAnimation(String animationInfo);
}
