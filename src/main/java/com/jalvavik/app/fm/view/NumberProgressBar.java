/*
 * Draws a horizontal progress bar with the percentage label riding at the end of the filled part.
 * setMax and setProgress clamp the values and request a redraw. onDraw splits the padded width
 * into the filled line, the label with a gap on each side, and the remaining unfilled line. Sizes
 * are converted from dp and sp once, in the constructor.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的横向进度条：左边是已完成的主题色进度，中间是“45%”这样的百分比文字，右边是未完成的浅灰色部分。
 */
public class NumberProgressBar extends View {

    private static final int REACHED_COLOR = Color.parseColor("#D8B16A");
    private static final int UNREACHED_COLOR = Color.parseColor("#E5E5E5");

    /**
     * Never zero or negative, because setMax ignores values of 0 or less. The divisions in
     * progressText and onDraw therefore never divide by zero.
     */
    private int mMax = 100;
    private int mProgress = 0;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private final float mReachedHeight;
    private final float mUnreachedHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        mReachedHeight = 2f * density;
        mUnreachedHeight = 1.5f * density;
        mTextOffset = 3f * density;
        mReachedPaint.setColor(REACHED_COLOR);
        mUnreachedPaint.setColor(UNREACHED_COLOR);
        mTextPaint.setColor(REACHED_COLOR);
        mTextPaint.setTextSize(10f * scaledDensity);
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            // Lowering the max pulls the current progress down with it, so progress never exceeds
            // max.
            if (mProgress > mMax) {
                mProgress = mMax;
            }
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamps into 0..mMax. For example, -5 becomes 0, and 150 with max 100 becomes 100.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    private String progressText() {
        // Multiplying in long prevents int overflow before the division. Integer division
        // truncates: 45 of max 200 gives 4500 / 200 = 22%.
        return (int) ((long) mProgress * 100 / mMax) + "%";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // Height fits whichever is taller, the text or the thicker line, plus vertical padding.
        int desiredHeight = Math.max(textHeight, (int) Math.ceil(Math.max(mReachedHeight, mUnreachedHeight)))
                + getPaddingTop() + getPaddingBottom();
        // The preferred width is four times the width of the widest label "100%", plus padding.
        // resolveSize lets the parent's measure spec override it.
        int desiredWidth = (int) mTextPaint.measureText("100%") * 4 + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float width = right - left;
        if (width <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        String text = progressText();
        float textWidth = mTextPaint.measureText(text);

        // Only the width left after the label and its two gaps is scaled by progress. Example:
        // width 300, label 30, gap 6 leaves 258; at 50/100 the fill ends at left + 129.
        float reachedEnd = left + (width - textWidth - mTextOffset * 2) * mProgress / mMax;
        if (mProgress > 0 && reachedEnd > left) {
            mRect.set(left, centerY - mReachedHeight / 2f, reachedEnd, centerY + mReachedHeight / 2f);
            canvas.drawRect(mRect, mReachedPaint);
        }
        // At zero progress the label sits at the left edge with no leading gap.
        float textStart = mProgress > 0 ? reachedEnd + mTextOffset : left;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifts the baseline by half of ascent + descent so the glyphs are centered vertically on
        // centerY.
        float baseline = centerY - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, textStart, baseline, mTextPaint);

        float unreachedStart = textStart + textWidth + mTextOffset;
        // At 100% the start lands exactly on right (left + 258 + 6 + 30 + 6 in the example above),
        // so no unfilled line is drawn.
        if (unreachedStart < right) {
            mRect.set(unreachedStart, centerY - mUnreachedHeight / 2f, right, centerY + mUnreachedHeight / 2f);
            canvas.drawRect(mRect, mUnreachedPaint);
        }
    }
}
