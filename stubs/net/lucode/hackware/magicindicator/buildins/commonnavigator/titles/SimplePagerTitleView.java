/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a small working replacement
 * written from the app's callers. A text title that takes the selected colour when its page is selected. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    /** Text colour of the selected title; subclasses that colour by scroll progress read it. */
    protected int mSelectedColor;
    /** Text colour of the other titles. */
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    /** Also the colour shown until the navigator first marks the selection. */
    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        setTextColor(normalColor);
    }

    /** Left edge of the drawn text, in this view's coordinates. */
    public int getContentLeft() {
        int textWidth = measureTextWidth();
        return getLeft() + getWidth() / 2 - textWidth / 2;
    }

    /** Right edge of the drawn text, in this view's coordinates. */
    public int getContentRight() {
        int textWidth = measureTextWidth();
        return getLeft() + getWidth() / 2 + textWidth / 2;
    }

    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    /**
     * The content edges come from Paint.measureText of the whole text, capped at the width between
     * the paddings. MagicIndicator instead measures the text bounds of the longest line and
     * applies no cap, so the indicator edges here can differ slightly from the library's.
     */
    private int measureTextWidth() {
        CharSequence text = getText();
        int width = text == null ? 0 : (int) getPaint().measureText(text.toString());
        // Ellipsized text never draws wider than the space between the paddings.
        int room = getWidth() - getPaddingLeft() - getPaddingRight();
        return room > 0 ? Math.min(width, room) : width;
    }
}
