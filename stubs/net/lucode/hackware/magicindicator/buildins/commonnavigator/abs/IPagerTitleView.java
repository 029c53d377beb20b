/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a small working replacement
 * written from the app's callers. A title of the strip; the navigator tells it how it stands to the pager. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** The page of this title became the selected one. */
    void onSelected(int index, int totalCount);

    /** The page of this title stopped being the selected one. */
    void onDeselected(int index, int totalCount);

    /**
     * The pager is moving away from this title's page; leavePercent runs from 0 (still on it) to 1
     * (gone).
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * The pager is moving onto this title's page; enterPercent runs from 0 (not there yet) to 1
     * (arrived).
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
