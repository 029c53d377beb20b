/*
 * ClickableViewPager whose taps depend on the x position. Taps in the left or right padding
 * animate one page that way, and all other taps fall through to the parent's item click.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 邀请海报的卡片翻页：当前卡片居中，左右两张卡片从两侧露出一部分（由左右 padding 留出）。
 * 点到两侧露出的卡片时切换到那一张，点到中间的卡片才回调条目点击。
 * 关闭 clipToPadding，让两侧的卡片画在 padding 区域里。
 */
public class InviteTemplateItemViewPager extends ClickableViewPager {

    public InviteTemplateItemViewPager(Context context) {
        this(context, null);
    }

    public InviteTemplateItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setClipChildren(false);
        // Keeps three pages alive on each side so the neighbours shown in the padding are already
        // built.
        setOffscreenPageLimit(3);
    }

    @Override
    protected boolean onTap(MotionEvent e) {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return false;
        }
        float x = e.getX();
        int current = getCurrentItem();
        // A tap in the left padding on the first page, or in the right padding on the last page,
        // has no page to move to and falls through as a click on the current page.
        if (x < getPaddingLeft() && current > 0) {
            setCurrentItem(current - 1, true);
            return true;
        }
        if (x > getWidth() - getPaddingRight() && current < getAdapter().getCount() - 1) {
            setCurrentItem(current + 1, true);
            return true;
        }
        return super.onTap(e);
    }
}
