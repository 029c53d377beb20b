package im.zego.zegowhiteboard.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.lang.ref.WeakReference;

/**
 * Tracks scale and translation of an observed {@link android.view.View}, driven by touch events and
 * pinch gestures. Exposes the current {@link ZegoScaleHelper#getScale()}, {@link ZegoScaleHelper#getTranX()}
 * and {@link ZegoScaleHelper#getTranY()}, and can apply the resulting {@link android.graphics.Matrix} to a Canvas.
 * <p>
 * Callbacks are delivered through {@link im.zego.zegowhiteboard.core.ZegoScaleHelper.ScaleListener}
 * and {@link TransformListener}.
 * <p>
 * Usage:
 * - Create the helper for the view and assign optional listeners.
 * - Use {@link ZegoScaleHelper#onTouchEvent(MotionEvent)} in your own custom view's onTouchEvent()
 * - To scale the drawn content, use {@link ZegoScaleHelper#applyToCanvas(Canvas)} with the Canvas
 * passed to {@link android.view.View#onDraw(Canvas)}.
 * - Customize the boundary behaviour with {@link ZegoScaleHelper#setViewSize(float, float)}
 */
public class ZegoScaleHelper {

    public interface TransformListener {
        /**
         * Invoked when the translation changes.
         *
         * @param lastValX previous translateX value
         * @param lastValY previous translateY value
         * @param valX  new translate X value
         * @param valY  new translate Y value
         * @param scale  current scale
         */
        void onTransformChanged(float lastValX, float lastValY, float valX, float valY, float scale);
    }

    public interface ScaleListener {
        /**
         * Invoked whenever the scale changes through {@link ZegoScaleHelper#zoomAt(float, float, float)}.
         *
         * @param helper The helper reporting the event.
         */
        void onScale(ZegoScaleHelper helper);

        /**
         * Invoked whenever the scale changes through {@link ZegoScaleHelper#zoomAtUnbounded(float, float, float)}.
         * Helper does not call {@link android.view.View#invalidate()} - the callback parent should do it manually.
         *
         * @param helper The helper reporting the event.
         */
        void onScaleUnbounded(ZegoScaleHelper helper);

        /**
         * Invoked when a scale is finished through {@link ZegoScaleHelper#finishScale()}.
         *
         * @param helper The helper reporting the event.
         */
        void onScaleEnd(ZegoScaleHelper helper);
    }

    /**
     * 缩放比例变化的监听（由 {@link ZegoScaleHelper#zoomAt(float, float, float)} 触发）
     */
    public interface ScaleHelperListener {
        /**
         * @param oldScale    变化前的缩放比例
         * @param newScale    变化后的缩放比例
         * @param scaleX      缩放焦点 X
         * @param scaleY      缩放焦点 Y
         * @param scrollRatio 本次缩放的相对比例 newScale / oldScale
         */
        void onScale(float oldScale, float newScale, float scaleX, float scaleY, float scrollRatio);
    }

    /**
     * 双指缩放手势的开始、进行、结束回调
     */
    public abstract static class ScaleHelperCallback {
        public abstract void onScaleBegin(ZegoScaleHelper scaleHelper);

        public abstract void onScaleEnd(ZegoScaleHelper scaleHelper);

        public abstract void onScaleUpdate(ZegoScaleHelper scaleHelper);
    }

    /**
     * Base class implementing a listener interface, so that callers
     * don't have to implement all the callback methods.
     */
    public static class ScaleListenerAdapter implements ScaleListener {
        @Override
        public void onScale(ZegoScaleHelper helper) { }

        @Override
        public void onScaleUnbounded(ZegoScaleHelper helper) { }

        @Override
        public void onScaleEnd(ZegoScaleHelper helper) { }
    }

    /**
     * Zooming clamps scale to [MIN_SCALE, MAX_SCALE]. Scale is never clamped while an animation
     * runs, but animations only move between values already in this range and targetScale.
     */
    private static float MAX_SCALE = 3.0f;
    private static float MIN_SCALE = 1.0f;


