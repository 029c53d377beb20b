/*
 * ViewGroup that shows up to five overlapping square children. Each child is created by the
 * adapter's generateImageView and filled by onDisplayImage. setAdapter and setData both rebuild
 * all children, measurement picks one side length from the height spec, and layout moves each
 * child right by three quarters of that side.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排相互叠压的圆形头像（例如“看过的人”）。头像由 CoverAdapter 生成和加载，
 * 边长取本控件的高度（高度不确定时为 24dp），后一个头像压住前一个的四分之一，最多显示 MAX_COUNT 个。
 */
public class CoverView extends ViewGroup {

    private static final int MAX_COUNT = 5;
    private static final int DEFAULT_SIZE_DP = 24;
    /**
     * 相邻头像叠压的比例
     */
    private static final float OVERLAP_RATIO = 0.25f;

    /**
     * Stored through an unchecked cast so items from mData can be passed as Object. The adapter
     * must accept the element type of the list given to setData.
     */
    private CoverAdapter<Object> mAdapter;
    /**
     * A private copy of the caller's list, so later changes to that list show only after setData
     * is called again.
     */
    private final List<Object> mData = new ArrayList<>();
    private final int mDefaultSize;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 24dp rounded to the nearest pixel, for example 72px at density 3 or 36px at density 1.5.
        mDefaultSize = (int) (DEFAULT_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(CoverAdapter<?> adapter) {
        this.mAdapter = (CoverAdapter<Object>) adapter;
        rebuild();
    }

    public void setData(List<?> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        rebuild();
    }

    private void rebuild() {
        // Old views are dropped rather than rebound, so every call creates new image views and
        // loads every image again.
        removeAllViews();
        // Without an adapter nothing is shown. Data set earlier is kept and appears once an
        // adapter is set.
        if (mAdapter == null) {
            return;
        }
        int count = Math.min(mData.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView imageView = mAdapter.generateImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mAdapter.onDisplayImage(getContext(), imageView, mData.get(i));
        }
        requestLayout();
        invalidate();
    }

    private int itemSize(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // The side length is the height left after vertical padding.
        int size = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY && size > 0) {
            return size;
        }
        // Under an upper bound, the default is used unless the bound is smaller. AT_MOST 60px at
        // density 3 gives min(60, 72) = 60.
        if (mode == MeasureSpec.AT_MOST && size > 0) {
            return Math.min(size, mDefaultSize);
        }
        return mDefaultSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int item = itemSize(heightMeasureSpec);
        // Horizontal advance per child. A side of 72 gives a step of 54, so each child covers the
        // last 18px of the one before it.
        int step = (int) (item * (1 - OVERLAP_RATIO));
        int count = getChildCount();
        int childSpec = MeasureSpec.makeMeasureSpec(item, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // One full side plus one step for each extra child. Five children of 72px give 72 + 54 * 4
        // = 288.
        int contentWidth = count == 0 ? 0 : item + step * (count - 1);
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(item + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The step is recomputed from each child's width, which matches onMeasure because
            // every child got the same exact spec. Later children draw above earlier ones, so the
            // rightmost is on top.
            int item = child.getMeasuredWidth();
            int step = (int) (item * (1 - OVERLAP_RATIO));
            child.layout(left, top, left + item, top + child.getMeasuredHeight());
            left += step;
        }
    }
}
