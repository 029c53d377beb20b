/*
 * The window is a FrameLayout that adds itself to WindowManager in show and takes itself out in
 * close. mShowing holds the logical state, while getParent and isAttachedToWindow show the real
 * attachment, which can lag while a close animation plays. show and close share mRunningAnimator,
 * so each cancels whatever the other started. Dragging moves mLayoutParams.x/y by the finger's
 * screen offset, clamps it and pushes the change through updateWindow. Listener callbacks fire
 * when the state changes, not when animations end.
 */
package com.jalvavik.app.fm.widget.floatvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 悬浮窗：作为一个独立窗口加到 WindowManager 上，浮在所有界面之上，可以用手指拖动。
 * 构造时传入的 windowView 是窗口的内容层，之后 addView 加进来的控件（播放器）盖在它上面。
 * 窗口位置始终限制在屏幕内；宽或高为 0 时按内容自适应，量出大小后再校正位置。
 * 拖动超过 MIN_MOVE_DISTANCE 才算拖动，较短的触摸仍交给里面的控件当作点击。
 */
public class FloatWindow extends FrameLayout implements IWindow {

    private static final String TAG = "FloatWindow";

    private final WindowManager mWindowManager;
    /**
     * A single LayoutParams object is handed to WindowManager on add and on update; position and
     * size changes are made to it in place.
     */
    private final WindowManager.LayoutParams mLayoutParams;
    private final FloatWindowParams mParams;

    /**
     * The logical shown state. It changes at the start of show and close, even while a close
     * animation keeps the view attached.
     */
    private boolean mShowing;
    private boolean mDragEnable = true;
    private OnWindowListener mOnWindowListener;
    private Animator mRunningAnimator;

    /**
     * The finger position in screen coordinates and the window position at ACTION_DOWN; every drag
     * step is measured from these, not from the previous move.
     */
    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;
    private boolean mDragging;

