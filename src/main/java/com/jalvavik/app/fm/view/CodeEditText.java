/*
 * EditText that paints its own six rounded boxes, one digit in each, instead of the platform text,
 * cursor and background. The constructor restricts input to numbers and six characters.
 * onSelectionChanged pins the caret to the end, so edits only append or delete at the tail, and
 * onMeasure grows the height so the boxes fit.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框：一行 6 个方格，每格显示一位数字。
 * 只能输入数字，最多 6 位；光标固定在末尾，不能选择、复制粘贴。
 * 方格的边框：已输入和当前要输入的格子用主题色，其余用浅灰。
 */
public class CodeEditText extends AppCompatEditText {

    /**
     * Drives the length filter, the number of boxes and the layout math, so changing it changes
     * all three together.
     */
    private static final int CODE_LENGTH = 6;
    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");
    private static final int COLOR_ACTIVE = Color.parseColor("#D8B16A");
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Screen density, used to turn the dp gap, stroke, corner and height values into pixels.
     */
    private final float mDensity;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        // TYPE_CLASS_NUMBER brings up a numeric keyboard. The LengthFilter drops characters past
        // the sixth, including text set through setText.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // 文字和光标由 onDraw 自己画，系统的背景、光标和长按菜单都去掉
        setBackground(new ColorDrawable(Color.TRANSPARENT));
        setCursorVisible(false);
        setLongClickable(false);
        // onCreateActionMode returns false, so the selection toolbar never opens and cut, copy and
        // paste are never offered.
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 1dp but never below 1px, so density 0.75 still gives 1px.
        mBorderPaint.setStrokeWidth(Math.max(1f, mDensity));
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The 22sp size uses scaledDensity, so the digits follow the user's font scale while the
        // boxes stay in dp.
        mTextPaint.setTextSize(22 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度不足以放下方格时，按一格的宽度加大高度
        int width = getMeasuredWidth();
        float gap = 10 * mDensity;
        // Five gaps are removed and the rest is split six ways. Width 360 at density 1 gives (360
        // - 50) / 6 = 51px.
        int cell = (int) ((width - gap * (CODE_LENGTH - 1)) / CODE_LENGTH);
        // The cell size, capped at 48dp. In the example, min(51, 48) is 48.
        int minHeight = Math.min(cell, (int) (48 * mDensity));
        // An exact height from the parent is kept even if it is too short. onDraw then shrinks the
        // cells to fit that height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getMeasuredHeight() < minHeight) {
            setMeasuredDimension(width, minHeight);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // 当前格子的高亮随焦点变化
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // 光标只能在末尾
        CharSequence text = getText();
        // Any caret or selection away from the end is moved to the end. setSelection re-enters
        // this method with a valid selection, which then reaches super.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    /**
     * super.onDraw is never called, so the EditText's own text and hint are not painted. Only the
     * boxes and digits appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float gap = 10 * mDensity;
        // Cells are squares sized by the tighter limit, either the width share or the height. The
        // row is then centred in both directions.
        float cell = Math.min((width - gap * (CODE_LENGTH - 1)) / CODE_LENGTH, height);
        float total = cell * CODE_LENGTH + gap * (CODE_LENGTH - 1);
        float left = getPaddingLeft() + (width - total) / 2f;
        float top = getPaddingTop() + (height - cell) / 2f;
        // Each rectangle is inset by half the stroke so the border stays inside its cell and is
        // not cut at the view edge.
        float half = mBorderPaint.getStrokeWidth() / 2f;
        float radius = 4 * mDensity;

        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
        // vertically on the cell.
        float baseline = top + cell / 2f - (fm.ascent + fm.descent) / 2f;

        for (int i = 0; i < CODE_LENGTH; i++) {
            float l = left + i * (cell + gap);
            mRect.set(l + half, top + half, l + cell - half, top + cell - half);
            // Filled boxes are highlighted, plus the next empty one while focused. With 3 digits
            // and focus, boxes 0 to 3 are active, and at 6 digits no extra box exists.
            boolean active = i < length || (i == length && isFocused());
            mBorderPaint.setColor(active ? COLOR_ACTIVE : COLOR_NORMAL);
            canvas.drawRoundRect(mRect, radius, radius, mBorderPaint);
            if (i < length) {
                canvas.drawText(String.valueOf(text.charAt(i)), l + cell / 2f, baseline, mTextPaint);
            }
        }
    }
}
