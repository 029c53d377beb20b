/*
 * Flow layout for tag chips. setStringList builds one styled TextView for each non-empty
 * LabelModel text, onMeasure simulates line wrapping to size the view, and onLayout repeats the
 * same wrapping to place the children. Both passes skip GONE children and use the same 8dp
 * spacing, so their line breaks match.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavik.app.fm.bean.LabelModel;

import java.util.List;

/**
 * 标签流式布局：每个 LabelModel 显示成一个圆角小标签，一行放不下时自动换行。
 */
public class LabelLayoutView extends ViewGroup {

    private static final int TEXT_COLOR = Color.parseColor("#D8B16A");
    private static final int BACKGROUND_COLOR = Color.parseColor("#FFF8EC");

    /**
     * Screen density for dp(), read once in the constructor.
     */
    private final float mDensity;
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;

    public LabelLayoutView(Context context) {
        this(context, null);
    }

    public LabelLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mHorizontalSpacing = dp(8);
        mVerticalSpacing = dp(8);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 3dp at density 2.75 is 8.25, plus 0.5 gives 8.75, which
        // truncates to 8.
        return (int) (value * mDensity + 0.5f);
    }

    /**
     * 用给定的标签替换当前显示的全部标签；空文字的标签跳过。
     */
    public void setStringList(List<LabelModel> labels) {
        // All previous chips are discarded, so each call rebuilds the whole set.
        removeAllViews();
        if (labels != null) {
            for (LabelModel label : labels) {
                if (label == null || TextUtils.isEmpty(label.getTextValue())) {
                    continue;
                }
                addView(createLabel(label.getTextValue()));
            }
        }
        requestLayout();
    }

    private TextView createLabel(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // A chip wider than a line is cut with an ellipsis rather than wrapping inside itself,
        // because children are measured against the line width.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(dp(8), dp(3), dp(8), dp(3));
        GradientDrawable background = new GradientDrawable();
        background.setColor(BACKGROUND_COLOR);
        background.setCornerRadius(dp(2));
        textView.setBackground(background);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width means one unbounded line, so every chip goes on the same row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        // Children are capped at the line width with AT_MOST, or unbounded when the line is.
        // max(0, ...) stops padding wider than the view from giving a negative size.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxLineWidth == Integer.MAX_VALUE ? 0 : maxLineWidth),
                maxLineWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        // Height is unconstrained, so each chip takes its natural height.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The lineWidth > 0 test always places the first chip on a line even when it is too
            // wide, so no line is left empty. With a 100px line, 8px spacing and chips of 40px,
            // the line reaches 40, then 88, and the third chip would make 136, so it starts a new
            // line.
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + w > maxLineWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + mVerticalSpacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                // Spacing is added only between chips, never before the first chip of a line.
                lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        // With no visible children both stay 0.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // An exact width is used as given. Otherwise the widest line plus padding is used, capped
        // by an AT_MOST bound.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right bound in the view's own coordinates, taken from r - l.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // left already includes the spacing after the previous chip, so this test equals
            // onMeasure's lineWidth + spacing + w > maxLineWidth. The breaks match as long as the
            // final width equals the measured width.
            if (left > getPaddingLeft() && left + w > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(left, top, left + w, top + h);
            // The advance includes the spacing before the next chip.
            left += w + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
