/*
 * Draws a toggle switch with a rounded track and a sliding circular thumb. A click calls toggle,
 * which calls setChecked. setChecked updates mChecked, starts the thumb animation and notifies the
 * listener once. mThumbFraction is the only value onDraw reads for position and track color, so it
 * is driven by the animator while attached and set directly otherwise. The initial state comes
 * from android:checked in the attribute set.
 */
package com.jalvavik.app.fm.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 开关按钮：点击切换开/关，滑块带过渡动画。状态改变时（点击或 setChecked 改变了状态）回调 OnCheckedChangeListener。
 * 开的时候轨道是主题色、滑块在右边；关的时候轨道是浅灰、滑块在左边。
 * 布局里可以写 android:checked 指定初始状态。
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int CHECKED_COLOR = Color.parseColor("#D8B16A");
    private static final int UNCHECKED_COLOR = Color.parseColor("#E5E5E5");
    private static final int THUMB_COLOR = Color.WHITE;
    /**
     * Length of the thumb slide, in milliseconds.
     */
    private static final long ANIMATION_DURATION = 200;

    private boolean mChecked;
    /**
     * 滑块位置，0 在最左（关），1 在最右（开）
     */
    private float mThumbFraction;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Set while the listener is running, so a setChecked call made from inside the listener does
     * not call it again.
     */
    private boolean mBroadcasting;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrackRect = new RectF();
    private final int mDefaultWidth;
    private final int mDefaultHeight;
    private final float mThumbInset;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mDefaultWidth = (int) (44 * density + 0.5f);
        mDefaultHeight = (int) (24 * density + 0.5f);
        mThumbInset = 2 * density;
        mThumbPaint.setColor(THUMB_COLOR);
        mThumbPaint.setShadowLayer(density, 0, density / 2f, 0x33000000);
        // Renders in software so the thumb's shadow layer is drawn. Hardware rendering on older
        // platforms supports shadow layers only on text.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        if (attrs != null) {
            // Without the attribute, or when built from code, the switch starts off.
            mChecked = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false);
        }
        // Places the thumb at its resting spot for the starting state, without animation.
        mThumbFraction = mChecked ? 1f : 0f;
        setClickable(true);
        setFocusable(true);
        // Goes through super directly. If outside code later calls setOnClickListener, it replaces
        // this listener, and clicks no longer toggle.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state again is a no-op and fires no callback.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // The state is changed before the animation and the callback, so isChecked already returns
        // the new value inside the listener.
        animateThumb(checked ? 1f : 0f);
        // 在回调里再次 setChecked 时不嵌套回调
        if (mBroadcasting) {
            return;
        }
        // A nested call still changes the state and the animation. However, the listener is only
        // told about the outer change, so the final state can differ from the one it was given.
        mBroadcasting = true;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
        }
        mBroadcasting = false;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    private void animateThumb(float target) {
        // Cancels any running slide. The new one starts from the current mThumbFraction, so
        // reversing halfway continues from where the thumb is.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Before attachment or layout there is nothing to animate, so the thumb jumps straight to
        // its target.
        if (!isAttachedToWindow() || getWidth() == 0) {
            mThumbFraction = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mThumbFraction, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mThumbFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Snaps to the resting position because the cancelled animator may have stopped midway.
        mThumbFraction = mChecked ? 1f : 0f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mDefaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Interpolates each ARGB channel linearly. Example: a channel going from 0 to 200 at fraction
     * 0.5 gives 100.
     */
    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // 轨道保持 44:24 左右的比例，放在可用区域中间
        float trackHeight = Math.min(height, width * mDefaultHeight / mDefaultWidth);
        float trackWidth = Math.min(width, trackHeight * mDefaultWidth / mDefaultHeight);
        if (trackWidth <= 0 || trackHeight <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - trackWidth) / 2f;
        float top = getPaddingTop() + (height - trackHeight) / 2f;
        mTrackRect.set(left, top, left + trackWidth, top + trackHeight);
        float radius = trackHeight / 2f;
        mTrackPaint.setColor(blend(UNCHECKED_COLOR, CHECKED_COLOR, mThumbFraction));
        canvas.drawRoundRect(mTrackRect, radius, radius, mTrackPaint);

        // The thumb is inset from the track edge on all sides by mThumbInset.
        float thumbRadius = radius - mThumbInset;
        float minX = left + radius;
        float maxX = left + trackWidth - radius;
        // The thumb center slides between left + radius and right - radius. With a 44 x 24 track,
        // it moves from 12 to 32 px past left.
        float cx = minX + (maxX - minX) * mThumbFraction;
        canvas.drawCircle(cx, top + radius, thumbRadius, mThumbPaint);
    }
}
