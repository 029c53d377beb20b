/*
 * Turns raw touches on the player into taps, double taps and three kinds of slide, using a
 * platform GestureDetector, and reports them to a single GestureListener. Each touch-down clears
 * the slide kind. The first scroll of a gesture fixes that kind from the finger's total movement.
 * onTouchEvent feeds the detector first and then closes an open slide on lift or cancel, and that
 * is the only place onGestureEnd is raised. show and hide set the layer's visibility according to
 * the stored hide type.
 */
package com.jalvavik.app.fm.domain.player.view.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalvavik.app.fm.domain.player.view.interfaces.ViewAction;

/**
 * 播放器上的手势层：单击、双击、水平滑动（拖动进度）、左半边上下滑动（亮度）、右半边上下滑动（音量）。
 * <p>
 * A slide keeps the direction it started with until the finger lifts, and onGestureEnd follows every
 * slide. The positions passed are the touch-down point and the current point of the finger, in this
 * view's coordinates.
 */
public class GestureView extends View {

    /**
     * None between gestures and during taps. Any other value means a slide is under way and
     * onGestureEnd is still owed.
     */
    private enum Slide {
        None, Horizontal, LeftVertical, RightVertical
    }

    private GestureListener mGestureListener;
    private final GestureDetector mGestureDetector;
    private Slide mSlide = Slide.None;
    /**
     * null until a hide happens. End sticks: later hides keep it and show() stays hidden until
     * setHideType changes it.
     */
    private ViewAction.HideType mHideType = null;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The detector and its listener are built once per view. Every callback below runs
        // synchronously inside onTouchEvent, on the UI thread.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // onDown must return true, or the detector does not go on to report scrolls and
                // taps for this gesture. Resetting here starts every gesture undecided.
                mSlide = Slide.None;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes without a second tap, so a double
                // tap never also produces a single tap.
                if (mGestureListener != null) {
                    mGestureListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent now, float distanceX, float distanceY) {
                // The detector can hand over a null down event. Such a scroll is dropped and the
                // slide kind stays as it was.
                if (down == null || now == null) {
                    return false;
                }
                // Measured from the touch-down point rather than from the per-step
                // distanceX/distanceY, so the listener always gets the whole movement so far.
                float dx = now.getX() - down.getX();
                float dy = now.getY() - down.getY();
                if (mSlide == Slide.None) {
                    // Ties count as horizontal: a move of 30 px right and 30 px down becomes a
                    // horizontal slide.
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        mSlide = Slide.Horizontal;
                    } else if (down.getX() < getWidth() / 2f) {
                        mSlide = Slide.LeftVertical;
                    } else {
                        mSlide = Slide.RightVertical;
                    }
                }
                // The kind is fixed even with no listener, and the scroll is still reported as
                // handled.
                if (mGestureListener == null) {
                    return true;
                }
                if (mSlide == Slide.Horizontal) {
                    mGestureListener.onHorizontalDistance(down.getX(), now.getX());
                } else if (mSlide == Slide.LeftVertical) {
                    mGestureListener.onLeftVerticalDistance(down.getY(), now.getY());
                } else {
                    mGestureListener.onRightVerticalDistance(down.getY(), now.getY());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeding the detector first means its onDown reset and its scroll handling have already
        // run before the end check below.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Taps leave the kind at None, so they never raise onGestureEnd. Clearing the kind before
        // the callback keeps a later lift from ending the same slide twice.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSlide != Slide.None) {
            mSlide = Slide.None;
            if (mGestureListener != null) {
                mGestureListener.onGestureEnd();
            }
        }
        // The event counts as handled if either the detector or the plain View handling takes it.
        return handled || super.onTouchEvent(event);
    }

    public void setOnGestureListener(GestureListener listener) {
        mGestureListener = listener;
    }

    /**
     * The only way to clear a sticky End hide.
     */
    public void setHideType(ViewAction.HideType hideType) {
        mHideType = hideType;
    }

    public void show() {
        if (mHideType == ViewAction.HideType.End) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void hide(ViewAction.HideType hideType) {
        if (mHideType != ViewAction.HideType.End) {
            mHideType = hideType;
        }
        setVisibility(GONE);
    }

    /**
     * All callbacks arrive on the UI thread from onTouchEvent. The slide callbacks can arrive many
     * times in one gesture, each time with the same down point.
     */
    public interface GestureListener {
        /**
         * 水平滑动
         *
         * @param downX 按下时的 x
         * @param nowX  当前的 x
         */
        void onHorizontalDistance(float downX, float nowX);

        /**
         * 左半边上下滑动
         */
        void onLeftVerticalDistance(float downY, float nowY);

        /**
         * 右半边上下滑动
         */
        void onRightVerticalDistance(float downY, float nowY);

        /**
         * 一次滑动结束（手指抬起）
         */
        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }
}
