/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a small working replacement
 * written from the app's callers. */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    private UIUtil() {
    }

    /**
     * dp to pixels, rounded: 2dp at density 3 gives 6.
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
