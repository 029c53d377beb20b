/*
 * Caps an edit field at maxLength characters without counting newline characters. Android calls it
 * with each proposed replacement of dest[dstart, dend) by source[start, end). It returns null to
 * accept the input or a shortened string instead, and shows a toast when input is dropped. A
 * trailing high surrogate is cut off so that a surrogate pair is not split.
 */
package im.zego.zegowhiteboard.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import im.zego.zegowhiteboard.R;

public class MaxLengthFilter implements InputFilter {

    private Context context;
    private int maxLength;

    public MaxLengthFilter(Context context, int maxLength) {
        this.maxLength = maxLength;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // The room left excludes newlines and the replaced range, e.g. maxLength 50, dest "ab\ncd"
        // with nothing replaced gives 50 - (5 - 1 - 0) = 46.
        int len = dest.length();

        // 计算换行符的个数
        int doubleLineCount = len - dest.toString().replace("\n", "").length();

        // 计算剩余可以输入字数
        int keep = maxLength - (len - doubleLineCount - (dend - dstart));

        // With no room left, only the input's leading newlines get through, since they are not
        // counted. The toast appears only when nothing at all is kept.
        if (keep <= 0) { // 不能输入新的字符串
            // 只保留新输入开头的换行符
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < source.length(); i++) {
                if (source.charAt(i) == '\n') {
                    sb.append(source.charAt(i));
                } else {
                    break;
                }
            }

            if (TextUtils.isEmpty(sb.toString())) {
                Toast.makeText(context, R.string.exceed_50_words_a, Toast.LENGTH_SHORT).show();
            }

            return sb.toString();
        } else if (keep >= end - start) {
            // Returning null tells the framework to insert source unchanged.
            return null;// keep original
        } else {
            // keep becomes an index into source, past which input is cut.
            keep += start;
            // 如果最后一个 字符 是emoji表情 则删除。
            // 原因是emoji由2个字符组成，截断后会出现乱码。
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }

            // 裁掉超出最大长度的输入
            StringBuilder sb = new StringBuilder();
            int tempKeep = keep - start;
            // Each newline raises tempKeep by one, e.g. tempKeep 3 and source "a\nbcd" yield
            // "a\nbc", three counted characters.
            for (int i = 0; i < source.length(); i++) {
                if (i < tempKeep) {
                    if (source.charAt(i) == '\n') {
                        // 换行符不计入字数，因此多保留一个字符。
                        tempKeep++;
                    }
                    sb.append(source.charAt(i));
                } else {
                    break;
                }
            }

            // 换行符扩展截断位置后，末尾可能只剩emoji的高位代理字符，需删除。
            if (sb.length() > 0 && Character.isHighSurrogate(sb.charAt(sb.length() - 1))) {
                sb.setLength(sb.length() - 1);
            }

            // A length difference means input was dropped, so the user is told.
            if (source.length() != sb.length()) {
                Toast.makeText(context, R.string.exceed_50_words_a, Toast.LENGTH_SHORT).show();
            }

            return sb.toString();
        }
    }
}
