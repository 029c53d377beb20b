/*
 * A vertical scroll container that gives horizontally dominant drags to its children. It records
 * where each gesture started. During moves it declines to intercept once horizontal travel passes
 * the touch slop and exceeds vertical travel. Otherwise the normal NestedScrollView interception
 * decides.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * “我的”页的滚动容器。只在竖直方向的拖动明显大于水平方向时才拦截触摸，
 * 横向滑动的子控件（横向列表、轮播）在里面可以正常左右滑动，不会被竖直滚动抢走。
 */
public class XDJYScrollView extends NestedScrollView {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public XDJYScrollView(Context context) {
        this(context, null);
    }

    public XDJYScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XDJYScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for every later move in the same gesture.
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Example: with slop 16, dx 30 and dy 10 returns false here. dx 10 and dy 30 falls
                // through to super, which can start a vertical scroll.
                if (dx > mTouchSlop && dx > dy) {
                    // 横向拖动交给子控件
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
