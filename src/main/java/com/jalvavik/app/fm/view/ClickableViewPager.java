/*
 * ViewPager that passes every touch event to a GestureDetector before normal dispatch and turns a
 * single tap into onTap. By default onTap reports the current page to OnItemClickListener, and
 * subclasses override it to change what a tap does.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以点击条目的 ViewPager：单击（没有拖动）时回调当前页的位置，拖动翻页照常进行。
 */
public class ClickableViewPager extends ViewPager {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;
    private final GestureDetector mGestureDetector;

    public ClickableViewPager(Context context) {
        this(context, null);
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // onSingleTapUp fires only for a release with no scroll or long press, so a swipe
                // between pages never counts as a click.
                return onTap(e);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 单击处理，子类可以按点击位置改变行为。返回 true 表示已处理。
     */
    protected boolean onTap(MotionEvent e) {
        // With no listener, adapter or pages, the tap is ignored. The boolean matters only to
        // overriding subclasses, because dispatchTouchEvent discards the detector's result.
        if (mOnItemClickListener != null && getAdapter() != null && getAdapter().getCount() > 0) {
            mOnItemClickListener.onItemClick(getCurrentItem());
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手势检测只旁听事件，不消费，拖动仍交给 ViewPager 处理
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