    public FloatWindow(Context context, View windowView, FloatWindowParams params) {
        super(context);
        // Null params fall back to a new FloatWindowParams whose fields keep their Java defaults.
        mParams = params == null ? new FloatWindowParams() : params;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.type = mParams.windowType;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        // 不抢焦点，窗口外的触摸交给下面的界面
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.gravity = Gravity.TOP | Gravity.START;
        // A width or height of 0 or less becomes WRAP_CONTENT.
        mLayoutParams.width = mParams.width > 0 ? mParams.width : WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = mParams.height > 0 ? mParams.height : WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.x = mParams.x;
        mLayoutParams.y = mParams.y;
        // Clamped with the configured size, so with wrap-content (0) only the top-left corner
        // stays on screen until onSizeChanged knows the real size.
        clampPosition(mParams.width, mParams.height);

        if (windowView != null) {
            addView(windowView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 把窗口位置限制在屏幕内。宽高未知（0）时只保证左上角在屏幕内。
     */
    private void clampPosition(int width, int height) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Example: a screen width of 1080 and a width of 400 give maxX 680, so x 900 becomes 680
        // and x -20 becomes 0; a width over 1080 gives maxX 0 and pins x at 0.
        int maxX = Math.max(0, metrics.widthPixels - Math.max(0, width));
        int maxY = Math.max(0, metrics.heightPixels - Math.max(0, height));
        mLayoutParams.x = Math.max(0, Math.min(mLayoutParams.x, maxX));
        mLayoutParams.y = Math.max(0, Math.min(mLayoutParams.y, maxY));
    }

    private void updateWindow() {
        // Skipped while hidden or detached, because updateViewLayout needs a view that is
        // currently added; an IllegalArgumentException from it is only logged.
        if (mShowing && isAttachedToWindow()) {
            try {
                mWindowManager.updateViewLayout(this, mLayoutParams);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "updateViewLayout: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 自适应大小的窗口量出大小后再把位置拉回屏幕内
        int x = mLayoutParams.x;
        int y = mLayoutParams.y;
        clampPosition(w, h);
        if (x != mLayoutParams.x || y != mLayoutParams.y) {
            // Posted so the window update runs after the current layout pass instead of inside
            // onSizeChanged; it is sent only when clamping actually moved the window.
            post(new Runnable() {
                @Override
                public void run() {
                    updateWindow();
                }
            });
        }
    }

    @Override
    public void setDragEnable(boolean canDrag) {
        mDragEnable = canDrag;
    }

    @Override
    public void setOnWindowListener(OnWindowListener l) {
        mOnWindowListener = l;
    }

    @Override
    public void updateWindowViewLayout(int width, int height) {
        mLayoutParams.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        // Sizes of 0 or less clamp like 0, which keeps only the top-left corner on screen.
        clampPosition(width, height);
        updateWindow();
    }

    @Override
    public boolean isWindowShow() {
        return mShowing;
    }

    @Override
    public boolean show() {
        if (mParams.defaultAnimation) {
            return show(defaultAnimator(true));
        }
        return show(new Animator[0]);
    }

    @Override
    public boolean show(Animator... animators) {
        if (mShowing) {
            // If the window is already shown, nothing happens and false is returned.
            return false;
        }
        // Cancelling a close animation here triggers its listener's cancel callback, so that
        // listener does not remove the window shown again below.
        cancelRunningAnimator();
        if (getParent() != null) {
            // 上一次关闭的动画还没结束，窗口还挂着
            removeFromWindowManager();
        }
        // Resets the alpha and scale that a cancelled close animation left partway, so a show
        // without animators appears fully opaque at full size.
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);
        try {
            mWindowManager.addView(this, mLayoutParams);
        } catch (RuntimeException e) {
            // 没有悬浮窗权限等情况下加窗口会失败
            Log.w(TAG, "show: " + e.getMessage());
            // On failure mShowing stays false and no listener is called.
            return false;
        }
        mShowing = true;
        if (animators != null && animators.length > 0) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            // Kept so that a later close or show can cancel it.
            mRunningAnimator = set;
            set.start();
        }
        if (mOnWindowListener != null) {
            // onShow fires right after the window is added, before any show animation finishes.
            mOnWindowListener.onShow();
        }
        return true;
    }

    @Override
    public void close() {
        if (mParams.defaultAnimation) {
            close(defaultAnimator(false));
        } else {
            close(new Animator[0]);
        }
    }

    @Override
    public void close(Animator... animators) {
        if (!mShowing) {
            return;
        }
        // Cleared before anything else, so the end listener below and any later show see the
        // window as closed.
        mShowing = false;
        cancelRunningAnimator();
        // With no animators, or when the view is not attached and nothing would be seen animating,
        // the window is removed at once.
        if (animators == null || animators.length == 0 || !isAttachedToWindow()) {
            removeFromWindowManager();
        } else {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.addListener(new AnimatorListenerAdapter() {
                // Set when show cancels this animation. Animator still calls onAnimationEnd after
                // onAnimationCancel, so the end callback checks this flag.
                private boolean mCanceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // 被 show 取消时窗口已经重新显示，不能移除
                    if (!mCanceled && !mShowing) {
                        removeFromWindowManager();
                    }
                }
            });
            mRunningAnimator = set;
            set.start();
        }
        if (mOnWindowListener != null) {
            // onClose fires at once, while a close animation may still be running and the view may
            // still be attached.
            mOnWindowListener.onClose();
        }
    }

    private Animator defaultAnimator(boolean showing) {
        // Show fades alpha from 0 to 1 and scales from 0.8 to 1; close runs the reverse. All three
        // run together for DURATION_ANIMATION.
        float from = showing ? 0f : 1f;
        float to = showing ? 1f : 0f;
        float scaleFrom = showing ? 0.8f : 1f;
        float scaleTo = showing ? 1f : 0.8f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, View.ALPHA, from, to),
                ObjectAnimator.ofFloat(this, View.SCALE_X, scaleFrom, scaleTo),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, scaleFrom, scaleTo));
        set.setDuration(DURATION_ANIMATION);
        return set;
    }

    private void cancelRunningAnimator() {
        if (mRunningAnimator != null) {
            // cancel runs the set's cancel and end callbacks, including the close listener above,
            // before the field is cleared.
            mRunningAnimator.cancel();
            mRunningAnimator = null;
        }
    }

    private void removeFromWindowManager() {
        // There is nothing to do when the view has neither a parent nor a window.
        if (getParent() == null && !isAttachedToWindow()) {
            return;
        }
        try {
            // Immediate removal detaches the view synchronously, so show can call addView right
            // after without the view still being registered; failures are only logged.
            mWindowManager.removeViewImmediate(this);
        } catch (RuntimeException e) {
            Log.w(TAG, "close: " + e.getMessage());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mDragEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            // The down event is recorded here as well as in onTouchEvent, because when a child
            // takes the gesture only this method sees it.
            case MotionEvent.ACTION_DOWN:
                mDownRawX = ev.getRawX();
                mDownRawY = ev.getRawY();
                mDownX = mLayoutParams.x;
                mDownY = mLayoutParams.y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the threshold, returning true takes over the gesture:
                // children receive ACTION_CANCEL, and later moves go to onTouchEvent with
                // mDragging already set.
                if (!mDragging && movedEnough(ev)) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        // While no drag is under way, children keep the events, so short touches still reach them
        // as clicks.
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = mLayoutParams.x;
                mDownY = mLayoutParams.y;
                mDragging = false;
                // Returning true on down keeps this view receiving the gesture when no child took
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && movedEnough(event)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Raw screen coordinates are used because the window itself moves, which would
                    // shift view-relative coordinates. Example: down at raw (100,200) with the
                    // window at (50,300), then a move to (160,180), gives x 110 and y 280 before
                    // clamping.
                    mLayoutParams.x = mDownX + (int) (event.getRawX() - mDownRawX);
                    mLayoutParams.y = mDownY + (int) (event.getRawY() - mDownRawY);
                    // Clamped with the current measured size, so the whole window stays on screen
                    // while it is dragged.
                    clampPosition(getWidth(), getHeight());
                    updateWindow();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = mDragging;
                mDragging = false;
                // Only an ACTION_UP with no drag counts as a click; ACTION_CANCEL never clicks.
                if (!wasDragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean movedEnough(MotionEvent event) {
        float dx = event.getRawX() - mDownRawX;
        float dy = event.getRawY() - mDownRawY;
        // Compares squared lengths to avoid a square root: dx 6 and dy 8 give 100, which passes
        // only if MIN_MOVE_DISTANCE is below 10.
        return dx * dx + dy * dy > MIN_MOVE_DISTANCE * MIN_MOVE_DISTANCE;
    }
}
