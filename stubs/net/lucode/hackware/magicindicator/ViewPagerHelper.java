/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a small working replacement
 * written from the app's callers. Ties a MagicIndicator to a ViewPager so the strip follows the pages. */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {

    /**
     * Forwards every page event of the pager to the indicator and selects the pager's current
     * page at once, so the strip is right before the first swipe.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The library's bind only adds the listener; pushing the current item at once is extra in
        // this stub.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
