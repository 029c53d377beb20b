/*
 * Holds the values FloatWindow reads when it builds its WindowManager.LayoutParams and chooses
 * between the default and caller-supplied animations. Unset fields keep Java defaults, so a bare
 * instance means position 0,0, wrap-content size and no default animation.
 */
package com.jalvavik.app.fm.widget.floatvideo;

/**
 * 悬浮窗的参数：窗口类型、初始位置（px，相对屏幕左上角）、宽高（px，0 表示按内容自适应）、
 * 以及显示 / 关闭时是否使用默认的淡入缩放动画。各 set 方法返回自身，可以链式调用。
 */
public class FloatWindowParams {

    /**
     * These fields are package-private and read directly by FloatWindow in the same package.
     */
    int windowType;
    int x;
    int y;
    int width;
    int height;
    boolean defaultAnimation;

    public FloatWindowParams setWindowType(int windowType) {
        this.windowType = windowType;
        return this;
    }

    public FloatWindowParams setX(int x) {
        this.x = x;
        return this;
    }

    public FloatWindowParams setY(int y) {
        this.y = y;
        return this;
    }

    public FloatWindowParams setWidth(int width) {
        this.width = width;
        return this;
    }

    public FloatWindowParams setHeight(int height) {
        this.height = height;
        return this;
    }

    public FloatWindowParams setDefaultAnimation(boolean defaultAnimation) {
        this.defaultAnimation = defaultAnimation;
        return this;
    }
}
