/*
 * Draws a ring-shaped progress indicator with values from 0 to 100. setProgress clamps the value
 * and asks for a redraw from any thread. onDraw fits a circle inside the padded area and draws a
 * full background ring, then a round-capped arc for the progress on top of it. The stroke width
 * and the default size come from display density.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放条上的圆环进度：灰色底环上从 12 点方向顺时针画出 0~100 的播放进度。
 */
public class PlayerCircleProgressBar extends View {

    private static final int MAX = 100;
    private static final int RING_COLOR = Color.parseColor("#E5E5E5");
    private static final int PROGRESS_COLOR = Color.parseColor("#D8B16A");

    private int mProgress;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mDefaultSize;

    public PlayerCircleProgressBar(Context context) {
        this(context, null);
    }

    public PlayerCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        float stroke = 2f * density;
        // 36dp rounded to the nearest pixel, used as both preferred width and preferred height.
        // Example: density 2 gives 72.
        mDefaultSize = (int) (36 * density + 0.5f);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(RING_COLOR);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        // Round caps extend each end of the arc by half the stroke, so even a small progress value
        // shows a visible dot.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(PROGRESS_COLOR);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * @param progress 0~100，超出范围的值按边界处理；可以在非主线程调用
     */
    public void setProgress(int progress) {
        int value = Math.max(0, Math.min(MAX, progress));
        // An unchanged value returns early and skips a needless redraw.
        if (value == mProgress) {
            return;
        }
        mProgress = value;
        // invalidate may only be called on the UI thread, so calls from other threads go through
        // postInvalidate instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec), resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centered on the oval's edge, so the stroke width is subtracted to keep it
        // inside the view. Example: 72 px with a 4 px stroke gives a 68 px diameter.
        float diameter = Math.min(width, height) - stroke;
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mOval.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        if (mProgress > 0) {
            // -90 degrees starts the arc at twelve o'clock. The sweep is 360 * progress / 100, so
            // progress 25 sweeps 90 degrees and ends at three o'clock.
            canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
        }
    }
}
