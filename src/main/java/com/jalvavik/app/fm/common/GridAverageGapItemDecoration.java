/*
 * Spaces grid cells so that every column gets the same total of left and right offsets, which
 * keeps the cells equal in width. Columns are horizontalGap apart, the outer columns keep
 * edgePadding to the sides, and every row except the first sits verticalGap below the row above.
 */
package com.jalvavik.app.fm.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的等宽间距：列与列之间为 horizontalGap，行与行之间为 verticalGap，最左和最右留 edgePadding，
 * 各列分到的偏移相同，所以每个格子宽度相等。参数单位为像素。
 */
public class GridAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalGap;
    private final int verticalGap;
    private final int edgePadding;

    public GridAverageGapItemDecoration(int horizontalGap, int verticalGap, int edgePadding) {
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.edgePadding = edgePadding;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Column and row come from GridLayoutManager's span lookup, so other layout managers get
        // no offsets here.
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, cannot be placed in a column
        // and is left without offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        int spanCount = gridLayoutManager.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
        int column = lookup.getSpanIndex(position, spanCount);
        int row = lookup.getSpanGroupIndex(position, spanCount);

        // 每个格子左右偏移之和相同：(两侧边距 + 所有列间距) / 列数
        float eachOffset = (2f * edgePadding + (spanCount - 1) * horizontalGap) / spanCount;
        // Example with 3 columns, edgePadding 16 and horizontalGap 8: eachOffset is 16. Column 0
        // gets left 16 and right 0, column 1 gets 8 and 8, column 2 gets 0 and 16. Each pair of
        // neighbors adds up to 8, and both edges get 16.
        float left = edgePadding + column * (horizontalGap - eachOffset);
        float right = eachOffset - left;
        // Rounding can make one gap a pixel wider or narrower than horizontalGap when eachOffset
        // is fractional.
        outRect.left = Math.round(left);
        outRect.right = Math.round(right);
        outRect.top = row == 0 ? 0 : verticalGap;
        outRect.bottom = 0;
    }
}
