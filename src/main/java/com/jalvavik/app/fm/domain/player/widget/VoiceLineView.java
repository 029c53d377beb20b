/*
 * Draws a row of seventeen vertical bars as a level meter, lighting the first bars in one resource
 * color and the rest in another. setPaintColor stores how many bars to light and requests a
 * redraw. onDraw then asks getPaintColor for each bar index in turn, and that method recolors one
 * shared Paint. Bar top, width and bottom are set in onSizeChanged, so the bars get their height
 * only after layout.
 */
package com.jalvavik.app.fm.domain.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.app.fm.R;

/**
 * 音频频谱view
 */
public class VoiceLineView extends View {

    private Paint mPaint;
    private float mLineHeight, mLineWidth, mBottom;
    /**
     * Count of lit bars; the starting value of -1 lights none, since bar indexes start at 1.
     */
    private int num = -1;

    public VoiceLineView(Context context) {
        super(context);
        init();
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.color_d8d8d8));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bottom edge of every bar, taken as the measured height minus the vertical padding.
        mBottom = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Every bar starts 30 px below the top, and each bar and each gap is sized from
        // mLineWidth, which is 10 px.
        mLineHeight = 30;
        mLineWidth = 10f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置宽高 数据绘制区域
        setMeasuredDimension(490, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bar k spans x from 3(k−1)·w to (3(k−1)+1)·w, so each bar is w wide with a 2w gap after
        // it; with w = 10, bar 2 covers 30 to 40.
        canvas.drawRect(0, mLineHeight, mLineWidth, mBottom, getPaintColor(1));
        canvas.drawRect(mLineWidth * 3, mLineHeight, mLineWidth * 4, mBottom, getPaintColor(2));
        canvas.drawRect(mLineWidth * 6, mLineHeight, mLineWidth * 7, mBottom, getPaintColor(3));
        canvas.drawRect(mLineWidth * 9, mLineHeight, mLineWidth * 10, mBottom, getPaintColor(4));
        canvas.drawRect(mLineWidth * 12, mLineHeight, mLineWidth * 13, mBottom, getPaintColor(5));
        canvas.drawRect(mLineWidth * 15, mLineHeight, mLineWidth * 16, mBottom, getPaintColor(6));
        canvas.drawRect(mLineWidth * 18, mLineHeight, mLineWidth * 19, mBottom, getPaintColor(7));
        canvas.drawRect(mLineWidth * 21, mLineHeight, mLineWidth * 22, mBottom, getPaintColor(8));
        canvas.drawRect(mLineWidth * 24, mLineHeight, mLineWidth * 25, mBottom, getPaintColor(9));
        canvas.drawRect(mLineWidth * 27, mLineHeight, mLineWidth * 28, mBottom, getPaintColor(10));
        canvas.drawRect(mLineWidth * 30, mLineHeight, mLineWidth * 31, mBottom, getPaintColor(11));
        canvas.drawRect(mLineWidth * 33, mLineHeight, mLineWidth * 34, mBottom, getPaintColor(12));
        canvas.drawRect(mLineWidth * 36, mLineHeight, mLineWidth * 37, mBottom, getPaintColor(13));
        canvas.drawRect(mLineWidth * 39, mLineHeight, mLineWidth * 40, mBottom, getPaintColor(14));
        canvas.drawRect(mLineWidth * 42, mLineHeight, mLineWidth * 43, mBottom, getPaintColor(15));
        canvas.drawRect(mLineWidth * 45, mLineHeight, mLineWidth * 46, mBottom, getPaintColor(16));
        canvas.drawRect(mLineWidth * 48, mLineHeight, mLineWidth * 49, mBottom, getPaintColor(17));
    }

    /**
     * Lights bars 1 through num; for example, 5 lights the first five, and any value of 17 or more
     * lights all of them.
     */
    public void setPaintColor(int num) {
        this.num = num;
        invalidate();
    }

    /**
     * Recolors the single shared Paint and returns it. Each drawRect reads the color at the moment
     * it is called, so setting the color right before every bar is enough.
     */
    private Paint getPaintColor(int i) {
        if (num >= i) {
            mPaint.setColor(getResources().getColor(R.color.color_d8b16a));
        } else {
            mPaint.setColor(getResources().getColor(R.color.color_d8d8d8));
        }
        return mPaint;
    }
}
