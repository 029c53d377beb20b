/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a small working replacement
 * written from the app's callers. Supplies the titles and the indicator of a CommonNavigator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The returned object must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The returned object must be a View; null draws no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** Share of the width the title gets in adjust mode, 1 by default. */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
