/*
 * ViewPager that does not take swipes from its children until a caller enables this through
 * isInterceptable, leaving gestures to a child such as a zoomable image. A page-change listener
 * records the scroll state, and while a scroll is in progress the normal ViewPager interception
 * applies. When interception is switched back on, the next event is first fed to ViewPager as a
 * DOWN, so its drag tracking starts fresh.
 */
package com.jalvavik.app.fm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class PreviewerViewPager extends ViewPager {

    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean isInterceptable = false;
    private boolean isTransition = false;

    public PreviewerViewPager(Context context) {
        this(context, null);
    }

    public PreviewerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScrollState != SCROLL_STATE_IDLE) return super.onInterceptTouchEvent(ev);

        if (isTransition) {
            // 刚恢复拦截时先以 DOWN 事件重置父类的拖动状态
            int action = ev.getAction();
            ev.setAction(MotionEvent.ACTION_DOWN);
            super.onInterceptTouchEvent(ev);
            ev.setAction(action);
            isTransition = false;
        }

        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            isInterceptable = false;
        }
        boolean ev2 = true;
        // While interception is off, ViewPager is not asked about MOVE events, so it cannot begin
        // a drag; DOWN and UP still reach it so its state stays current.
        if (action != MotionEvent.ACTION_MOVE || isInterceptable)
            ev2 = super.onInterceptTouchEvent(ev);
        return isInterceptable && ev2;
    }


    public void isInterceptable(boolean interceptable) {
        if (!isInterceptable && interceptable) isTransition = true;
        isInterceptable = interceptable;
    }

    private class PageChangeListener extends SimpleOnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
        }
    }
}
