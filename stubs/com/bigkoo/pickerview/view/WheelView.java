/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a small working replacement written
 * from the app's callers. One column of an options picker: the rows scroll under two divider lines and
 * the row between them is the chosen one. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

class WheelView extends View {

    interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_COUNT = 7;
    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_FLING = 1;
    private static final int SCROLL_SNAP = 2;

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final int mCenterColor;
    private final int mOutColor;
    private final float mItemHeight;

    private List<String> mItems = new ArrayList<>();
    private int mSelected;
    /** How far the rows have moved up: row i is centred when this is i * mItemHeight. */
    private float mScrollY;
    private int mScrollMode = SCROLL_NONE;
    private VelocityTracker mVelocityTracker;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private OnItemSelectedListener mListener;

    WheelView(Context context, PickerOptions options) {
        super(context);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mCenterColor = options.textColorCenter;
        mOutColor = options.textColorOut;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                context.getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(options.dividerColor);
        mDividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        mItemHeight = textSize * Math.max(1f, options.lineSpacingMultiplier);
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Replaces the rows and centres the given one (clamped to the new rows). */
    void setItems(List<String> items, int selected) {
        mItems = items == null ? new ArrayList<String>() : items;
        mScroller.forceFinished(true);
        mScrollMode = SCROLL_NONE;
        mSelected = clamp(selected);
        mScrollY = mSelected * mItemHeight;
        invalidate();
    }

    int getCurrentItem() {
        return mSelected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mItemHeight * VISIBLE_COUNT);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2f;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        float available = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < mItems.size(); i++) {
            float itemCenter = centerY + i * mItemHeight - mScrollY;
            if (itemCenter < -mItemHeight || itemCenter > getHeight() + mItemHeight) {
                continue;
            }
            float distance = Math.abs(itemCenter - centerY);
            mTextPaint.setColor(distance < half ? mCenterColor : mOutColor);
            // Rows fade as they move away from the middle, as on a drum.
            float fade = 1f - Math.min(1f, distance / (centerY + mItemHeight));
            mTextPaint.setAlpha((int) (255 * Math.max(0.2f, fade)));
            CharSequence text = TextUtils.ellipsize(mItems.get(i), mTextPaint, available, TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, itemCenter + baselineShift, mTextPaint);
        }
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mDividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mDividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mScrollMode = SCROLL_NONE;
                mDownY = y;
                mLastY = y;
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mScrollY = clampScroll(mScrollY - (y - mLastY));
                    invalidate();
                }
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocity = mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        mScrollMode = SCROLL_FLING;
                        mScroller.fling(0, (int) mScrollY, 0, (int) -velocity, 0, 0, 0, (int) maxScroll());
                        postInvalidateOnAnimation();
                    } else {
                        snap();
                    }
                } else {
                    // A tap moves the tapped row into the middle.
                    int index = Math.round((mScrollY + (y - getHeight() / 2f)) / mItemHeight);
                    smoothScrollToIndex(clamp(index));
                }
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                snap();
                releaseTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (mScrollMode == SCROLL_NONE) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mScrollY = clampScroll(mScroller.getCurrY());
            postInvalidateOnAnimation();
            return;
        }
        if (mScrollMode == SCROLL_FLING) {
            snap();
        } else {
            settle(Math.round(mScrollY / mItemHeight));
        }
    }

    private void snap() {
        smoothScrollToIndex(clamp(Math.round(mScrollY / mItemHeight)));
    }

    private void smoothScrollToIndex(int index) {
        int target = (int) (index * mItemHeight);
        int distance = target - (int) mScrollY;
        if (distance == 0) {
            settle(index);
            return;
        }
        mScrollMode = SCROLL_SNAP;
        mScroller.startScroll(0, (int) mScrollY, 0, distance, 250);
        postInvalidateOnAnimation();
    }

    private void settle(int index) {
        mScrollMode = SCROLL_NONE;
        index = clamp(index);
        mScrollY = index * mItemHeight;
        invalidate();
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.onItemSelected(index);
            }
        }
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private float maxScroll() {
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    private float clampScroll(float scrollY) {
        return Math.max(0, Math.min(scrollY, maxScroll()));
    }

    private int clamp(int index) {
        if (mItems.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, mItems.size() - 1));
    }
}
