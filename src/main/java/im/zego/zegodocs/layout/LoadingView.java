/*
 * Draws a 270° arc that turns once per second by redrawing itself every frame while it is visible
 * and attached.
 */
package im.zego.zegodocs.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

/**
 * 页面图片加载中的转圈提示：一段灰色圆弧，可见时每帧转动
 */
public class LoadingView extends View {

    /**
     * 转一圈的时间
     */
    private static final long ROUND_MILLIS = 1000;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public LoadingView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#b7bac2"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a seventh of the shorter side and at least 2 px: a 56 px view gets 8.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 7f);
        paint.setStrokeWidth(stroke);
        // Inset by half the stroke so that the stroke stays inside the view.
        arcBounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        // The start angle follows the clock: 250 ms into a turn gives 90°.
        float start = (SystemClock.uptimeMillis() % ROUND_MILLIS) * 360f / ROUND_MILLIS;
        canvas.drawArc(arcBounds, start, SWEEP_ANGLE, false, paint);
        // The loop ends when the view is hidden or detached; onVisibilityChanged starts it again.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
