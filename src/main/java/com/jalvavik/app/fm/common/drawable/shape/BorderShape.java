/*
 * Draws a border whose four sides each have their own thickness, taken from a RectF whose left,
 * top, right and bottom hold widths rather than coordinates. An all-zero border leaves mBorder
 * null, and draw then paints nothing. Without dash settings each side is a filled rectangle along
 * its edge; with a positive dash width and gap each side is a dashed stroke drawn through one
 * reused Path. In the dashed case the caller's Paint is changed: its style, path effect and stroke
 * width.
 */
package com.jalvavik.app.fm.common.drawable.shape;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * 自绘边框形状
 */
public class BorderShape extends Shape {
    /** 四周边框 */
    private RectF mBorder = null;
    /** 绘制边框路径效果 */
    private DashPathEffect mPathEffect = null;
    /** 绘制边框路径 */
    private Path mPath = null;

    /**
     * @param border   四周边框宽度
     * @param dshWidth 虚线宽度
     * @param dshGap   虚线间隙
     */
    public BorderShape(RectF border, float dshWidth, float dshGap) {
        if (border.left != 0 || border.top != 0 || border.right != 0 || border.bottom != 0) {
            // Stores the caller's RectF itself, so later changes to it alter the border, whereas
            // setBorder copies. An all-zero border here also skips the dash setup, so a later
            // setBorder draws solid sides.
            mBorder = border;
            if (dshWidth > 0 && dshGap > 0) {
                mPathEffect = new DashPathEffect(new float[]{dshWidth, dshGap}, 0);
                mPath = new Path();
            }
        }
    }

    /**
     * @param border 四周边框宽度
     */
    public BorderShape(RectF border) {
        this(border, 0, 0);
    }

    public void setBorder(RectF border) {
        if (border.left == 0 && border.top == 0 && border.right == 0 && border.bottom == 0) {
            mBorder = null;
        } else {
            if (mBorder == null) {
                mBorder = new RectF(border);
            } else {
                mBorder.set(border);
            }
        }
    }

    /**
     * Copies the border into the given RectF and returns it; with no border or a null argument it
     * is returned unchanged.
     */
    public RectF getBorder(RectF border) {
        if (mBorder != null && border != null) {
            border.set(mBorder);
        }
        return border;
    }

    private void initPath(float startX, float startY, float stopX, float stopY) {
        mPath.reset();
        mPath.moveTo(startX, startY);
        mPath.lineTo(stopX, stopY);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (mBorder == null) return;

        float w = getWidth(), h = getHeight();
        // Solid mode fills one rectangle per positive side with the paint as given; adjacent sides
        // overlap at the corners.
        if (mPathEffect == null) {
            if (mBorder.left > 0)
                canvas.drawRect(0, 0, mBorder.left, h, paint);
            if (mBorder.top > 0)
                canvas.drawRect(0, 0, w, mBorder.top, paint);
            if (mBorder.right > 0)
                canvas.drawRect(w - mBorder.right, 0, w, h, paint);
            if (mBorder.bottom > 0)
                canvas.drawRect(0, h - mBorder.bottom, w, h, paint);
        } else {
            // The paint is reconfigured only when it lacks this dash effect, and it keeps the
            // STROKE style and effect after drawing.
            if (paint.getPathEffect() != mPathEffect) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(mPathEffect);
            }
            if (mBorder.left > 0) {
                paint.setStrokeWidth(mBorder.left);
                // A stroke is centred on its path, so the line sits at half the width: a left
                // width of 4 puts it at x = 2, covering 0 to 4.
                initPath(mBorder.left / 2, 0, mBorder.left / 2, h);
                canvas.drawPath(mPath, paint);
            }
            if (mBorder.top > 0) {
                paint.setStrokeWidth(mBorder.top);
                initPath(0, mBorder.top / 2, w, mBorder.top / 2);
                canvas.drawPath(mPath, paint);
            }
            if (mBorder.right > 0) {
                paint.setStrokeWidth(mBorder.right);
                initPath(w - mBorder.right / 2, 0, w - mBorder.right / 2, h);
                canvas.drawPath(mPath, paint);
            }
            if (mBorder.bottom > 0) {
                paint.setStrokeWidth(mBorder.bottom);
                initPath(0, h - mBorder.bottom / 2, w, h - mBorder.bottom / 2);
                canvas.drawPath(mPath, paint);
            }
        }
    }
}
