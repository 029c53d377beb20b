/*
 * Reports when the user scrolls down onto the bottom edge of the content. Every scroll change
 * passes through onScrollChanged, which measures the first child against the visible area and
 * stores the result in mIsAtBottom. The next call compares against that stored result, so the
 * listener fires only on the move from not-at-bottom to at-bottom.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 滑到底部时回调 onScrollBottomListener 的 NestedScrollView（个人主页用它触发加载更多）。
 * 每次从非底部滑到底部回调一次，停在底部时不重复回调。
 */
public class MyNestedScrollView extends NestedScrollView {

    public interface onScrollBottomListener {
        void scrollToBottom();
    }

    private onScrollBottomListener mOnScrollBottomListener;
    /**
     * Holds the result from the previous scroll change. Without it, every further scroll event
     * while resting at the bottom would fire the listener again.
     */
    private boolean mIsAtBottom;

    public MyNestedScrollView(Context context) {
        this(context, null);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollBottomListener(onScrollBottomListener listener) {
        this.mOnScrollBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        // 内容底边 <= 可见区域底边 时认为到底（留 1px 误差）
        boolean atBottom = child.getBottom() - (getHeight() - getPaddingBottom() + t) <= 1;
        // Fires only on a downward scroll (t > oldt) that lands on the bottom. Example: child
        // bottom 2000, height 800, no padding, t 1200 gives 2000 - 2000 = 0, so it counts as the
        // bottom.
        if (atBottom && !mIsAtBottom && t > oldt && mOnScrollBottomListener != null) {
            mOnScrollBottomListener.scrollToBottom();
        }
        mIsAtBottom = atBottom;
    }
}