    private float scale = 1.0f;
    private float tranX;
    private float tranY;

    private boolean scaling = false;
    private float targetScale = 1.0f;
    private long animDuration = 300; // Set animation duration

    private Matrix matrix = new Matrix();
    private Matrix inverseMatrix = new Matrix();
    private boolean boundsEnabled = false;
    private float contentWidth;
    private float contentHeight;
    private float lastTranX;
    private float lastTranY;
    private float lastFocusX;
    private float lastFocusY;
    private float startFocusX;
    private float startFocusY;
    private boolean dragPending;
    /**
     * Squared so it can be compared directly with dx² + dy² without a square root.
     */
    private final int touchSlopSquared;
    private float minTranX;
    private float minTranY;
    private float maxTranX;
    private float maxTranY;
    private float flingDecayX;
    private float flingDecayY;
    private ValueAnimator animator;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private boolean flinging;

    private WeakReference<View> viewRef;
    private ZoomGestureHandler gestureHelper;

    private VelocityTracker velocityTracker;
    private ScaleListener scaleListener;
    private TransformListener transformListener;
    private ScaleHelperListener scaleHelperListener;
    private ScaleHelperCallback scaleHelperCallback;
    private boolean disabled;

    public ZegoScaleHelper(View scaleView) {

        if (scaleView == null) {
            throw new NullPointerException("scaleView == null");
        }

        this.viewRef = new WeakReference<>(scaleView);

        gestureHelper = new ZoomGestureHandler(scaleView.getContext(), this);
        ViewConfiguration configuration = ViewConfiguration.get(scaleView.getContext());
        int touchSlop = configuration.getScaledTouchSlop();
        touchSlopSquared = touchSlop * touchSlop;
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }


    // Check the bounds and adjust translation values if necessary
    private float clampX(float translateX) {

        // At scale 1 or below, the bounds are not applied and the translation passes through
        // unchanged.
        if (scale <= 1.0f) return translateX;

        if (translateX > maxTranX) {
            translateX = maxTranX;
        } else if (translateX < minTranX) {
            translateX = minTranX;
        }

        return translateX;
    }

    private float clampY(float translateY) {

        if (scale <= 1.0f) return translateY;

        if (translateY > maxTranY) {
            translateY = maxTranY;
        } else if (translateY < minTranY) {
            translateY = minTranY;
        }

        return translateY;
    }

    /**
     * The listener fires only when the value differs from the last one reported. The view is
     * invalidated on every call, as long as it still exists.
     */
    private void setTranslation(float transX, float transY) {
        this.tranX = transX;
        this.tranY = transY;

        // Notify position change listener
        if (lastTranX != tranX || lastTranY != tranY) {
            if (transformListener != null) {
                transformListener.onTransformChanged(lastTranX, lastTranY, tranX, tranY, scale);
            }
        }

        // Updated after the callback, so the listener receives the previous values as
        // lastValX/lastValY.
        lastTranX = tranX;
        lastTranY = tranY;

        if (getView() != null)
            getView().invalidate();

    }

    /**
     * A content point p maps to p * scale + tran. For example, with scale 2 and tranX -100,
     * content x 50 draws at view x 0. The inverse maps touches back to content coordinates.
     */
    private Matrix updateMatrix() {
        matrix.reset();
        // Translate from view coordinates to scaled coordinates
        matrix.preTranslate(tranX, tranY);
        // Scale from view coordinates to map the inner view
        matrix.preScale(scale, scale);

        // Keep the inverse for mapping touch events back to content coordinates
        matrix.invert(inverseMatrix);

        return matrix;
    }

    /**
     * Keeps scaled content covering the view: translation must lie in [size * (1 - scale), 0]. For
     * example, width 1000 at scale 2 gives minTranX -1000 and maxTranX 0.
     */
    private void updateBounds(float scale) {
        minTranX = contentWidth * (1f - scale);
        maxTranX = 0;

        minTranY = contentHeight * (1f - scale);
        maxTranY = 0;
    }

