/*
 * Draws separator lines between RecyclerView items laid out in one direction, and skips the line
 * after the final adapter item. getItemOffsets reserves a gap under or beside each item, and
 * onDraw paints the divider into that gap. Both use dividerSize() and isLast(), so the reserved
 * space and the drawn line always match. The divider drawable is resolved once in the constructor
 * and reused for every draw.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线，最后一项后面不画线。分隔线取主题的 android:listDivider，主题没有时用 1px 浅灰线。
 */
public class NolastLineItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable mDivider;
    private final int mOrientation;

    /**
     * @param orientation LinearLayoutManager.VERTICAL 时在条目下方画横线，HORIZONTAL 时在右侧画竖线
     */
    public NolastLineItemDecoration(Context context, int orientation) {
        Drawable divider = null;
        // The TypedArray is recycled in finally whether or not reading it throws. Any failure
        // leaves divider null, and the fallback color line is used instead.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        try {
            divider = a.getDrawable(0);
        } catch (Exception ignored) {
        } finally {
            a.recycle();
        }
        if (divider == null) {
            divider = new ColorDrawable(Color.parseColor("#EEEEEE"));
        }
        mDivider = divider;
        // Any orientation value other than HORIZONTAL is treated as VERTICAL.
        mOrientation = orientation == LinearLayoutManager.HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
    }

    private int dividerSize() {
        // Thickness is the drawable's intrinsic height for vertical lists or its width for
        // horizontal ones. A non-positive value becomes 1 pixel, which is what the ColorDrawable
        // fallback ends up with.
        int size = mOrientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Compares against the adapter item count from state, not the visible child count, so the
        // last visible row still gets a line when more items follow. A view with no adapter
        // position is treated like the last one and gets neither offset nor line.
        return position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int size = dividerSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts below the child's bottom margin and adds translationY, so it
                // moves with animated items. It spans the parent's width minus its horizontal
                // padding.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                // The same rule applies sideways: the line follows the right margin and
                // translationX, and spans the padded height.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
