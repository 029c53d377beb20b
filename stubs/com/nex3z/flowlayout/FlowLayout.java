/* Stand-in for nex3z FlowLayout (com.nex3z.flowlayout, not served): a small working replacement written
 * from the app's callers. Lays its children out left to right and wraps to a new row when the next child
 * does not fit. Spacing comes from the layout attributes flChildSpacing and flRowSpacing when the layout
 * sets them (dimensions), else none. */
package com.nex3z.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    private int mChildSpacing;
    private int mRowSpacing;
    /** Measured heights of the rows, and how many children each row holds. */
    private final List<Integer> mRowHeights = new ArrayList<>();
    private final List<Integer> mRowChildCounts = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            mChildSpacing = readDimension(context, attrs, "flChildSpacing", 0);
            mRowSpacing = readDimension(context, attrs, "flRowSpacing", 0);
        }
    }

    /**
     * Reads a dimension attribute by name, whatever namespace the layout gave it; values that are
     * not dimensions (such as "auto") fall back to the default.
     */
    private static int readDimension(Context context, AttributeSet attrs, String name, int defaultValue) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!name.equals(attrs.getAttributeName(i))) {
                continue;
            }
            int attrId = attrs.getAttributeNameResource(i);
            if (attrId == 0) {
                return defaultValue;
            }
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attrId});
            try {
                TypedValue value = array.peekValue(0);
                // Only a plain dimension is taken, so flChildSpacing="auto" leaves the spacing at
                // 0 here, whereas the library reads "auto" as spreading each row's children evenly
                // across the width.
                if (value != null && value.type == TypedValue.TYPE_DIMENSION) {
                    return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
                }
            } finally {
                array.recycle();
            }
            return defaultValue;
        }
        return defaultValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int rowRoom = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        mRowHeights.clear();
        mRowChildCounts.clear();
        int rowWidth = 0;
        int rowHeight = 0;
        int rowCount = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int needed = rowCount == 0 ? childWidth : rowWidth + mChildSpacing + childWidth;
            if (rowCount > 0 && needed > rowRoom) {
                // The child starts a new row.
                mRowHeights.add(rowHeight);
                mRowChildCounts.add(rowCount);
                widest = Math.max(widest, rowWidth);
                rowWidth = childWidth;
                rowHeight = childHeight;
                rowCount = 1;
            } else {
                rowWidth = needed;
                rowHeight = Math.max(rowHeight, childHeight);
                rowCount++;
            }
        }
        if (rowCount > 0) {
            mRowHeights.add(rowHeight);
            mRowChildCounts.add(rowCount);
            widest = Math.max(widest, rowWidth);
        }

        int totalHeight = 0;
        for (int i = 0; i < mRowHeights.size(); i++) {
            totalHeight += mRowHeights.get(i);
            if (i > 0) {
                totalHeight += mRowSpacing;
            }
        }
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = Math.min(measuredWidth, widthSize);
        }
        int measuredHeight = totalHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(measuredHeight, heightSize);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each row is packed from the left padding with the fixed child spacing; the library can
        // also lay rows out right to left (flRtl) and apply flGravity, and this stub ignores both.
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int row = 0;
        int placedInRow = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (row < mRowChildCounts.size() && placedInRow == mRowChildCounts.get(row)) {
                y += mRowHeights.get(row) + mRowSpacing;
                x = getPaddingLeft();
                row++;
                placedInRow = 0;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + mChildSpacing;
            placedInRow++;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