    /**
     * Uses the passed end scale for the bounds, so the target translation is clamped for the final
     * scale rather than the current one.
     */
    private void animateScaleTo(float start, float end) {

        if (animator == null) {
            initAnimator();
        }

        // A running animation is not restarted, so this call is dropped.
        if (animator.isRunning()) {
            return;
        }

        // Update min/max boundaries so that we can clamp translation values
        updateBounds(end);

        float translateX = tranX;
        float translateY = tranY;

        // With flingDecay = -tran / (s - 1) from finishScale and an end scale of 1, this yields
        // tran - (1 - s) * (-tran / (s - 1)) = 0. The content therefore slides back to the origin.
        translateX -= (end - start) * flingDecayX;
        translateY -= (end - start) * flingDecayY;
        translateX = clampX(translateX);
        translateY = clampY(translateY);

        // When start equals end and flingDecay is infinite (division by zero in finishScale), 0 *
        // Infinity is NaN. The target translation then falls back to 0.
        if(Float.isNaN(translateX)) {
            translateX = 0;
        }
        if(Float.isNaN(translateY)) {
            translateY = 0;
        }

        // The names are only keys: applyAnimatedValues reads them back through getAnimatedValue
        // and must use the same strings.
        PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scale", start, end);
        PropertyValuesHolder translateXProperty = PropertyValuesHolder.ofFloat("tranX", tranX, translateX);
        PropertyValuesHolder translateYProperty = PropertyValuesHolder.ofFloat("tranY", tranY, translateY);

        animator.setValues(scale, translateXProperty, translateYProperty);
        animator.setDuration(animDuration);
        animator.start();
    }

    /**
     * Scale is assigned before setTranslation, so the listener and the invalidated draw see the
     * animated scale.
     */
    private void applyAnimatedValues(ValueAnimator animation) {
        scale = (float) animation.getAnimatedValue("scale");
        setTranslation(
                (float) animation.getAnimatedValue("tranX"),
                (float) animation.getAnimatedValue("tranY"));
    }

