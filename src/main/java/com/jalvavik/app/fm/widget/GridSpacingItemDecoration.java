/*
 * Adds spacing after every item except the one at lastPosition. The spacing goes on the right for
 * horizontal LinearLayoutManager or GridLayoutManager lists and below for vertical ones.
 */
package com.jalvavik.app.fm.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向一行的卡片列表的间距：每一项后面留 spacing 的间距，lastPosition 那一项（最后一项）后面不留，
 * 列表末尾不会多出空白。竖向列表时间距留在下方。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLastPosition;
    private final int mSpacing;

    /**
     * @param lastPosition 最后一项的位置，即 条目数 - 1
     * @param spacing      相邻两项之间的间距（px）
     */
    public GridSpacingItemDecoration(int lastPosition, int spacing) {
        this.mLastPosition = lastPosition;
        this.mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Cleared first so that each early return yields no offset.
        outRect.set(0, 0, 0, 0);
        // NO_POSITION covers views being removed. Example: lastPosition 4 and spacing 8 give items
        // 0–3 an 8px gap after them and item 4 none; later positions also get none.
        if (position == RecyclerView.NO_POSITION || position >= mLastPosition) {
            return;
        }
        // Any other layout manager is treated as horizontal.
        boolean vertical = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager 也是 LinearLayoutManager
        if (layoutManager instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
        }
        if (vertical) {
            outRect.bottom = mSpacing;
        } else {
            outRect.right = mSpacing;
        }
    }
}
