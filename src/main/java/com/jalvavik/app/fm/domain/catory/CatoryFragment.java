/*
 * Builds the tabbed category page: initBundle turns the list of category beans into one
 * CatoryChildFragment and one tab title per bean and remembers which tab matches the requested
 * category id, and the base view-pager fragment receives those lists through getPagers, getTagBean
 * and selectIndex. initMagicIndicator draws a scrollable title strip with a line indicator, binds
 * it to the pager so both move together, and reports each newly selected tab's title to
 * BuryingPointUtils. The back icon finishes the host activity.
 */
package com.jalvavik.app.fm.domain.catory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseViewPagerFragment;
import com.jalvavik.app.fm.bean.HomeClassifyBean;
import com.jalvavik.app.fm.common.ColorFlipPagerTitleView;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CatoryFragment extends BaseViewPagerFragment {
    private String classifyId;
    /**
     * Replaced in initBundle by the list from the arguments, which may be null.
     */
    private List<HomeClassifyBean> homeClassifyBeans = new ArrayList<>();
    /**
     * Index of the tab to open first; stays 0 when no bean's id matches classifyId.
     */
    private int currentPos;
    /**
     * fragments and tabBeans are filled in the same loop, so index i in one matches index i in the
     * other and the pager page at i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabBeans = new ArrayList<>();

    public static CatoryFragment newInstance(String classifyId, List<HomeClassifyBean> homeClassifyBeans) {
        CatoryFragment catoryFragment = new CatoryFragment();
        Bundle bundle = new Bundle();
        // The key "classfiyTag" is spelled the same way in CatoryActivity and initBundle; the list
        // must be Serializable at runtime or the cast throws.
        bundle.putSerializable("classfiyTag", (Serializable) homeClassifyBeans);
        bundle.putString("classifyId", classifyId);
        catoryFragment.setArguments(bundle);
        return catoryFragment;
    }

    @Override
    public void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // A pivot of 0.5 keeps the selected title centered while the strip scrolls, and with
        // adjust mode off the titles keep their own width in a horizontally scrollable row instead
        // of being stretched to fill it.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // tagStrings comes from the base class, not from tabBeans here; a null list yields
                // no titles.
                return tagStrings == null ? 0 : tagStrings.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(tagStrings.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_text_color));
                simplePagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking a title moves the pager to that index; the indicator follows
                        // through the binding below.
                        mBaseViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 19));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(getResources().getColor(R.color.theme_text_color));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator so the line tracks swipes.
        ViewPagerHelper.bind(mMagicIndicator, mBaseViewPager);

        mBaseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The guard covers the empty list left when no beans were passed; otherwise
                // position indexes tabBeans directly, since its order matches the pager's
                // fragments.
                if (tabBeans != null && tabBeans.size() > 0) {
                    BuryingPointUtils.Major_Switch(tabBeans.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        classifyId = bundle.getString("classifyId");
        homeClassifyBeans = (List<HomeClassifyBean>) bundle.getSerializable("classfiyTag");
        if (homeClassifyBeans != null) {
            // Walks the beans once, e.g. ids ["10","20","30"] with classifyId "20" gives
            // currentPos 1 and three child fragments; if ids repeat, the last match wins, and a
            // null classifyId never matches.
            int index = 0;
            for (HomeClassifyBean homeClassifyBean : homeClassifyBeans) {
                if (homeClassifyBean.getId().equals(classifyId)) {
                    currentPos = index;
                }
                // Incremented after the comparison, so index is the position of the bean just
                // compared.
                index++;
                fragments.add(CatoryChildFragment.newInstance(homeClassifyBean.getId()));
                tabBeans.add(homeClassifyBean.getName());
            }
        }
    }

    @Override
    protected int selectIndex() {
        // Handed to the base class as the tab to select first.
        return currentPos;
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected String getTitleRes() {
        return "增长研究院";
    }

    @Override
    protected List<Fragment> getPagers() {
        return fragments;
    }

    @Override
    protected List<String> getTagBean() {
        return tabBeans;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        };
    }
}