    // Returns the observed view, or null once it has been collected
    private View getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Created lazily on first animation. Its listener keeps scaling true while running, and clears
     * scaling and flinging on end or cancel, so a later settle() clamps instead of animating
     * again.
     */
    private void initAnimator() {
        animator = new ValueAnimator();
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(this::applyAnimatedValues);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                scaling = false;
                flinging = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scaling = false;
                flinging = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                scaling = true;
            }
        });
    }

    /**
     * Nulled after recycling, so ensureVelocityTracker obtains a fresh tracker for the next
     * gesture.
     */
    private void recycleVelocityTracker() {
        if( velocityTracker != null ){
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    // PUBLIC CONTROLS

    /**
     * Sets the content size used to compute the translation boundaries.
     *
     * @param width  the content width
     * @param height the content height
     */
    public void setViewSize(float width, float height) {
        // Bounds are not recomputed here. The new size takes effect at the next zoom or animation.
        contentWidth = width;
        contentHeight = height;
    }

    // Apply matrix to the Canvas.
    // Example Usage to Override the parent view's onDraw
    public void applyToCanvas(Canvas canvas) {
        // Rebuilt on every draw, so the canvas reflects the current, possibly animating, scale and
        // translation.
        updateMatrix();
        canvas.concat(matrix);
    }

    /**
     * From the parent View, evaluate the appropriate touch events and apply
     * zoom to the given view if the conditions are met.
     * This function should be invoked by the View's override: onTouchEvent(). Example usage:
     * <p>
     * public boolean onTouchEvent(MotionEvent event) {
     * mZoomHelper.onTouchEvent(event);
     * return true;
     * }
     *
     * @param event user's motion input
     */
    public void onTouchEvent(MotionEvent event) {

        // While disabled, nothing is processed: no pinch detection, velocity tracking or panning.
        if (this.disabled) {
            return;
        }

        int action = event.getActionMasked();

        // Evaluate two-finger scale gesture
        gestureHelper.onTouchEvent(event);

        handleTouchEvent(event);
    }

    /**
     * 只做缩放手势识别。双指按下时打开平移处理（见 {@link #setScaleEnabled(boolean)}），
     * 所以单指的触摸（画图）不会移动缩放后的内容，双指可以缩放和拖动。
     */
    public void handleScaleEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            setScaleEnabled(true);
        }
        gestureHelper.onTouchEvent(event);
    }

    /**
     * 只做平移（拖动）处理，不识别缩放手势；被禁用时不处理。
     */
    public void handleTouchEvent(MotionEvent event) {

        if (this.disabled) {
            return;
        }

        int action = event.getActionMasked();

        // Begin evaluating manual scrolling (translation)
        ensureVelocityTracker();
        velocityTracker.addMovement(event);

        boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // On ACTION_POINTER_UP the lifting pointer is left out of the focus, so the focus becomes
        // the centroid of the remaining pointers.
        int skipIndex = pointerUp ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = event.getPointerCount();

        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
        }

        // For example, pointers at x 100 and 300 with the second lifting give a focus of 100 / 1.
        // POINTER_UP implies at least two pointers, so div is at least 1.
        final int div = pointerUp ? count - 1 : count;
        final float focusX = sumX / div;
        final float focusY = sumY / div;

        switch (action) {
            // Resetting the focus here keeps the centroid jump caused by a new finger from being
            // read as a drag.
            case MotionEvent.ACTION_POINTER_DOWN:

                lastFocusX = focusX;
                startFocusX = focusX;
                lastFocusY = focusY;
                startFocusY = focusY;
                dragPending = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:

                lastFocusX = focusX;
                startFocusX = focusX;
                lastFocusY = focusY;
                startFocusY = focusY;

                // Units of 1000 give pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                int index = event.getActionIndex();

                int id1 = event.getPointerId(index);
                float x1 = velocityTracker.getXVelocity(id1);
                float y1 = velocityTracker.getYVelocity(id1);

                // A negative dot product means a remaining pointer moves against the lifted one,
                // as in a pinch. The tracker is then cleared so that motion is not later read as a
                // fling.
                for (int i = 0; i < count; i++) {
                    if (i == index) {
                        continue;
                    }

                    int id2 = event.getPointerId(i);
                    float x = x1 * velocityTracker.getXVelocity(id2);
                    float y = y1 * velocityTracker.getYVelocity(id2);

                    final float dot = x + y;
                    if (dot < 0) {
                        velocityTracker.clear();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the fingers move left or up. Subtracting it from the translation
                // moves the content with the fingers.
                final float dx = lastFocusX - focusX;
                final float dy = lastFocusY - focusY;
                // Panning is skipped during a pinch or animation, when not zoomed in, while the
                // drag is still inside the touch slop, and for moves under one pixel.
                if (!scaling && scale > 1.f && !dragPending
                        && (Math.abs(dx) >= 1 || Math.abs(dy) >= 1)) {
                    tranX = clampX(tranX - dx);
                    tranY = clampY(tranY - dy);
                    setTranslation(tranX, tranY);
                }

                // If a drag event is pending, interpret the cumulative difference between this
                // and the initial event by the touch slop rectangle. If it exceeds the rectangle,
                // override the drag (same as long-click)
                if (dragPending) {
                    final int deltaX = (int) (focusX - startFocusX);
                    final int deltaY = (int) (focusY - startFocusY);
                    // Truncated to ints before squaring. For example, deltas of 6 and 8 give 100,
                    // which exceeds a slop of 8 (64).
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    if (distance > touchSlopSquared) {
                        lastFocusX = focusX;
                        lastFocusY = focusY;
                        dragPending = false;
                    }
                } else if (Math.abs(dx) >= 1 || Math.abs(dy) >= 1) {
                    lastFocusX = focusX;
                    lastFocusY = focusY;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                lastFocusX = focusX;
                startFocusX = focusX;
                lastFocusY = focusY;
                startFocusY = focusY;
                // A fresh single-finger gesture starts as pending until it leaves the touch slop.
                dragPending = true;
                break;

            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                // ACTION_UP is for the last remaining pointer, which is at index 0.
                final int pointerId = event.getPointerId(0);
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                final float velocityY = velocityTracker.getYVelocity(pointerId);
                final float velocityX = velocityTracker.getXVelocity(pointerId);

                // Fling velocity is checked but not acted on.
                if ((Math.abs(velocityY) > minFlingVelocity)
                        || (Math.abs(velocityX) > minFlingVelocity)) {
                    // Not yet supported fling.
                }
                // Released before settle(). The next ACTION_DOWN obtains a new tracker.
                recycleVelocityTracker();
                settle();
                break;

            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                dragPending = false;
                settle();
                break;
        }
    }


    public void setTransformListener(TransformListener listener) {
        this.transformListener = listener;
    }

    public void setScaleListener(ScaleListener listener) {
        this.scaleListener = listener;
    }

    // Set whether onTouchEvent gestures are evaluated for zooming.
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setScaleHelperListener(ScaleHelperListener listener) {
        this.scaleHelperListener = listener;
    }

    public void setScaleHelperCallback(ScaleHelperCallback callback) {
        this.scaleHelperCallback = callback;
    }

    /**
     * 打开或关闭平移处理（{@link #handleTouchEvent(MotionEvent)}）。容器在每次按下和抬起时关闭，
     * 双指按下时由 {@link #handleScaleEvent(MotionEvent)} 重新打开。
     */
    public void setScaleEnabled(boolean enabled) {
        setDisabled(!enabled);
    }

    /**
     * 一次触摸结束（抬起或取消）：回收速度跟踪，结束待定的拖动，并回弹到合法的缩放和平移范围。
     */
    public void onTouchEnd() {
        recycleVelocityTracker();
        dragPending = false;
        settle();
    }

    /**
     * Respond to a two-finger pinch gesture by scaling around the given focus point
     * and invalidating the observed view.
     *
     * @param focusX focus x in the parent's coordinates
     * @param focusY focus y in the parent's coordinates
     * @param scaleFactor relative scale rate (e.g. 0.95 or 1.05)
     * @return always true
     */
    public boolean zoomAt(float focusX, float focusY, float scaleFactor) {
        float initial = scale;
        // Multiplied before clamping. For example, 2.9 * 1.05 = 3.045 becomes 3.0.
        scale *= scaleFactor;

        // Get scaled dimensions
        updateBounds(scale = Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE)));

        // The focus offset is taken relative to the view's left/top. finishScale may overwrite it
        // later.
        flingDecayX = focusX - getView().getLeft();
        flingDecayY = focusY - getView().getTop();

        // Translate to compensate for scaled transform
        float transRatio = initial - scale;
        // With scale 1 and tran 0, a focus at x 200 zooming to 1.5 gives tranX -100, which keeps
        // content x 200 under the finger (200 * 1.5 - 100).
        setTranslation(tranX + flingDecayX * transRatio, tranY + flingDecayY * transRatio);

        // Blocks one-finger panning in ACTION_MOVE until finishScale() or an animation end clears
        // it.
        scaling = true;
        if (boundsEnabled) {
            tranX = clampX(tranX);
            tranY = clampY(tranY);
            setTranslation(tranX, tranY);
        }

        if (scaleListener != null) {
            scaleListener.onScale(this);
        }
        if (scaleHelperListener != null) {
            scaleHelperListener.onScale(initial, scale, focusX, focusY, scale / initial);
        }
        if (scaleHelperCallback != null) {
            scaleHelperCallback.onScaleUpdate(this);
        }

        // Explicitly invalidate the view in case the gesture ends before
        // the animation steps finish.
        getView().invalidate();

        return true;
    }

    // Either animates back to the target scale or clamps the translation into bounds.
    public void settle() {
        // flinging is set only by finishScale(). Otherwise the translation is snapped into bounds
        // without animation.
        if (flinging) {
            animateScaleTo(scale, targetScale);
        } else {
            tranX = clampX(tranX);
            tranY = clampY(tranY);
            setTranslation(tranX, tranY);
        }
    }

    /**
     * Convert the incoming TouchEvent via the inverse of the view's 2D matrix
     * into coordinates relative to the drawn content, regardless of scale or translation.
     *
     * @param event incoming event, transformed in place
     */
    public void transformEvent(MotionEvent event) {
        updateMatrix();
        event.transform(inverseMatrix);
    }

    /**
     * Respond to a two-finger pinch gesture by scaling around the given focus point,
     * using the view's own size as bounds and without invalidating the view.
     *
     * @param focusX focus x in the parent's coordinates
     * @param focusY focus y in the parent's coordinates
     * @param scaleFactor relative scale rate (e.g. 0.95 or 1.05)
     * @return always true
     */
    public boolean zoomAtUnbounded(float focusX, float focusY, float scaleFactor) {

        // Get the size of the content that this zoomhelper acts on for scaling
        float viewWidth = getView().getWidth();
        float viewHeight = getView().getHeight();
        // Overwrites any size passed to setViewSize with the view's current size on every call.
        setViewSize(viewWidth, viewHeight);

        // Initial scale of content before scaling
        float initial = scale;

        // Multiply by current scale factor
        scale *= scaleFactor;

        // Get scaled dimensions
        updateBounds(scale = Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE)));

        flingDecayX = focusX - getView().getLeft();
        flingDecayY = focusY - getView().getTop();

        // Compensate the translation for the scale change around the focus point.
        float transRatio = initial - scale;
        setTranslation(tranX + flingDecayX * transRatio, tranY + flingDecayY * transRatio);

        // No clamping happens here, so the translation may exceed the bounds until settle() runs.
        scaling = true;
        if (scaleListener != null) {
            scaleListener.onScaleUnbounded(this);
        }
        if (scaleHelperCallback != null) {
            scaleHelperCallback.onScaleBegin(this);
        }

        return true;
    }

    /**
     * Current scale factor of the view being observed for zoom
     *
     * @return float scale within min and max bounds defined by MIN_SCALE and MAX_SCALE
     */
    public float getScale() {
        return scale;
    }

    /**
     * Current translation offset-X of the view being observer for zoom+scroll
     *
     * @return float value of x translation
     */
    public float getTranX() {
        return tranX;
    }

    /**
     * Current translation offset-Y of the view being observer for zoom+scroll
     *
     * @return float value of y translation
     */
    public float getTranY() {
        return tranY;
    }

    /**
     * Determine whether a scale event is underway.
     * @return Whether there is an active scale gesture occurring.
     */
    public boolean isScaling() {
        return scaling;
    }

    /**
     * After the scale has finished, prepare the animation back to the target scale
     * when the current scale does not exceed it, and notify the listener.
     */
    public void finishScale() {
        // targetScale stays 1.0 and zooming never goes below MIN_SCALE 1, so this branch runs when
        // the pinch ends at scale 1.
        if (scale <= targetScale) {
            // At scale 1 this divides by zero: the result is ±Infinity, or NaN when tran is 0. NaN
            // is reset below, and the infinite case resolves to 0 in animateScaleTo.
            flingDecayX = -tranX / (scale - 1);
            flingDecayY = -tranY / (scale - 1);

            if (Float.isNaN(flingDecayX)) {
                flingDecayX = 0;
            }

            if (Float.isNaN(flingDecayY)) {
                flingDecayY = 0;
            }

            // Makes the next settle() animate back to targetScale instead of just clamping.
            flinging = true;
        }
        // Cleared so one-finger panning resumes.
        scaling = false;

        if (this.scaleListener != null) {
            this.scaleListener.onScaleEnd(this);
        }
        if (this.scaleHelperCallback != null) {
            this.scaleHelperCallback.onScaleEnd(this);
        }
    }
}
