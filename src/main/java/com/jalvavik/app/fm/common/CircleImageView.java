/*
 * Draws the image content into an offscreen layer, then erases everything outside the inscribed
 * circle and restores the layer. The optional border is stroked afterwards, on top of the image
 * edge. The circle always uses the padded content area, centred, with the shorter side as its
 * diameter.
 */
package com.jalvavik.app.fm.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片（头像）：图片按 ImageView 的缩放方式绘制后裁成内切圆，可在外圈画描边。
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path maskPath = new Path();
    /**
     * Starts at 0, so no border is drawn until a positive width is set.
     */
    private int borderColor = Color.WHITE;
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_OUT removes destination pixels wherever the mask paint draws.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        borderPaint.setStyle(Paint.Style.STROKE);
        // Applies whenever the scale type is FIT_CENTER at construction, including when it was set
        // explicitly; any other scale type is kept.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            // 头像默认铺满圆形
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setBorderColor(int borderColor) {
        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            invalidate();
        }
    }

    /**
     * 描边宽度（像素），0 为不描边。
     */
    public void setBorderWidth(int borderWidth) {
        if (this.borderWidth != borderWidth) {
            // Negative values are stored as 0. Passing -3 when the width is already 0 still passes
            // the guard but leaves it at 0.
            this.borderWidth = Math.max(0, borderWidth);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example: a 100 by 80 content area gives radius 40, centred in that area.
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;

        bounds.set(0, 0, getWidth(), getHeight());
        // The layer limits the erase to the image pixels, leaving whatever was drawn beneath the
        // view untouched.
        int layer = canvas.saveLayer(bounds, null);
        super.onDraw(canvas);
        // 只保留圆内的像素
        maskPath.reset();
        maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Inverse fill covers everything outside the circle, so only that region is erased.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(layer);

        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // circle. Radius 40 with width 4 is drawn at 38 and covers 36 to 40, over the image
            // edge.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
