/*
 * ImageView that clips its drawing to a rounded rectangle with a separate radius per corner, using
 * the eight-value radii form of Path.addRoundRect. setRadius fills the array and invalidates, and
 * onDraw rebuilds the path on every frame.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 四个角可以分别设置圆角半径的 ImageView，例如只圆上面两个角。半径都为 0 时不裁剪。
 */
public class FreeRoundImageView extends AppCompatImageView {

    /**
     * 依次为 左上、右上、右下、左下 的 x / y 半径，共 8 个值
     */
    private final float[] mRadii = new float[8];
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public FreeRoundImageView(Context context) {
        super(context);
    }

    public FreeRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param topLeft     左上角半径（px）
     * @param topRight    右上角半径（px）
     * @param bottomRight 右下角半径（px）
     * @param bottomLeft  左下角半径（px）
     */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner gets equal x and y radii, and negative values are raised to 0.
        mRadii[0] = mRadii[1] = Math.max(0, topLeft);
        mRadii[2] = mRadii[3] = Math.max(0, topRight);
        mRadii[4] = mRadii[5] = Math.max(0, bottomRight);
        mRadii[6] = mRadii[7] = Math.max(0, bottomLeft);
        invalidate();
    }

    private boolean hasRadius() {
        for (float r : mRadii) {
            if (r > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When all radii are 0, building the path and the save, clip and restore steps are all
        // skipped.
        if (!hasRadius()) {
            super.onDraw(canvas);
            return;
        }
        mPath.reset();
        // The clip covers the full view bounds, padding included, so the corners round the view
        // edge rather than the padded image area.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
