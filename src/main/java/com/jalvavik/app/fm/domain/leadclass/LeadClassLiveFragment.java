/*
 * Hosts a live class page as three pager tabs: details, lecturer and interactive chat, each
 * created for the same live id. initBundle fills the fragment and tab-name lists in the same
 * order, and the base class reads them through getPagers and getTagBean. initMagicIndicator builds
 * a tab bar bound to the pager. The chat fragment is expected at index 2: leaving that tab or
 * rotating to landscape hides its soft keyboard.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.content.Context;
import android.content.res.Configuration;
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

public class LeadClassLiveFragment extends BaseViewPagerFragment {
    private List<HomeClassifyBean> homeClassifyBeans = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabBeans = new ArrayList<>();
    private long liveId;
    private int currentPos;

    /**
     * Stores the live id for initBundle and sets isHideTitle to true.
     */
    public static LeadClassLiveFragment newInstance(long liveId) {
        LeadClassLiveFragment fragment = new LeadClassLiveFragment();
        Bundle args = new Bundle();
        args.putLong("liveId", liveId);
        args.putBoolean("isHideTitle", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode, with a title weight of 1 for each tab, spreads the tabs evenly across the
        // bar's width.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads tagStrings, which the base class holds; a null list shows no tabs.
                return tagStrings == null ? 0 : tagStrings.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tagStrings.get(index));
                simplePagerTitleView.setTextSize(16.0f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_text_color));
                simplePagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title selects the matching page; ViewPagerHelper keeps the
                        // indicator in step with swipes.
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
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.theme_text_color));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // A limit of 3 keeps all three pages alive, so the chat fragment at index 2 is kept when
        // the user moves to another tab.
        mBaseViewPager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(mMagicIndicator, mBaseViewPager);
        mBaseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than chat hides the chat keyboard. The cast and field access are
                // in a try, so an error, such as chat's layout not yet being built, is only
                // printed.
                if (position != 2) {
                    try {
                        ((ChatFragment) fragments.get(2)).mChatLayout.getInputLayout().hideSoftInput();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The order of the adds below sets the tab order. The chat fragment must stay third
        // because other code reaches it at index 2.
        liveId = bundle.getLong("liveId");
        homeClassifyBeans = new ArrayList<>();
        HomeClassifyBean bean1 = new HomeClassifyBean();
        bean1.setName("详情");
        HomeClassifyBean bean2 = new HomeClassifyBean();
        bean2.setName("主讲");
        HomeClassifyBean bean3 = new HomeClassifyBean();
        bean3.setName("互动");
        homeClassifyBeans.add(bean1);
        homeClassifyBeans.add(bean2);
        homeClassifyBeans.add(bean3);
        // Each page and its tab name are added together, so fragments and tabBeans keep the same
        // indexes.
        fragments.add(DetailFragment.newInstance(liveId));
        tabBeans.add(bean1.getName());
        fragments.add(LecturerFragment.newInstance(liveId));
        tabBeans.add(bean2.getName());
        fragments.add(ChatFragment.newInstance(liveId));
        tabBeans.add(bean3.getName());
    }

    @Override
    protected int selectIndex() {
        // currentPos is never assigned in this class, so the first tab, details, opens first.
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation comes from the current resources after super has run; only landscape
        // hides the chat keyboard, and errors are printed the same way as on a page change.
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                ((ChatFragment) fragments.get(2)).mChatLayout.getInputLayout().hideSoftInput();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected String getTitleRes() {
        return "领课直播";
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
        // The title icon finishes the host activity rather than moving between tabs.
        return new
                View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                };
    }
}
