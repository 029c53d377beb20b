/*
 * Supplies a rounded outline for clipping, either from a fixed rectangle or from the view's
 * current bounds.
 */
package com.jalvavik.app.fm.widget.floatvideo.style;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角矩形轮廓。配合 View.setClipToOutline(true) 把控件（例如悬浮窗里的播放器）裁成圆角。
 * rect 为 null 时轮廓取整个控件的范围，否则取给定的矩形。
 */
public class ViewRoundRectOutlineProvider extends ViewOutlineProvider {

    private final float mRadius;
    private final Rect mRect;

    public ViewRoundRectOutlineProvider(float radius, Rect rect) {
        this.mRadius = radius;
        // Copied, so later changes to the caller's Rect do not move the outline.
        this.mRect = rect == null ? null : new Rect(rect);
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Built from the current size on each call, so the outline follows resizing.
        Rect rect = mRect != null ? mRect : new Rect(0, 0, view.getWidth(), view.getHeight());
        outline.setRoundRect(rect, mRadius);
    }
}
