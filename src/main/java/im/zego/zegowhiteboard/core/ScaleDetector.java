/*
 * Turns a stream of MotionEvents into scale gestures reported through ScaleListener's begin, scale
 * and end callbacks, keeping span, focus and mode in fields across calls, so every event of a
 * gesture must reach onTouchEvent in order. In state 0 the focus is the mean of the pointers and
 * the span is their spread. A double tap (state 1) or a press with button-state bit 0x20 (state 2)
 * switches to a one-finger mode that pins the focus at the start point and counts only vertical
 * distance from it.
 */
package im.zego.zegowhiteboard.core;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ScaleDetector
{
    public interface ScaleListener
    {
        public abstract boolean onScale(ScaleDetector detector);

        public abstract boolean onScaleBegin(ScaleDetector detector);

        public abstract void onScaleEnd(ScaleDetector detector);
    }


    private final Context context;
    private final ScaleListener listener;
    private float currentSpan;
    private float previousSpan;
    /**
     * Baseline for getScaleFactor; set at begin and restart, and moved to currentSpan after every
     * move the listener accepts, so factors are per-event increments.
     */
    private float initialSpan;
    private float focusX;
    private float focusY;
    private boolean doubleTapEnabled;
    private float spanDeltaX;
    private float spanDeltaY;
    private long eventTime;
    private boolean scaling;
    private int scaleThreshold;
    private int minSpan;
    private final Handler handler;
    private GestureDetector doubleTapDetector;
    private boolean scaleUp;
    private boolean mouseScaleEnabled;
    private float startX;
    private float startY;
    /**
     * 0 is normal multi-pointer scaling, 1 is entered by a double tap, 2 by a button press; any
     * non-zero value counts as active.
     */
    private int state;

    public ScaleDetector(Context ctx, ScaleListener listener)
    {
        this(ctx, listener, null);
    }


    public ScaleDetector(Context ctx, ScaleListener listener, Handler handler)
    {
        this.state = 0;
        this.context = ctx;
        this.listener = listener;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(ctx);
        // The one-finger threshold is twice the touch slop, while minSpan is the platform minimum
        // span for multi-pointer scaling.
        this.scaleThreshold = (viewConfiguration.getScaledTouchSlop() * 2);
        this.minSpan = viewConfiguration.getScaledMinimumScalingSpan();
        this.handler = handler;
        // Double-tap scaling is switched on only for targetSdkVersion above 18, and button scaling
        // only above 22.
        int targetSdkVersion = ctx.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion > 18) {
            setDoubleTapEnabled(true);
        }
        if (targetSdkVersion > 22) {
            setMouseScaleEnabled(true);
        }
    }

    private boolean isActive()
    {
        return this.state != 0;
    }

    public float getFocusX()
    {
        return this.focusX;
    }

    public void setDoubleTapEnabled(boolean enabled) {
        this.doubleTapEnabled = enabled;
        if ((enabled) && (this.doubleTapDetector == null)) {
            GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
                public boolean onDoubleTap(MotionEvent e) {
                    startX = e.getX();
                    startY = e.getY();
                    state = 1;
                    return true;
                }

            };
            this.doubleTapDetector = new GestureDetector(this.context, listener, this.handler);
        }
    }

    public float getFocusY()
    {
        return this.focusY;
    }

    public void setMouseScaleEnabled(boolean enabled)
    {
        this.mouseScaleEnabled = enabled;
    }

    public float getScaleFactor() {
        if (isActive()) {
            // In one-finger mode the factor is half the relative span change, with its direction
            // taken from scaleUp rather than from the ratio, and spans at or under the threshold
            // give 1. Example: initial 100, current 120, finger below the start (scaleUp false):
            // overflow is true, factor = |1 - 1.2| * 0.5 = 0.1, result 1.1.
            boolean scaleOverflow = ((this.scaleUp) && (this.currentSpan < this.initialSpan)) || ((!this.scaleUp) && (this.currentSpan > this.initialSpan));

            float factor = Math.abs(1.0F - this.currentSpan / this.initialSpan) * 0.5F;
            if (this.initialSpan <= this.scaleThreshold)
                return 1.0F;
            return scaleOverflow ? 1.0F + factor : 1.0F - factor;
        }
        return this.initialSpan > 0.0F ? this.currentSpan / this.initialSpan : 1.0F;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        this.eventTime = event.getEventTime();
        int action = event.getActionMasked();

        if (this.doubleTapEnabled) {
            // Fed first so a second tap's DOWN sets state 1 and the start point before the reset
            // check below, which clears an active state only on end.
            this.doubleTapDetector.onTouchEvent(event);
        }
        int count = event.getPointerCount();
        int leftPressed = (event.getButtonState() & 0x20) != 0 ? 1 : 0;

        boolean noPressed = (this.state == 2) && (leftPressed == 0);

        // Action codes are MotionEvent's: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 5 POINTER_DOWN, 6
        // POINTER_UP; end events return right after the reset without measuring.
        boolean end = (action == 1) || (action == 3) || (noPressed);

        if ((action == 0) || (end)) {
            if (this.scaling) {
                this.listener.onScaleEnd(this);
                this.scaling = false;
                this.previousSpan = 0.0F;
                this.state = 0;
            } else if ((isActive()) && (end)) {
                this.scaling = false;
                this.previousSpan = 0.0F;
                this.state = 0;
            }
            if (end) {
                return true;
            }
        }

        if ((!this.scaling) && (this.mouseScaleEnabled) && (!isActive()) && (!end) && (leftPressed != 0)) {
            this.startX = event.getX();
            this.startY = event.getY();
            this.state = 2;
            this.previousSpan = 0.0F;
        }

        boolean restart = (action == 0) || (action == 6) || (action == 5) || (noPressed);

        // On POINTER_UP the lifting pointer is skipped and the divisor drops by one, e.g. three
        // pointers with one lifting are averaged over two.
        boolean down = action == 6;
        int skipIndex = down ? event.getActionIndex() : -1;

        int index = down ? count - 1 : count;

        float sumX = 0.0F;
        float sumY = 0.0F;
        float focusX;
        float focusY;

        if (isActive())
        {
            focusX = this.startX; focusY = this.startY;

            // Compares the first pointer's Y with the pinned start Y; a pointer above the start
            // sets scaleUp.
            if (event.getY() < focusY)
                this.scaleUp = true; else
                this.scaleUp = false;
        }
        else
        {
            for (int i = 0; i < count; i++) {
                if (skipIndex != i) {
                    sumX += event.getX(i);
                    sumY += event.getY(i);
                }
            }
            focusX = sumX / index;
            focusY = sumY / index;
        }

        float devSumX = 0.0F;
        float devSumY = 0.0F;

        for (int i = 0; i < count; i++) {
            if (skipIndex != i) {
                devSumX += Math.abs(event.getX(i) - focusX);
                devSumY += Math.abs(event.getY(i) - focusY);
            }
        }
        // The doubled mean absolute deviation approximates the pointer spread: pointers at x 100
        // and 300 give focus 200 and deviations 100 + 100, so devX = 200 / 2 * 2 = 200, their
        // distance.
        float devX = devSumX / index * 2.0F;
        float devY = devSumY / index * 2.0F;

        float spanX = devX;
        float spanY = devY;
        float span;
        if (isActive())
        {
            span = spanY;
        }
        else {
            span = (float)Math.hypot(spanX, spanY);
        }
        boolean wasInProgress = this.scaling;

        this.focusX = focusX;
        this.focusY = focusY;

        // A pointer-count change or a span below minSpan ends a multi-pointer scale; the restart
        // below then reseeds every span so the factor does not jump.
        if ((!isActive()) && (this.scaling) && ((span < this.minSpan) || (restart))) {
            this.listener.onScaleEnd(this);
            this.scaling = false;
            this.previousSpan = span;
        }

        if (restart) {
            this.spanDeltaX = spanX;
            this.spanDeltaY = spanY;
            this.currentSpan = span;
            this.initialSpan = span;
            this.previousSpan = span;
        }

        int minSpan = isActive() ? this.scaleThreshold : this.minSpan;

        // Begins when the span is large enough and either a scale was just interrupted or the span
        // moved more than the threshold from previousSpan; onScaleBegin's return decides whether
        // scaling starts.
        if ((!this.scaling) && (span >= minSpan) && (
                (wasInProgress) || (Math.abs(span - this.previousSpan) > this.scaleThreshold)))
        {
            this.spanDeltaX = spanX;
            this.spanDeltaY = spanY;
            this.currentSpan = span;
            this.initialSpan = span;
            this.scaling = this.listener.onScaleBegin(this);
        }

        if (action == 2) {
            this.spanDeltaX = spanX;
            this.spanDeltaY = spanY;
            this.currentSpan = span;

            boolean updatePrev = true;

            if (this.scaling) {
                updatePrev = this.listener.onScale(this);
            }

            // If onScale returns false the baseline stays, so the next factor accumulates the
            // change since the last accepted event.
            if (updatePrev) {
                this.initialSpan = this.currentSpan;
            }

        }
        return true;
    }

}
