/*
 * Snaps a RecyclerView item's start edge, end edge or centre to the list after a fling or a
 * programmatic scroll, and tells a listener which adapter position it settled on. A scroll
 * listener added in attachToRecyclerView calls dispatchSnap whenever scrolling goes idle.
 * dispatchSnap asks findSnapView for the item, and calculateDistanceToFinalSnap measures the
 * remaining distance against the same edge. The two scroll methods align a chosen position on
 * request. mLastSnappedPosition is shared by all of these, so a position is reported only when it
 * differs from the last one snapped or jumped to.
 */
package com.jalvavik.app.fm.widget.snaphelper;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按 gravity 对齐的 SnapHelper：Gravity.TOP / START 时停下后把条目的顶边（起始边）对齐列表的顶部，
 * Gravity.BOTTOM / END 时对齐底部（末尾），Gravity.CENTER 时居中。
 * 每次滚动停下、对齐到了一个新条目时回调 SnapListener.onSnap(位置)。
 * snapLastItem 为 false 时，最后一个条目已经完整显示就不再强行对齐，列表可以停在末尾。
 * 只支持 LinearLayoutManager（含 GridLayoutManager）。
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public interface SnapListener {
        void onSnap(int position);
    }

    /**
     * Holds TOP, START, BOTTOM or END after the constructor maps LEFT and RIGHT; any other value,
     * CENTER included, is handled as centre snapping.
     */
    private final int mGravity;
    private final boolean mSnapLastItem;
    private final SnapListener mSnapListener;

    private RecyclerView mRecyclerView;
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;
    /**
     * Last position reported or jumped to; it suppresses repeat onSnap calls and goes back to
     * NO_POSITION on every attach.
     */
    private int mLastSnappedPosition = RecyclerView.NO_POSITION;

    /**
     * Snaps are reported only when scrolling comes to rest, not while a fling is still moving.
     */
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                dispatchSnap();
            }
        }
    };

    /**
     * Gravity.START and END are not equal to LEFT and RIGHT, so LEFT and RIGHT are mapped here;
     * otherwise isStart and isEnd would miss them and those gravities would fall through to
     * centre.
     */
    public GravitySnapHelper(int gravity, boolean snapLastItem, SnapListener snapListener) {
        int absolute = gravity;
        if (absolute == Gravity.LEFT) {
            absolute = Gravity.START;
        } else if (absolute == Gravity.RIGHT) {
            absolute = Gravity.END;
        }
        this.mGravity = absolute;
        this.mSnapLastItem = snapLastItem;
        this.mSnapListener = snapListener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Attaching the same view again returns early, which keeps the scroll listener from being
        // added twice.
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        // The orientation helpers are tied to the old layout manager, so they are dropped and
        // rebuilt lazily by helper().
        mVerticalHelper = null;
        mHorizontalHelper = null;
        mLastSnappedPosition = RecyclerView.NO_POSITION;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mScrollListener);
        }
        // The parent class still installs the fling handling that ends in findSnapView and
        // calculateDistanceToFinalSnap.
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * 直接跳到 position（不动画），按 gravity 对齐。跳转不算一次对齐，不回调 onSnap。
     */
    public void scrollToPosition(int position) {
        if (mRecyclerView == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Only a LinearLayoutManager can place an item at an offset; centre gravity and other
        // managers fall back to a plain scroll with no alignment.
        if (layoutManager instanceof LinearLayoutManager && !isCenter()) {
            LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
            if (isStart()) {
                linear.scrollToPositionWithOffset(position, 0);
            } else {
                // 把下一个条目的起始边放在列表末尾，position 的末尾边就对齐了列表末尾
                int size = linear.getOrientation() == RecyclerView.VERTICAL ? mRecyclerView.getHeight() : mRecyclerView.getWidth();
                // With a height of 1000 and position 5, item 6 is laid out with its top at 1000,
                // so item 5's bottom lands on the bottom edge; when no next item exists, the
                // position itself gets that offset.
                linear.scrollToPositionWithOffset(position + 1 < linear.getItemCount() ? position + 1 : position, size);
            }
        } else {
            mRecyclerView.scrollToPosition(position);
        }
        // Recording the jump as the last snap means the next idle does not report it through
        // onSnap.
        mLastSnappedPosition = position;
    }

    /**
     * 平滑滚动到 position，停下时按 gravity 对齐并回调 onSnap。
     */
    public void smoothScrollToPosition(int position) {
        if (mRecyclerView == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The scroller aligns start or end through the snap preference; centre gravity gets its
        // own distance in calculateDtToFit.
        LinearSmoothScroller scroller = new LinearSmoothScroller(mRecyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return snapPreference();
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return snapPreference();
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                if (isCenter()) {
                    // Moves the view's midpoint onto the box's midpoint: for a box of 0..1000 and
                    // a view of 100..300 this gives 500 - 200 = 300.
                    return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                }
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    /**
     * Centre gravity also returns SNAP_TO_START here, but calculateDtToFit ignores the preference
     * in that case.
     */
    private int snapPreference() {
        return isEnd() ? LinearSmoothScroller.SNAP_TO_END : LinearSmoothScroller.SNAP_TO_START;
    }

    private boolean isStart() {
        return mGravity == Gravity.TOP || mGravity == Gravity.START;
    }

    private boolean isEnd() {
        return mGravity == Gravity.BOTTOM || mGravity == Gravity.END;
    }

    private boolean isCenter() {
        return !isStart() && !isEnd();
    }

    /**
     * Runs only after an idle state change; a null listener or layout manager, or nothing to snap
     * to, reports nothing.
     */
    private void dispatchSnap() {
        if (mRecyclerView == null || mSnapListener == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = layoutManager.getPosition(snapView);
        if (position != RecyclerView.NO_POSITION && position != mLastSnappedPosition) {
            mLastSnappedPosition = position;
            mSnapListener.onSnap(position);
        }
    }

    /**
     * Chooses the vertical helper whenever the manager can scroll vertically, otherwise the
     * horizontal one; each is created once per attach.
     */
    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            if (mVerticalHelper == null) {
                mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            return mVerticalHelper;
        }
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (isCenter()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        int[] out = new int[2];
        OrientationHelper helper = helper(layoutManager);
        // Measures from the item's decorated edge to the padded edge of the list; an item top at
        // 130 with 20 top padding gives 110 on the scrolling axis and 0 on the other.
        int distance = isStart()
                ? helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()
                : helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        if (layoutManager.canScrollVertically()) {
            out[1] = distance;
        } else {
            out[0] = distance;
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Centre gravity, or a layout manager other than LinearLayoutManager, uses
        // LinearSnapHelper's own centre search.
        if (isCenter() || !(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        int childCount = linear.getChildCount();
        if (childCount == 0) {
            return null;
        }
        OrientationHelper helper = helper(layoutManager);
        if (!mSnapLastItem) {
            // For start gravity, finding the adapter's last item fully visible means the list is
            // at its end; for end gravity the check is on item 0 at the front. Returning null then
            // leaves the list where it stopped.
            int last = isStart() ? linear.findLastCompletelyVisibleItemPosition() : linear.findFirstCompletelyVisibleItemPosition();
            int edge = isStart() ? linear.getItemCount() - 1 : 0;
            // With no items, edge for start gravity is -1, which equals NO_POSITION, so that case
            // skips the early return.
            if (last == edge && edge != RecyclerView.NO_POSITION) {
                // 已经滚到头，最后（最前）一个条目完整可见时不再对齐
                return null;
            }
        }
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        int reference = isStart() ? helper.getStartAfterPadding() : helper.getEndAfterPadding();
        for (int i = 0; i < childCount; i++) {
            View child = linear.getChildAt(i);
            int edgeOfChild = isStart() ? helper.getDecoratedStart(child) : helper.getDecoratedEnd(child);
            // Picks the laid-out child whose aligned edge is nearest the reference edge; because
            // of the strict '<' a tie keeps the earlier child.
            int distance = Math.abs(edgeOfChild - reference);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }
}
