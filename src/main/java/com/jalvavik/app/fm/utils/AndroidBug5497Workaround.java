/*
 * Shrinks the activity's content view while the soft keyboard covers part of the window, and
 * restores it afterwards. assistActivity builds an instance whose only live reference is the
 * global layout listener on the first child of android.R.id.content. On each layout pass, the
 * listener compares the visible frame's bottom with the last value seen, and only on a change does
 * it set the child's height and request layout. If content has no child yet, nothing is
 * registered.
 */
package com.jalvavik.app.fm.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏或沉浸式状态栏下 adjustResize 不生效（Android bug 5497）的处理：
 * 键盘弹出时按可见区域的高度缩小内容布局，键盘收起时恢复。
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets the height once.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = mChildOfContent == null ? null
                : (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            possiblyResizeChildOfContent();
                        }
                    });
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height is taken as the keyboard: with a
            // 2000 px root and the visible bottom at 1200, the difference 800 exceeds 500, so the
            // child height becomes 1200.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // The new bottom is recorded only after a change, so the layout pass caused by
            // requestLayout above finds the same value and does not resize again.
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 内容可见区域的底部位置，即键盘以上可用的高度（包含状态栏）。
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
