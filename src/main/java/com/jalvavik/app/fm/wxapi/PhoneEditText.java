/*
 * Cuts phone number input down to digits and, in mainland mode, regroups them after every edit.
 * The TextWatcher passes each user change to reformat, which rebuilds the whole text, puts the
 * cursor back by digit count and reports the digits to the listener. The mFormatting flag marks
 * the watcher's own edits, so they are not reformatted again.
 */
package com.jalvavik.app.fm.wxapi;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 手机号输入框，只收数字。
 * setVeriCode(true)（区号 86）时最多 11 位，并按 “138 0000 0000” 的 3-4-4 分组显示；
 * setVeriCode(false)（其他区号）时不分组，最多 15 位。
 * 每次内容变化回调 OnPhoneEditTextChangeListener：text 是去掉空格后的纯数字，
 * complete 表示号码是否完整（86 时为以 1 开头的 11 位，其他区号时为非空）。
 */
public class PhoneEditText extends AppCompatEditText {

    public interface OnPhoneEditTextChangeListener {
        void onTextChange(String text, boolean complete);
    }

    private static final int CHINA_LENGTH = 11;
    private static final int OTHER_MAX_LENGTH = 15;

    private boolean mVeriCode = true;
    /**
     * True only while this class edits the text itself. Both watcher callbacks check it, so the
     * nested change events caused by delete and replace are ignored.
     */
    private boolean mFormatting;
    private OnPhoneEditTextChangeListener mListener;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
        applyLengthFilter();
        addTextChangedListener(new TextWatcher() {
            private int mDeletedSpaceAt = -1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 只删掉一个分组空格时，记下位置，连同它前面的那位数字一起删
                mDeletedSpaceAt = !mFormatting && count == 1 && after == 0 && s.charAt(start) == ' ' ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) {
                    return;
                }
                // Without this step reformat would put the removed space straight back, and
                // backspace would seem to do nothing. Example: in "138 0000", removing the space
                // at 3 leaves "1380000"; deleting index 2 gives "130000", which reformat turns
                // into "130 000". Position 0 is excluded because no digit comes before it.
                if (mDeletedSpaceAt > 0 && mDeletedSpaceAt <= s.length()) {
                    int at = mDeletedSpaceAt;
                    mDeletedSpaceAt = -1;
                    mFormatting = true;
                    s.delete(at - 1, at);
                    mFormatting = false;
                }
                reformat(s);
            }
        });
    }

    public void setOnPhoneEditTextChangeListener(OnPhoneEditTextChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * @param veriCode true 按中国大陆手机号（11 位，3-4-4 分组）处理，false 按其他地区的号码处理
     */
    public void setVeriCode(boolean veriCode) {
        if (mVeriCode == veriCode) {
            return;
        }
        mVeriCode = veriCode;
        applyLengthFilter();
        Editable text = getText();
        if (text != null) {
            // Regroups or ungroups the current text at once and trims it to the new digit limit;
            // this also notifies the listener.
            reformat(text);
        }
    }

    private void applyLengthFilter() {
        // 分组时 11 位数字加 2 个空格
        int max = mVeriCode ? CHINA_LENGTH + 2 : OTHER_MAX_LENGTH;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    private static String digitsOf(CharSequence s) {
        StringBuilder digits = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    private void reformat(Editable s) {
        String digits = digitsOf(s);
        int maxDigits = mVeriCode ? CHINA_LENGTH : OTHER_MAX_LENGTH;
        // Extra digits can still be present, for instance 15 digits kept from the other mode when
        // setVeriCode(true) is called.
        if (digits.length() > maxDigits) {
            digits = digits.substring(0, maxDigits);
        }
        String formatted = mVeriCode ? group(digits) : digits;

        // The text is replaced only when it differs, so the cursor is left alone if nothing
        // changes; the listener below is still called every time.
        if (!formatted.contentEquals(s)) {
            // 光标前面有几位数字，格式化后光标仍放在这几位数字之后
            int selection = getSelectionEnd();
            // Counted on the old text, before replace. The clamp covers getSelectionEnd returning
            // -1 when there is no selection, or a value past the end.
            int digitsBeforeCursor = digitsOf(s.subSequence(0, Math.max(0, Math.min(selection, s.length())))).length();
            mFormatting = true;
            s.replace(0, s.length(), formatted);
            mFormatting = false;
            setSelection(cursorFor(formatted, Math.min(digitsBeforeCursor, digits.length())));
        }

        if (mListener != null) {
            // The length check runs first, so charAt(0) is only reached when there are 11 digits.
            boolean complete = mVeriCode
                    ? digits.length() == CHINA_LENGTH && digits.charAt(0) == '1'
                    : digits.length() > 0;
            mListener.onTextChange(digits, complete);
        }
    }

    /**
     * Inserts a space before the 4th and the 8th digit, so "13800000000" becomes "138 0000 0000".
     * Shorter input gets only the spaces it reaches: "13800" becomes "138 00".
     */
    private static String group(String digits) {
        StringBuilder builder = new StringBuilder(digits.length() + 2);
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Returns the index just after the digitCount-th non-space character. Example: "138 0000 0"
     * with 5 gives 6, after "138 00". A count of 0 gives the start, and a count above the digits
     * present gives the end.
     */
    private static int cursorFor(String formatted, int digitCount) {
        if (digitCount == 0) {
            return 0;
        }
        int seen = 0;
        for (int i = 0; i < formatted.length(); i++) {
            if (formatted.charAt(i) != ' ') {
                seen++;
                if (seen == digitCount) {
                    return i + 1;
                }
            }
        }
        return formatted.length();
    }
}
