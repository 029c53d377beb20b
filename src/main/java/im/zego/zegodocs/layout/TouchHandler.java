/*
 * Turns touch events into a scale and translation for its ZoomFrameLayout and draws tap feedback.
 * handleScale feeds the ScaleGestureDetector and pans with one finger, and both paths clamp
 * through applyTransform before calling setTransform. handleTouch records a tap, which onDraw
 * fades out over 300 ms by invalidating the layout every frame. The scaling flag, which is set
 * between the start and end of a scale, blocks both panning and taps.
 */
package im.zego.zegodocs.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ZoomFrameLayout 的触摸处理
 *
 * <p>handleScale 处理双指缩放（1 到 3 倍，以手指中心为焦点，单指在放大后拖动），结果通过
 * ZoomFrameLayout.setTransform 应用；handleTouch 记录点击位置，onDraw 在屏幕坐标里画一个渐隐的点击圆圈。</p>
 */
public class TouchHandler {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;
    private static final long TAP_FEEDBACK_MILLIS = 300;
    private static final float TAP_RADIUS_DP = 16f;

    private final ZoomFrameLayout layout;
    private final ScaleGestureDetector scaleDetector;
    private final Paint tapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The current transform; translations stay between width*(1-scale) and 0, as applyTransform
     * enforces.
     */
    private float scale = 1f;
    private float transX;
    private float transY;
    private boolean scaling;
    private float lastX;
    private float lastY;

    private float tapX;
    private float tapY;
    private long tapTime;

    public TouchHandler(ZoomFrameLayout layout) {
        this.layout = layout;
        tapPaint.setStyle(Paint.Style.FILL);
        tapPaint.setColor(Color.BLACK);
        scaleDetector = new ScaleGestureDetector(layout.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                // For example, going from scale 1 to 2 with focus x 100 and transX 0 gives transX
                // -100, so content x 100 is drawn at 100*2 - 100 = 100 and stays under the
                // fingers.
                float ratio = newScale / scale;
                // 以焦点为中心缩放：焦点下的内容位置保持不变
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * ratio;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * ratio;
                scale = newScale;
                applyTransform();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                scaling = false;
            }
        });
    }

    public void handleScale(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Each gesture starts a new pan anchor.
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE && !scaling && event.getPointerCount() == 1 && scale > MIN_SCALE) {
            // 放大后单指拖动查看其他区域
            transX += event.getX() - lastX;
            transY += event.getY() - lastY;
            lastX = event.getX();
            lastY = event.getY();
            applyTransform();
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            // After a finger lifts, the anchor moves to a finger that stays down: pointer 1 if
            // pointer 0 left, otherwise pointer 0. This keeps the next single-finger move from
            // jumping by the distance between the fingers.
            int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(index);
            lastY = event.getY(index);
        }
    }

    public void handleTouch(MotionEvent event) {
        // Only the final lift counts as a tap, and not while a scale is in progress.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !scaling) {
            tapX = event.getX();
            tapY = event.getY();
            tapTime = SystemClock.uptimeMillis();
            layout.invalidate();
        }
    }

    public void onDraw(Canvas canvas) {
        long elapsed = SystemClock.uptimeMillis() - tapTime;
        // A tapTime of 0 means there has been no tap yet.
        if (tapTime == 0 || elapsed >= TAP_FEEDBACK_MILLIS) {
            return;
        }
        float fraction = elapsed / (float) TAP_FEEDBACK_MILLIS;
        float radius = TAP_RADIUS_DP * layout.getResources().getDisplayMetrics().density;
        // At 150 ms the fraction is 0.5, which gives an alpha of 30 out of 255 and 0.75 of the 16
        // dp radius.
        tapPaint.setAlpha((int) (60 * (1f - fraction)));
        canvas.drawCircle(tapX, tapY, radius * (0.5f + fraction / 2f), tapPaint);
        // Keeps redrawing until the 300 ms have run out.
        layout.postInvalidateOnAnimation();
    }

    /**
     * 平移限制在内容范围内：缩放后的内容不会离开视图边缘
     */
    private void applyTransform() {
        // With width 1000 at scale 2, minX is -1000, so transX stays within -1000..0; at scale 1
        // both bounds are 0 and no panning is possible.
        float minX = layout.getWidth() - layout.getWidth() * scale;
        float minY = layout.getHeight() - layout.getHeight() * scale;
        transX = Math.max(minX, Math.min(0f, transX));
        transY = Math.max(minY, Math.min(0f, transY));
        layout.setTransform(scale, transX, transY);
    }
}
