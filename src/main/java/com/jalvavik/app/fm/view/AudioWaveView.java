/*
 * Draws an animated bar meter of 60 white bars whose tops are re-randomized on every draw.
 * onMeasure derives the bar width and gap from the measured size. onDraw positions each
 * preallocated RectF and posts a delayed message, and the handler's invalidate triggers the next
 * onDraw, so the bars redraw about every 200 ms for as long as the view keeps drawing.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalvavik.app.fm.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AudioWaveView extends View {
    private Paint paint;
    /**
     * The list size and the width math both use this count, and it must stay above 1 because
     * onMeasure divides by columnCount - 1.
     */
    private int columnCount = 60;
    private List<RectF> mRectFList;
    /**
     * Upper bound on the gap between bars; onMeasure shrinks it for narrow views.
     */
    private final int space = DensityUtil.dip2px(6);
    private Random random;
    private int viewHeight;
    private int viewWidth;
    private int rectWidth;
    private int gap;
    private int randomHeight;

    public AudioWaveView(Context context) {
        super(context);
        init();

    }

    public AudioWaveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With the full space, width 600px, space 18px and 60 columns would give
        // (600 - 18*59)/60 = -7, so narrow views use a smaller gap to keep widths positive.
        gap = Math.max(0, Math.min(space, (viewWidth - columnCount) / (columnCount - 1)));
        // With space 18 px and width 1080, the gap is min(18, 1020/59 = 17) = 17, and the width is
        // (1080 - 1003)/60 = 1.
        rectWidth = Math.max(1, (viewWidth - (gap * (columnCount - 1))) / columnCount);
    }

    private void init() {
        mRectFList = new ArrayList<>();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        random = new Random();
        // Bars are created once; onDraw only resets their coordinates, so no objects are allocated
        // per frame.
        initRect();
    }

    private void initRect() {
        for (int i = 0; i < columnCount; i++) {

            RectF rectF = new RectF();
            mRectFList.add(rectF);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        int index = 0;
        for (RectF rectF : mRectFList) {
            // nextInt requires a positive bound, so drawing relies on a measured height above 0.
            randomHeight = random.nextInt(viewHeight);
            // Each bar runs from a random top down to the bottom, spaced rectWidth + gap apart.
            rectF.set((rectWidth + gap) * index, randomHeight, (rectWidth + gap) * index + rectWidth, viewHeight);
            canvas.drawRect(rectF, paint);
            index++;
        }

        // 每 200ms 重绘一次
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 200);
    }
    /**
     * Message 0 is the only one posted, and handling it just invalidates the view to restart the
     * draw cycle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            invalidate();
        }
    };

}
