/*
 * RecyclerView decoration that reserves a 1px gap to the right of and below each item in
 * getItemOffsets, and paints those gaps in onDraw. Both use the same column and row tests, so the
 * space and the paint agree. Column and row come from the adapter position and span count alone.
 */
package com.jalvavik.app.fm.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的分隔线：每一格的右边和下边各留 1px 并画成浅灰色，最后一列不画右边线，最后一行不画下边线。
 * 不是 GridLayoutManager 时按一列处理。
 */
public class GridItemDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Raw pixels, not dp, so the line is always one physical pixel thick.
     */
    private static final int DIVIDER_SIZE = 1;
    private final Paint mPaint = new Paint();

    public GridItemDividerDecoration() {
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // A span count below 1 is treated as 1, so the modulo and division below never divide
            // by zero.
            return Math.max(1, ((GridLayoutManager) layoutManager).getSpanCount());
        }
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // With 3 spans, positions 2, 5 and 8 end their rows. The test takes each item to fill
        // exactly one span.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Row count rounded up: 7 items in 3 spans give 3 rows, so position 6 gets no bottom line
        // while positions 3 to 5 keep theirs.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no gap.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = spanCount(parent);
        // state.getItemCount gives the count for the current layout pass.
        int itemCount = state.getItemCount();
        outRect.set(0, 0,
                isLastColumn(position, spanCount) ? 0 : DIVIDER_SIZE,
                isLastRow(position, spanCount, itemCount) ? 0 : DIVIDER_SIZE);
    }

    /**
     * onDraw paints beneath the items, so any overlap with a child is covered by that child.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Edges include the margins, so lines sit outside each item's margin box, where the
            // offsets left the gap.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (!isLastColumn(position, spanCount)) {
                // The vertical line runs one pixel past the bottom edge to fill the corner where
                // it meets the horizontal line below.
                c.drawRect(right, top, right + DIVIDER_SIZE, bottom + DIVIDER_SIZE, mPaint);
            }
            if (!isLastRow(position, spanCount, itemCount)) {
                c.drawRect(left, bottom, right, bottom + DIVIDER_SIZE, mPaint);
            }
        }
    }
}
