/*
 * Only the fling target is overridden; alignment and onSnap reporting come from GravitySnapHelper,
 * which scrolls to whatever position this returns.
 */
package com.jalvavik.app.fm.widget.snaphelper;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 一次只翻一页的 GravitySnapHelper：无论甩动多快，都只停在相邻的条目上，
 * 像 ViewPager 一样逐条翻看（例如全屏的短视频列表）。
 */
public class GravityPagerSnapHelper extends GravitySnapHelper {

    public GravityPagerSnapHelper(int gravity, boolean snapLastItem, SnapListener snapListener) {
        super(gravity, snapLastItem, snapListener);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        // Only the velocity along the scrolling axis decides the direction.
        int velocity = layoutManager.canScrollVertically() ? velocityY : velocityX;
        int target;
        if (velocity != 0 && layoutManager instanceof LinearLayoutManager
                && !((LinearLayoutManager) layoutManager).getReverseLayout()) {
            // 向前甩：翻到起始边上（可能只露出一部分）那一条的下一条；向后甩：回到起始边上的那一条
            int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (first == RecyclerView.NO_POSITION) {
                return RecyclerView.NO_POSITION;
            }
            // Example: item 3 is partly scrolled off the start edge; a forward fling lands on 4
            // and a backward fling returns to 3.
            target = velocity > 0 ? first + 1 : first;
        } else {
            View current = findSnapView(layoutManager);
            if (current == null) {
                return RecyclerView.NO_POSITION;
            }
            int position = layoutManager.getPosition(current);
            if (position == RecyclerView.NO_POSITION) {
                return RecyclerView.NO_POSITION;
            }
            // Other layouts step one item from the current snap view, or stay on it at zero
            // velocity.
            target = velocity > 0 ? position + 1 : velocity < 0 ? position - 1 : position;
        }
        // Clamped to the list: with 5 items, 5 becomes 4 and -1 becomes 0.
        return Math.max(0, Math.min(itemCount - 1, target));
    }
}
