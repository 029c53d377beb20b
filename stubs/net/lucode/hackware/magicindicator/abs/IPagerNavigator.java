/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a small working replacement
 * written from the app's callers. A navigator is the view a MagicIndicator shows; it follows the pager. */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Rebuilds the titles and the indicator from the adapter, keeping the selected page.
     */
    void notifyDataSetChanged();
}
