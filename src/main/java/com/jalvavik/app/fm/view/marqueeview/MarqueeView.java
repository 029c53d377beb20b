/*
 * Cycles through a list of items, one line at a time, inside a ViewFlipper. startWithList copies
 * the non-null items and creates at most two TextViews. It shows the first item and schedules
 * mNextRunnable. showNextItem writes the next item into the hidden view, flips to it and
 * reschedules itself, so the timer keeps running until stop or detach. Each TextView stores its
 * item index as a tag, which the click listener reads.
 */
package com.jalvavik.app.fm.view.marqueeview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的跑马灯：一次显示一条，每隔 3 秒用给定的进入 / 退出动画换到下一条，循环播放。
 * 条目是 IMarqueeItem 时显示 marqueeMessage()（按 HTML 解析），是 CharSequence 时直接显示，其他对象显示 toString()。
 * 每换到一条都会回调 OnItemLooperListener（开始时的第一条也回调），点击时回调 OnItemClickListener。
 */
public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public interface OnItemLooperListener<T> {
        void onLooper(T item);
    }

    /**
     * Milliseconds between flips.
     */
    private static final int INTERVAL = 3000;
    /**
     * Fallback animation length in milliseconds, used only when a loaded animation has no
     * duration.
     */
    private static final int ANIMATION_DURATION = 500;

    private final List<Object> mItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLooperListener<Object> mOnItemLooperListener;
    /**
     * Index in mItems of the item currently shown. It always wraps back to 0 after the last item.
     */
    private int mPosition;

    /**
     * Each run calls showNextItem, which posts this runnable again. That keeps the cycle going.
     */
    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            showNextItem();
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @SuppressWarnings("unchecked")
    public void setOnItemLooperListener(OnItemLooperListener<?> onItemLooperListener) {
        // The unchecked cast lets one field hold listeners of any item type. Items are passed in
        // as stored in the list.
        this.mOnItemLooperListener = (OnItemLooperListener<Object>) onItemLooperListener;
        // 已经在播放时，马上把当前条目告诉新的监听
        if (mOnItemLooperListener != null && !mItems.isEmpty()) {
            mOnItemLooperListener.onLooper(mItems.get(mPosition));
        }
    }

    /**
     * 用新的列表从第一条开始播放。列表为空或 null 时清空并停止。
     *
     * @param inAnimResId  进入动画，0 表示不用动画
     * @param outAnimResId 退出动画，0 表示不用动画
     */
    public void startWithList(List<?> items, int inAnimResId, int outAnimResId) {
        // Cancels the pending flip first, so the old timer cannot advance the new list.
        stop();
        removeAllViews();
        mItems.clear();
        mPosition = 0;
        if (items != null) {
            for (Object item : items) {
                if (item != null) {
                    mItems.add(item);
                }
            }
        }
        setAnimations(inAnimResId, outAnimResId);
        if (mItems.isEmpty()) {
            return;
        }
        // 只用两个 TextView 轮流显示，换条时把下一条写进不在前台的那个
        addView(createTextView());
        // A single item gets one view and no timer; showNextItem also returns early in that case.
        if (mItems.size() > 1) {
            addView(createTextView());
        }
        bind((TextView) getChildAt(0), 0);
        setDisplayedChild(0);
        if (mOnItemLooperListener != null) {
            mOnItemLooperListener.onLooper(mItems.get(0));
        }
        if (mItems.size() > 1) {
            postDelayed(mNextRunnable, INTERVAL);
        }
    }

    private void setAnimations(int inAnimResId, int outAnimResId) {
        setInAnimation(loadAnimation(inAnimResId));
        setOutAnimation(loadAnimation(outAnimResId));
    }

    private Animation loadAnimation(int resId) {
        if (resId == 0) {
            return null;
        }
        try {
            Animation animation = AnimationUtils.loadAnimation(getContext(), resId);
            // A resource that sets no duration gets 500 ms.
            if (animation.getDuration() <= 0) {
                animation.setDuration(ANIMATION_DURATION);
            }
            return animation;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private TextView createTextView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    Object tag = v.getTag();
                    // bind sets the tag to the item index the view shows. mPosition is used only
                    // when a view has no Integer tag.
                    int position = tag instanceof Integer ? (Integer) tag : mPosition;
                    mOnItemClickListener.onItemClick(position, (TextView) v);
                }
            }
        });
        return textView;
    }

    private void bind(TextView textView, int position) {
        textView.setTag(position);
        textView.setText(messageOf(mItems.get(position)));
    }

    private CharSequence messageOf(Object item) {
        if (item instanceof IMarqueeItem) {
            CharSequence message = ((IMarqueeItem) item).marqueeMessage();
            // A null message is shown as empty text. Any other message is parsed as HTML.
            return message == null ? "" : fromHtml(message.toString());
        }
        if (item instanceof CharSequence) {
            return (CharSequence) item;
        }
        return String.valueOf(item);
    }

    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String html) {
        // The two-argument form exists from API 24. Older platforms use the deprecated
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    private void showNextItem() {
        // Needs at least two items and both views, so a stale run after the list shrinks does
        // nothing.
        if (mItems.size() < 2 || getChildCount() < 2) {
            return;
        }
        mPosition = (mPosition + 1) % mItems.size();
        // Example: 3 items showing index 2 in child 1 gives position 0, bound into child 0.
        int next = (getDisplayedChild() + 1) % getChildCount();
        bind((TextView) getChildAt(next), mPosition);
        setDisplayedChild(next);
        if (mOnItemLooperListener != null) {
            mOnItemLooperListener.onLooper(mItems.get(mPosition));
        }
        postDelayed(mNextRunnable, INTERVAL);
    }

    private void stop() {
        removeCallbacks(mNextRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a full three-second wait after reattach. Removing the callback first prevents
        // two timers running at once.
        if (mItems.size() > 1) {
            removeCallbacks(mNextRunnable);
            postDelayed(mNextRunnable, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the timer is stopped. Items and views are kept, so reattaching resumes the cycle.
        stop();
        super.onDetachedFromWindow();
    }
}
