/*
 * Stops the user from swiping between pages while the flag is set. Pages can still be changed from
 * code.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以禁止左右滑动翻页的 ViewPager，默认禁止；禁止时仍可用 setCurrentItem 切换页面，
 * 触摸事件照常交给页面里的子控件。
 */
public class NoScrollViewPager extends ViewPager {

    private boolean mNoScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param noScroll true 禁止滑动翻页，false 允许
     */
    public void setNoScroll(boolean noScroll) {
        this.mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the whole gesture to the children, because the pager never
        // takes it over.
        if (mNoScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager does not consume the event, so no drag paging starts.
        // The flag can be flipped at any time, and the next event follows the new value.
        if (mNoScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
