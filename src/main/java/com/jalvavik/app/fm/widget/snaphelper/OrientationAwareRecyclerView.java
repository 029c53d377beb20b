/*
 * Keeps a drag for this list only when it runs along the list's single scroll axis, and otherwise
 * declines to intercept, so a child or a parent can take it. A scroll listener keeps a flag that
 * is true while the list moves. onInterceptTouchEvent reads that flag on ACTION_DOWN and, on each
 * ACTION_MOVE, compares the distance moved since the down.
 */
package com.jalvavik.app.fm.widget.snaphelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 只拦截与自身滚动方向一致的拖动的 RecyclerView：竖直列表不抢横向拖动，横向列表不抢竖直拖动，
 * 里面的横向列表、外层的 ViewPager 等都能正常滑动。正在惯性滚动时按下会先停住，不当作点击。
 */
public class OrientationAwareRecyclerView extends RecyclerView {

    private float mLastX;
    private float mLastY;
    private boolean mScrolling;

    public OrientationAwareRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public OrientationAwareRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrientationAwareRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // True while dragging and while settling, so a touch at either time counts as
                // stopping a scroll.
                mScrolling = newState != SCROLL_STATE_IDLE;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return super.onInterceptTouchEvent(e);
        }
        boolean allowScroll = true;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // mLastX and mLastY are set only here, so dx and dy below are the total distance
                // since the finger went down, not the step since the last move.
                mLastX = e.getX();
                mLastY = e.getY();
                if (mScrolling) {
                    // 惯性滚动中按下：停住，并把这次触摸留给自己
                    stopScroll();
                    // super still sees the down event, so RecyclerView records where the gesture
                    // began. Returning true keeps the touch from the children, so the stop does
                    // not also count as a tap on an item.
                    super.onInterceptTouchEvent(e);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - mLastX);
                float dy = Math.abs(e.getY() - mLastY);
                // Example for a vertical-only list: a move of dx 30, dy 10 gives false and the
                // event is left to others, while a tie such as 20 and 20 keeps it. Lists that
                // scroll both ways or neither keep allowScroll true.
                if (layoutManager.canScrollVertically() && !layoutManager.canScrollHorizontally()) {
                    allowScroll = dy >= dx;
                } else if (layoutManager.canScrollHorizontally() && !layoutManager.canScrollVertically()) {
                    allowScroll = dx >= dy;
                }
                break;
            default:
                break;
        }
        if (!allowScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
