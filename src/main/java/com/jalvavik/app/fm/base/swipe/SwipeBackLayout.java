/*
 * Frame that holds an activity's decor content and lets the user drag it right from the left edge
 * with ViewDragHelper. Touch events go to the helper. Its DragCallback captures only the content
 * view, records the offset in contentLeft and the progress in scrollPercent, and finishes the
 * activity once the content has fully left the screen. onLayout keeps the content at contentLeft.
 * computeScroll turns progress into scrimOpacity and drives settling frame by frame, and drawChild
 * paints the shadow and scrim from that opacity.
 */
package com.jalvavik.app.fm.base.swipe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑返回布局：包在 Activity 的内容外面，从左边缘向右拖动内容，松手时超过阈值（或向右快速滑动）就滑出并关闭
 * Activity，否则回弹。拖动时在内容左侧画阴影，并在露出的区域画渐淡的遮罩。
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 松手时内容移出宽度的比例超过该值就关闭页面。
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int SCRIM_COLOR = 0x99000000;
    private static final int SHADOW_WIDTH_DP = 12;
    private static final int MIN_FLING_VELOCITY_DP = 400;

    private final ViewDragHelper dragHelper;
    private final GradientDrawable shadowLeft;
    private final int shadowWidth;

    private Activity activity;
    private View contentView;
    private boolean enable = true;
    private boolean inLayout;
    private int contentLeft;
    private float scrollPercent;
    private float scrimOpacity;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // ViewDragHelper treats slower releases as zero velocity. At density 3 the floor is 1200
        // px/s.
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY_DP * density);
        // At density 3: 12 × 3 + 0.5 = 36.5, truncated to 36 px.
        shadowWidth = (int) (SHADOW_WIDTH_DP * density + 0.5f);
        // Darkest at the right end, which sits against the content's left edge, fading out to the
        // left.
        shadowLeft = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{0x33000000, Color.TRANSPARENT});
        setWillNotDraw(false);
    }

    /**
     * Moves the activity's decor content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Returns early if this layout is already the wrapper or there is nothing to wrap, so
        // repeated calls do nothing. The activity reference is still updated.
        if (decor.getChildCount() == 0 || decor.getChildAt(0) == this) {
            return;
        }
        View decorChild = decor.getChildAt(0);
        // The child has to leave the decor first, because a view can have only one parent.
        decor.removeView(decorChild);
        addView(decorChild, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentView = decorChild;
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
        if (!enable) {
            // Stops any drag or settle that is in progress.
            dragHelper.abort();
        }
    }

    /**
     * 滑出内容并在滑出后关闭 Activity。
     */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        int width = contentView.getWidth();
        // Slides past the width by the shadow as well, so scrollPercent reaches exactly 1 and
        // onViewPositionChanged finishes the activity; width 1080 and shadow 36 give a target of
        // 1116. invalidate starts the frames in which computeScroll advances the slide.
        dragHelper.smoothSlideViewTo(contentView, width + shadowWidth, 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        try {
            // True only once the helper has begun dragging the content from the left edge, so
            // other touches still reach the content.
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            // ViewDragHelper 在多指操作时偶尔越界，丢弃这次事件即可
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        inLayout = true;
        if (contentView != null) {
            // Places the content at its current drag offset, so a relayout during a drag or settle
            // does not snap it back to 0.
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
        inLayout = false;
    }

    @Override
    public void requestLayout() {
        // Layout requests raised while this layout positions its child are dropped, which avoids
        // starting another pass from inside onLayout.
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawContent = child == contentView;
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Runs only while dragging or settling. The child is drawn first, so the shadow and scrim
        // paint over the strip it has uncovered.
        if (drawContent && scrimOpacity > 0 && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // 阴影紧贴内容左边
            shadowLeft.setBounds(child.getLeft() - shadowWidth, child.getTop(), child.getLeft(), child.getBottom());
            shadowLeft.setAlpha((int) (scrimOpacity * 255));
            shadowLeft.draw(canvas);
            // 内容左侧露出的区域画遮罩，越往右越淡
            int baseAlpha = (SCRIM_COLOR & 0xff000000) >>> 24;
            int alpha = (int) (baseAlpha * scrimOpacity);
            int color = alpha << 24 | (SCRIM_COLOR & 0xffffff);
            canvas.save();
            // Limits the scrim to the strip the content has uncovered, from 0 to its left edge.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(color);
            canvas.restore();
        }
        return result;
    }

    @Override
    public void computeScroll() {
        // Opacity falls as the content moves: a scrollPercent of 0.4 gives 0.6.
        scrimOpacity = 1 - scrollPercent;
        if (dragHelper.continueSettling(true)) {
            // Schedules the next frame until the settle finishes.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only a pointer that went down on the left edge can start a drag.
            return enable && child == contentView
                    && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range lets the helper start a horizontal drag on the content.
            return child == contentView ? child.getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Dragging is held between 0 and the content width. Settling is not clamped here, so
            // only a settle reaches width + shadowWidth.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            int width = contentView.getWidth();
            // Width plus shadow is the full travel: width 1080, shadow 36 and left 540 give 0.484.
            scrollPercent = width == 0 ? 0 : Math.abs((float) left / (width + shadowWidth));
            contentLeft = left;
            invalidate();
            // The isFinishing check stops a second finish on later frames. The zero transition
            // avoids an exit animation once the content is already off screen.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // A rightward fling always closes and a leftward one always springs back. With no
            // fling, width 1080 and shadow 36, left 400 gives 0.358 > 0.3 and closes, while left
            // 300 gives 0.269 and springs back.
            int left = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD)
                    ? width + shadowWidth : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
