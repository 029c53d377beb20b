/*
 * Shows three order tabs, each an OrderListFragment for index 0, 1 or 2, in a ViewPager with a
 * MagicIndicator tab strip kept in sync. initWidget fills the fragment and title lists, sets the
 * pager adapter and only then builds the indicator, whose navigator reads tabBeans for its count
 * and labels. setTabBeans later rewrites one label with a capped count and refreshes the
 * navigator, so it needs initMagicIndicator to have run first. The pager adapter holds the same
 * fragment list that getPagers returns.
 */
package com.jalvavik.app.fm.domain.mine.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OrderFragment extends BaseFragment {

    /**
     * Pages in tab order; index n holds OrderListFragment.newInstance(n).
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels in the same order as fragments; the navigator adapter reads it live.
     */
    private List<String> tabBeans = new ArrayList<>();
    @BindView(R.id.viewpager)
    ViewPager mBaseViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    private CommonNavigator commonNavigator;

    /**
     * Kept as a field but not read or written in this class.
     */
    private int currentPos;

    public static OrderFragment newInstance() {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initBundle(Bundle args) {
        super.initBundle(args);
    }

    /**
     * Builds the tab strip from tabBeans, then connects it to the pager. It must run after the
     * pager adapter is set and after tabBeans is filled.
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles across the strip's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabBeans == null ? 0 : tabBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabBeans.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // A click first records a tracking event for tab 0, 1 or 2, then switches the
                // pager. Other indexes only switch.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (index == 0) {
                            BuryingPointUtils.Order_StartClass();
                        } else if (index == 1) {
                            BuryingPointUtils.Order_ClassStarted();
                        } else if (index == 2) {
                            BuryingPointUtils.Order_Postponementrecord();
                        }
                        mBaseViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every branch returns 1.0, so all tabs get equal width.
                if (index == 0) {
                    return 1.0f;
                } else if (index == 2) {
                    return 1.0f;
                } else {
                    return 1.0f;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Mode 1 together with the 19 dp line width sets how the underline is sized under
                // each title.
                linePagerIndicator.setMode(1);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 19));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(getResources().getColor(R.color.theme_text_color));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // The title container is reachable only after setNavigator, which is why divider setup
        // follows it.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getActivity(), 10));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        // With three pages, a limit of 3 keeps all of them alive, so switching tabs does not
        // recreate their lists.
        mBaseViewPager.setOffscreenPageLimit(3);
        mBaseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Keeps the indicator position and selection in step with pager scrolls and page changes.
        ViewPagerHelper.bind(mMagicIndicator, mBaseViewPager);

    }


    /**
     * Returns the same list object the adapter holds, not a copy.
     */
    protected List<Fragment> getPagers() {
        return fragments;
    }

    protected List<String> getTagBean() {
        return tabBeans;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // The three labels come from splitting one comma-separated string, giving exactly three
        // entries for indexes 0 to 2.
        List<String> headlines = Arrays.asList("待开课,已开课,延期记录".split(","));
        fragments.add(OrderListFragment.newInstance(0));
        fragments.add(OrderListFragment.newInstance(1));
        fragments.add(OrderListFragment.newInstance(2));
        tabBeans.add(headlines.get(0));
        tabBeans.add(headlines.get(1));
        tabBeans.add(headlines.get(2));

        BaseViewPagerAdapter pagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), getPagers());
        mBaseViewPager.setAdapter(pagerAdapter);

        initMagicIndicator();


    }

    /**
     * Replaces one tab label with a prefix plus a count capped at 99+. For example, pos 0 with
     * total 42 becomes "课程 42", and with 150 it becomes "课程 99+". A pos outside 0 to 2 changes
     * nothing but still refreshes the strip.
     */
    public void setTabBeans(int pos, int total) {
        if (pos == 0) {
            getTagBean().set(pos, total < 100 ? "课程 " + total : "课程 99+");
        } else if (pos == 1) {
            getTagBean().set(pos, total < 100 ? "讲义 " + total : "讲义 99+");
        } else if (pos == 2) {
            getTagBean().set(pos, total < 100 ? "用户 " + total : "用户 99+");
        }

        // Rebuilds the title views from tabBeans. commonNavigator is only non-null after
        // initMagicIndicator, so calling this earlier fails.
        commonNavigator.notifyDataSetChanged();
    }


    /**
     * Serves pages straight from the given list; getCount follows its current size.
     */
    public class BaseViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the list is caught and printed, and null is returned.
            try {
                return fragments.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }


    @Override
    protected void initData() {
        super.initData();
    }

}
