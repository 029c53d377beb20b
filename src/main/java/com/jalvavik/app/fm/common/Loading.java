/*
 * Draws a faint full ring with a white arc that spins around it and keeps growing and shrinking,
 * driven by one endlessly repeating animator whose value is stored in progress. The stopped flag
 * records an explicit stop(). Attach and visibility changes restart the animation only while that
 * flag is clear, so a stopped view stays still until start() is called again.
 */
package com.jalvavik.app.fm.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalvavik.app.fm.common.drawable.Animatable;

/**
 * 加载中的转圈动画：一段圆弧绕圆心匀速旋转，弧长在短和长之间往复变化。
 * 可见并附加到窗口时自动开始，stop() 后停止。
 */
public class Loading extends View implements Animatable {

    private static final int DEFAULT_SIZE_DP = 40;
    private static final int DEFAULT_STROKE_DP = 3;
    /**
     * 旋转一圈的时间。
     */
    private static final long ROTATE_DURATION = 1000;
    private static final float MIN_SWEEP = 20f;
    private static final float MAX_SWEEP = 280f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Runs from 0 to 1 over two turns, and each update triggers a redraw.
     */
    private final ValueAnimator animator;
    private float progress;
    /**
     * Set by stop() and cleared by start(). While it is set, onDraw draws only the background
     * ring.
     */
    private boolean stopped;

    public Loading(Context context) {
        this(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float stroke = DEFAULT_STROKE_DP * density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ROTATE_DURATION * 2);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    public void start() {
        stopped = false;
        // Calling start() again while the animator is already started does not restart it from 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        stopped = true;
        animator.cancel();
        // Redraws right away so the arc disappears and only the ring remains.
        invalidate();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without this check, a view that was stopped would start spinning again after it is
        // detached and attached.
        if (!stopped && getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops update callbacks from invalidating a view that is no longer in a
        // window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This can be called before the constructor has assigned animator, so it may still be null
        // here.
        if (animator == null) {
            return;
        }
        if (visibility != VISIBLE) {
            animator.cancel();
        } else if (!stopped && isAttachedToWindow()) {
            start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always measures to 40dp plus padding, rounded. At density 2.75 that is 110px, and
        // resolveSize may cut it down to what the parent allows.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The oval is inset by half the stroke width on each side, so the stroke stays inside the
        // square. For a 120px square with a 9px stroke, the oval spans 4.5 to 115.5.
        float half = arcPaint.getStrokeWidth() / 2f;
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2f + half;
        float top = getPaddingTop() + (height - size) / 2f + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(oval, backgroundPaint);
        if (stopped) {
            return;
        }
        // 两圈为一个周期：前一圈弧变长，后一圈弧变短
        float rotation = progress * 720f;
        // phase rises from 0 to 1 during the first half of the cycle and falls back to 0 during
        // the second. At progress 0.25 the phase is 0.5, so the sweep is 20 + 260 × 0.5 = 150
        // degrees. At 0.5 it is the full 280.
        float phase = progress < 0.5f ? progress * 2f : (1f - progress) * 2f;
        float sweep = MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * phase;
        // Subtracting 90 degrees makes rotation 0 start at the top of the circle instead of the
        // right.
        canvas.drawArc(oval, rotation - 90f, sweep, false, arcPaint);
    }
}
