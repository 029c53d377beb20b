/*
 * Text typed into the hidden CodeInput goes through a TextWatcher into onContentChanged. That
 * method first redraws every cell with refreshCells and then picks a callback using mWasComplete,
 * the only state kept between edits. Focus changes also redraw the cells, so the highlight on the
 * next empty cell follows focus. clearContent and setFocused act on the input, and getEditContent
 * reads it back. Each refresh builds new GradientDrawable backgrounds instead of changing the old
 * ones.
 */
package com.jalvavik.app.fm.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入控件：一排 6 个格子，每格显示一位数字。
 * 实际输入的是盖在格子上面的一个透明输入框，格子只负责显示；输满 6 位时回调 inputComplete，
 * 从满 6 位删掉一位时回调 invalidContent。
 * 请求焦点或弹出软键盘时都交给里面的输入框。
 */
public class VerifyCodeView extends FrameLayout {

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    /**
     * The cell count and the input's length limit both use this value, so changing it resizes both
     * together.
     */
    private static final int CODE_LENGTH = 6;
    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");
    private static final int COLOR_ACTIVE = Color.parseColor("#D8B16A");

    private final TextView[] mCells = new TextView[CODE_LENGTH];
    private final CodeInput mEditText;
    private final float mDensity;
    private InputCompleteListener mInputCompleteListener;
    /**
     * True once the content reaches CODE_LENGTH and until it drops below it; this makes a deletion
     * from a full code report invalidContent exactly once.
     */
    private boolean mWasComplete;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;

        LinearLayout cellsLayout = new LinearLayout(context);
        cellsLayout.setOrientation(LinearLayout.HORIZONTAL);
        int gap = dp(10);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.parseColor("#333333"));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // Width 0 with weight 1 splits the row equally among the cells; only cells after the
            // first get the margin, so six cells have five gaps.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(48), 1f);
            if (i > 0) {
                params.leftMargin = gap;
            }
            cellsLayout.addView(cell, params);
            mCells[i] = cell;
        }
        addView(cellsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        // The input is added after the row of cells, so it is drawn above them and, since it fills
        // the whole view, receives every touch.
        mEditText = new CodeInput(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter caps the text at CODE_LENGTH, so onContentChanged never sees more than six
        // characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background and text plus a hidden cursor leave only the cells visible;
        // long press is also turned off on the input.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setLongClickable(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onContentChanged(s.toString());
            }
        });
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A focus change leaves the text as it is, so the cells are redrawn here only to
                // move the highlight on the next empty cell.
                refreshCells(getEditContent());
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The first draw uses empty content, so every cell starts with the normal border.
        refreshCells("");
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: with density 2.75, dp(10) is 27.5 + 0.5 = 28.0, truncated
        // to 28.
        return (int) (value * mDensity + 0.5f);
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.mInputCompleteListener = listener;
    }

    /**
     * 当前输入的验证码（0~6 位数字）
     */
    public String getEditContent() {
        Editable text = mEditText.getText();
        return text == null ? "" : text.toString();
    }

    /**
     * 清空已输入的内容，不触发 invalidContent。
     */
    public void clearContent() {
        // The flag is cleared before setText, so the afterTextChanged that follows sees neither a
        // full code nor an earlier full one and fires no callback.
        mWasComplete = false;
        mEditText.setText("");
    }

    /**
     * 让输入框获得焦点并弹出软键盘。
     */
    public void setFocused() {
        // The input is made focusable again first, because requestFocus does nothing on a view
        // that cannot take focus.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it; a null service is skipped.
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void onContentChanged(String content) {
        refreshCells(content);
        // Example: typing the sixth digit gives length 6, sets the flag and calls inputComplete.
        // Deleting one gives length 5 with the flag set, so invalidContent fires and the flag
        // clears. Deleting again, to 4, fires nothing.
        boolean complete = content.length() == CODE_LENGTH;
        if (complete) {
            mWasComplete = true;
            if (mInputCompleteListener != null) {
                mInputCompleteListener.inputComplete();
            }
        } else if (mWasComplete) {
            mWasComplete = false;
            if (mInputCompleteListener != null) {
                mInputCompleteListener.invalidContent();
            }
        }
    }

    private void refreshCells(String content) {
        // Focus is read once for all cells; the cell after the last digit is highlighted only
        // while the input has focus.
        boolean focused = mEditText != null && mEditText.isFocused();
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView cell = mCells[i];
            cell.setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
            // With content "12" and focus, cells 0 to 2 get the active border; without focus only
            // 0 and 1 do. At six digits no extra cell lights up, because index 6 is past the last
            // cell.
            boolean active = i < content.length() || (focused && i == content.length());
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(4));
            // Math.max keeps the stroke at least one pixel wide where density is below 0.5 and
            // dp(1) rounds to 0.
            background.setStroke(Math.max(1, dp(1)), active ? COLOR_ACTIVE : COLOR_NORMAL);
            cell.setBackground(background);
        }
    }

    /**
     * 透明输入框。软键盘对本控件的请求（例如把 VerifyCodeView 传给 InputMethodManager.showSoftInput）
     * 也算作对这个输入框的请求。光标固定在末尾。
     */
    private class CodeInput extends AppCompatEditText {

        CodeInput(Context context) {
            super(context);
        }

        @Override
        public boolean checkInputConnectionProxy(View view) {
            return view == VerifyCodeView.this || super.checkInputConnectionProxy(view);
        }

        @Override
        protected void onSelectionChanged(int selStart, int selEnd) {
            Editable text = getText();
            // Any selection not collapsed at the end is replaced: for the text "1234", a tap at
            // offset 2 becomes setSelection(4).
            if (text != null && (selStart != text.length() || selEnd != text.length())) {
                setSelection(text.length());
                // setSelection calls back into this method with the end position, and that call
                // reaches super; returning here keeps the rejected selection from being passed on.
                return;
            }
            super.onSelectionChanged(selStart, selEnd);
        }
    }
}
