/*
 * Switches a pager title between its normal and selected colors in one step once a swipe passes
 * the halfway point, with no blending between them.
 */
package com.jalvavik.app.fm.common;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 滑动切换页面时，标题颜色在滑过一半时直接翻转为选中色或普通色（不做渐变）。
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    /**
     * 滑动进度达到该比例时翻转颜色。
     */
    private static final float CHANGE_PERCENT = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // With leavePercent at 0.6 the old title is already normal. At 0.4 it keeps the selected
        // color, so at most one of the two titles looks selected.
        setTextColor(leavePercent >= CHANGE_PERCENT ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= CHANGE_PERCENT ? mSelectedColor : mNormalColor);
    }
}
