/*
 * Extends the standard seek bar with small dots marking anchor times. setTicks converts each
 * anchor's seconds to milliseconds and stores them. onDraw first lets the seek bar draw itself,
 * then places each dot proportionally along the padded width, using the current max as the full
 * length.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.jalvavik.app.fm.bean.AnchorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 带刻度的进度条：在进度轨道上把每个锚点画成一个小圆点。
 * 锚点的时间是秒，进度条的 max 是毫秒（播放器的总时长），刻度位置 = 时间 * 1000 / max。
 * 超出总时长的锚点不画。
 */
public class TickSeekBar extends AppCompatSeekBar {

    /**
     * Stored already multiplied to milliseconds, so onDraw can compare them directly with
     * getMax().
     */
    private final List<Long> mTickTimesMs = new ArrayList<>();
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTickRadius;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTickRadius = 2f * context.getResources().getDisplayMetrics().density;
        mTickPaint.setColor(Color.WHITE);
        mTickPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置要标出的锚点，null 或空列表清除刻度。
     */
    public void setTicks(List<AnchorBean> anchors) {
        mTickTimesMs.clear();
        if (anchors != null) {
            for (AnchorBean anchor : anchors) {
                // Null anchors and negative times are dropped. The multiplication by 1000L is done
                // in long.
                if (anchor != null && anchor.getTime() >= 0) {
                    mTickTimesMs.add(anchor.getTime() * 1000L);
                }
            }
        }
        invalidate();
    }

    /**
     * Drawn after super, so the dots appear on top of both the track and the thumb.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        if (mTickTimesMs.isEmpty() || max <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (trackWidth <= 0) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (Long time : mTickTimesMs) {
            // Ticks past max are not drawn. If max changes later, the next draw reflects it.
            if (time > max) {
                continue;
            }
            // Example: 30 s becomes 30000 ms. With max 120000 and a 400 px track, the dot sits 100
            // px from the left padding.
            float cx = left + trackWidth * time / max;
            canvas.drawCircle(cx, cy, mTickRadius, mTickPaint);
        }
    }
}
