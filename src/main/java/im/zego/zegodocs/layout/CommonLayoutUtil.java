/*
 * Converts dp values into whole pixels for the list item layouts.
 */
package im.zego.zegodocs.layout;

import android.content.Context;
import android.util.TypedValue;

/**
 * 列表项布局的公共工具：dp 换算
 */
public final class CommonLayoutUtil {

    private CommonLayoutUtil() {
    }

    /**
     * The cast truncates, so 1 dp at density 2.625 gives 2 px, not 3.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
