/*
 * Maps values in [0, max] to x positions between trackStart and trackEnd, which are inset by half
 * a thumb so the pill never overhangs the padding. progress and bufferProgress are stored raw and
 * clamped only when read or drawn. Touch events drive moveTo, which rewrites progress and notifies
 * the listener. The bubble is a non-touchable PopupWindow wrapping bubbleContainer; it is created
 * on the first drag that has content and a window token, moved on every move and dismissed on
 * release or detach.
 */
package com.jalvavik.app.fm.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 播放进度条：细轨道上依次画缓冲进度和播放进度，滑块是一个显示文字（如"01:02 / 30:00"）的圆角胶囊。
 * 拖动滑块或点击轨道改变进度；拖动时在滑块上方显示气泡（addBubbleFL 设置的自定义视图），
 * 并在拖动方向改变时回调 onDirectChange（正数向右，负数向左）。
 * 进度与最大值的单位由调用方决定（播放器用毫秒）。
 */
public class BubbleSeekBar extends View {

    /**
     * fromUser is true only for calls from moveTo during a drag; setProgress always passes false.
     * onDirectChange only ever receives 1 or -1.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, float progress, boolean fromUser);

        void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar);

        void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar);

        void onDirectChange(int what);
    }

    private static final int DEFAULT_PROGRESS_COLOR = 0xFFFF6A00;
    private static final int TRACK_COLOR = 0xFFE6E6E6;
    private static final int BUFFER_COLOR = 0xFFCCCCCC;
    private static final int THUMB_STROKE_COLOR = 0xFFE0E0E0;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int progressColor;
    private final float trackHeight;
    private final float bubbleGap;

    /**
     * setMax clamps negative values to 0. With max 0, xForValue pins everything to trackStart and
     * valueForX yields 0.
     */
    private float max = 100;
    /**
     * May hold values outside [0, max] after setProgress. getProgress and xForValue clamp it, so
     * reads and drawing stay in range.
     */
    private float progress;
    /**
     * Not clamped on set. xForValue clamps it when drawing, and the buffer segment is skipped when
     * the value is 0 or below.
     */
    private float bufferProgress;
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Never null, because updateThumbText maps null to an empty string and onDraw skips empty
     * text.
     */
    private String thumbText = "";

    private int bubbleWidth;
    private int bubbleHeight;
    /**
     * Created on the first addBubbleFL and reused afterwards. This lets an existing bubbleWindow,
     * which wraps this same container, pick up new content.
     */
    private FrameLayout bubbleContainer;
    private PopupWindow bubbleWindow;

    /**
     * True only between an ACTION_DOWN and the next ACTION_UP or ACTION_CANCEL. MOVE and UP events
     * arriving without it return false.
     */
    private boolean tracking;
    private float lastTouchX;
    /**
     * Reset to 0 on each ACTION_DOWN, so the first real movement of every drag always fires
     * onDirectChange.
     */
    private int lastDirection;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes are converted from dp with the display density. At density 3 the thumb is 258 by 54 px
     * and the bubble 330 by 78 px.
     */
    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressColor = readAccentColor(context);
        trackHeight = dp(2);
        bubbleGap = dp(4);
        thumbWidth = (int) dp(86);
        thumbHeight = (int) dp(18);
        bubbleWidth = (int) dp(110);
        bubbleHeight = (int) dp(26);

        trackPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(dp(1));
        thumbStrokePaint.setColor(THUMB_STROKE_COLOR);
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Given in sp, so the thumb text follows the user's font scale as well as density.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /**
     * 进度颜色取主题的 colorAccent，主题没有时用默认橙色。
     */
    private static int readAccentColor(Context context) {
        // Looks up an attribute named colorAccent in the app package. A result of 0 means no such
        // attribute exists, so the default colour is used without touching the theme.
        int accentAttr = context.getResources().getIdentifier("colorAccent", "attr", context.getPackageName());
        if (accentAttr == 0) {
            return DEFAULT_PROGRESS_COLOR;
        }
        TypedArray array = context.obtainStyledAttributes(new int[]{accentAttr});
        try {
            // If the theme does not set the attribute, getColor falls back to the default colour.
            return array.getColor(0, DEFAULT_PROGRESS_COLOR);
        } finally {
            // Recycled in finally so the TypedArray is released even if getColor throws.
            array.recycle();
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setMax(float max) {
        // Neither rescales progress nor notifies the listener. A progress larger than the new max
        // is drawn at the right end and reported as max by getProgress.
        this.max = max > 0 ? max : 0;
        invalidate();
    }

    /**
     * 设置进度（超出范围时按 0 或最大值显示），并以 fromUser = false 回调。
     */
    public void setProgress(float progress) {
        // Stored unclamped, while the listener gets the clamped value. With max 100,
        // setProgress(150) stores 150, reports 100 and draws the thumb at trackEnd.
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), false);
        }
    }

    public float getProgress() {
        // Clamps into [0, max]: -5 reads as 0, and 150 with max 100 reads as 100.
        return Math.max(0, Math.min(progress, max));
    }

    /**
     * 已缓冲到的位置，与进度同一单位。
     */
    public void setBufferProgress(float bufferProgress) {
        // Only triggers a redraw; no listener callback is made for buffer changes.
        this.bufferProgress = bufferProgress;
        invalidate();
    }

    public void setThumbWidth(int thumbWidth) {
        // The guard avoids redundant redraws. A new width shifts trackStart and trackEnd, so the
        // same progress is drawn at a different x.
        if (this.thumbWidth != thumbWidth) {
            this.thumbWidth = thumbWidth;
            invalidate();
        }
    }

    public void setThumbTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void updateThumbText(String text) {
        thumbText = text == null ? "" : text;
        invalidate();
    }

    public void setBubbleWidth(int bubbleWidth) {
        // If no window exists yet, the value is used when showBubble creates it. Otherwise it also
        // takes effect through the sizes that showBubble and positionBubble pass to update.
        this.bubbleWidth = bubbleWidth;
        updateBubbleLayout();
    }

    public void setBubbleHeight(int bubbleHeight) {
        this.bubbleHeight = bubbleHeight;
        updateBubbleLayout();
    }

    /**
     * 设置拖动时显示在滑块上方的气泡内容。
     */
    public void addBubbleFL(View customView) {
        if (bubbleContainer == null) {
            bubbleContainer = new FrameLayout(getContext());
        }
        // Only one custom view is held at a time. Passing null clears the content, and showBubble
        // then refuses to show because the container has no children.
        bubbleContainer.removeAllViews();
        if (customView != null) {
            ViewParent parent = customView.getParent();
            // A view can have only one parent, so it is detached first; adding it while still
            // attached elsewhere would throw.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(customView);
            }
            bubbleContainer.addView(customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        updateBubbleLayout();
    }

    private void updateBubbleLayout() {
        if (bubbleWindow != null) {
            bubbleWindow.setWidth(bubbleWidth);
            bubbleWindow.setHeight(bubbleHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the taller of the thumb and the track. Width asks for two thumbs so the
        // thumb centre has one thumb width of travel: thumbWidth 258 with no padding gives 516,
        // and travel runs from 129 to 387. resolveSize keeps an exact spec and caps at an at-most
        // spec.
        int desiredHeight = (int) Math.max(thumbHeight, trackHeight) + getPaddingTop() + getPaddingBottom();
        int desiredWidth = thumbWidth * 2 + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    /**
     * 滑块中心可移动的最左位置。
     */
    private float trackStart() {
        // Example: no padding and thumbWidth 258 give 129.
        return getPaddingLeft() + thumbWidth / 2f;
    }

    private float trackEnd() {
        // Example: width 1080, no padding and thumbWidth 258 give 951.
        return getWidth() - getPaddingRight() - thumbWidth / 2f;
    }

    private float xForValue(float value) {
        float start = trackStart();
        float end = trackEnd();
        // Returns start when max is 0 or the view is narrower than one thumb width, which avoids
        // dividing by zero.
        if (max <= 0 || end <= start) {
            return start;
        }
        // Example: start 129, end 951, max 1800000 and value 450000 give ratio 0.25, so x = 129 +
        // 822 * 0.25 = 334.5.
        float ratio = Math.max(0, Math.min(value, max)) / max;
        return start + (end - start) * ratio;
    }

    /**
     * Inverse of xForValue, clamped at both ends: touches left of trackStart give 0 and touches
     * right of trackEnd give max. Example: start 129, end 951 and x 540 give (540 - 129) / 822 =
     * 0.5, which is half of max.
     */
    private float valueForX(float x) {
        float start = trackStart();
        float end = trackEnd();
        // Needs no max check, because ratio * 0 is already 0.
        if (end <= start) {
            return 0;
        }
        float ratio = Math.max(0, Math.min((x - start) / (end - start), 1));
        return ratio * max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vertical centre of the padded content area, shared by the track, the thumb and the text.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = getPaddingLeft();
        // The base track spans the full padded width, wider than the thumb's travel, so its ends
        // sit under the thumb at either extreme.
        float end = getWidth() - getPaddingRight();
        float halfTrack = trackHeight / 2f;

        // Draw order is track, buffer, progress, then thumb. Later layers cover earlier ones, so
        // buffer that lags behind progress is hidden.
        trackPaint.setColor(TRACK_COLOR);
        rect.set(start, centerY - halfTrack, end, centerY + halfTrack);
        canvas.drawRoundRect(rect, halfTrack, halfTrack, trackPaint);

        float bufferX = xForValue(bufferProgress);
        if (bufferProgress > 0) {
            trackPaint.setColor(BUFFER_COLOR);
            rect.set(start, centerY - halfTrack, bufferX, centerY + halfTrack);
            canvas.drawRoundRect(rect, halfTrack, halfTrack, trackPaint);
        }

        float thumbX = xForValue(progress);
        trackPaint.setColor(progressColor);
        // Starts at the padding edge rather than trackStart, so even at progress 0 the segment
        // runs under the thumb's left half and the visible bar meets the thumb edge.
        rect.set(start, centerY - halfTrack, thumbX, centerY + halfTrack);
        canvas.drawRoundRect(rect, halfTrack, halfTrack, trackPaint);

        float halfThumbW = thumbWidth / 2f;
        float halfThumbH = thumbHeight / 2f;
        rect.set(thumbX - halfThumbW, centerY - halfThumbH, thumbX + halfThumbW, centerY + halfThumbH);
        // Fill and stroke use the same rect. A corner radius of half the height makes both ends
        // semicircular.
        canvas.drawRoundRect(rect, halfThumbH, halfThumbH, thumbPaint);
        canvas.drawRoundRect(rect, halfThumbH, halfThumbH, thumbStrokePaint);

        if (!TextUtils.isEmpty(thumbText)) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // ascent is negative and descent positive, so subtracting their mean centres the
            // glyphs on centerY. Ascent -28 and descent 8 put the baseline at centerY + 10.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(thumbText, thumbX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes nothing, so the events stay available to parents.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                lastTouchX = event.getX();
                lastDirection = 0;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from intercepting the drag once it starts.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // Jumps progress to the touched point before showing the bubble, so the bubble
                // opens above the new thumb position.
                moveTo(event.getX());
                showBubble();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                float dx = event.getX() - lastTouchX;
                // Direction is taken only from nonzero steps, and lastTouchX advances only then.
                // Moves 3, 0, 2, -1 fire 1 once, ignore the zero and the repeat, then fire -1.
                if (dx != 0) {
                    int direction = dx > 0 ? 1 : -1;
                    if (direction != lastDirection) {
                        lastDirection = direction;
                        if (listener != null) {
                            listener.onDirectChange(direction);
                        }
                    }
                    lastTouchX = event.getX();
                }
                moveTo(event.getX());
                // Only moves a window that is already showing. If showBubble declined on
                // ACTION_DOWN, moves leave the bubble hidden.
                positionBubble();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                hideBubble();
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                // Other actions, such as extra pointers, fall through to the default View
                // handling.
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        // valueForX already clamps, so the listener receives a value inside [0, max].
        progress = valueForX(x);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
    }

    private void showBubble() {
        // Needs content to show and a window token, which exists only while the view is attached;
        // showAtLocation needs that token.
        if (bubbleContainer == null || bubbleContainer.getChildCount() == 0 || getWindowToken() == null) {
            return;
        }
        if (bubbleWindow == null) {
            // Not focusable and not touchable, so the bubble never takes focus or touches from the
            // drag. Clipping is disabled so it can extend past the screen edge when the thumb sits
            // at an end.
            bubbleWindow = new PopupWindow(bubbleContainer, bubbleWidth, bubbleHeight, false);
            bubbleWindow.setTouchable(false);
            bubbleWindow.setClippingEnabled(false);
        }
        int[] location = bubbleLocation();
        // A bubble that is still showing is moved and resized in place instead of being shown a
        // second time.
        if (bubbleWindow.isShowing()) {
            bubbleWindow.update(location[0], location[1], bubbleWidth, bubbleHeight);
        } else {
            bubbleWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0], location[1]);
        }
    }

    private void positionBubble() {
        if (bubbleWindow != null && bubbleWindow.isShowing()) {
            int[] location = bubbleLocation();
            bubbleWindow.update(location[0], location[1], bubbleWidth, bubbleHeight);
        }
    }

    private void hideBubble() {
        if (bubbleWindow != null && bubbleWindow.isShowing()) {
            bubbleWindow.dismiss();
        }
    }

    /**
     * 气泡在窗口中的位置：水平居中对准滑块，底边在滑块上方。
     */
    private int[] bubbleLocation() {
        int[] location = new int[2];
        // View's top-left in window coordinates, matching the coordinate space of showAtLocation
        // with NO_GRAVITY.
        getLocationInWindow(location);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Example: window x 0, thumb x 334.5 and bubbleWidth 330 give 169.5, which truncates to
        // 169.
        int x = (int) (location[0] + xForValue(progress) - bubbleWidth / 2f);
        // Example: window y 1500, centerY 27, thumbHeight 54, gap 12 and bubbleHeight 78 give 1500
        // + 27 - 27 - 12 - 78 = 1410.
        int y = (int) (location[1] + centerY - thumbHeight / 2f - bubbleGap - bubbleHeight);
        return new int[]{x, y};
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses the popup so it is not left on screen after the bar leaves the window.
        hideBubble();
        super.onDetachedFromWindow();
    }
}
