/*
 * Hosts two tabs for one live session: the interaction chat and the question list, shown in the
 * base view pager under a MagicIndicator tab strip. initBundle creates both child fragments and
 * their labels in a fixed order, so index 0 is always the InteractionFragment and index 1 the
 * QuestionFragment. The page-change and landscape handlers cast by those indices to hide the soft
 * keyboard of the visible page. currentPos follows the selected page and is what selectIndex
 * reports to the base class.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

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
import com.jalvavik.app.fm.domain.live.jigoulive.question.QuestionFragment;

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

public class MasterLiveFragment extends BaseViewPagerFragment {

    /**
     * Only used to hold the two tab names while initBundle builds tabBeans from them.
     */
    private List<HomeClassifyBean> homeClassifyBeans = new ArrayList<>();
    /**
     * fragments and tabBeans are filled in parallel, so the tab label at an index matches the page
     * at that index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabBeans = new ArrayList<>();
    private long liveId;
    /**
     * Updated in onPageSelected; it starts at 0, the chat tab.
     */
    private int currentPos;

    /**
     * Puts liveId and an isHideTitle flag of true into the arguments; initBundle reads liveId back
     * from them.
     */
    public static MasterLiveFragment newInstance(long liveId) {
        MasterLiveFragment fragment = new MasterLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("liveId", liveId);
        bundle.putBoolean("isHideTitle", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // tagStrings comes from the base class; a null list yields no tabs instead of
                // throwing.
                return MasterLiveFragment.this.tagStrings == null ? 0 : MasterLiveFragment.this.tagStrings.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tagStrings.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_text_color));
                simplePagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the page at the same index.
                        mBaseViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Sizes are given in dp and converted to pixels: a 2 dp line, 20 dp wide, with 1
                // dp rounded corners.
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
                return 1f;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // With only two pages, a limit of 2 keeps both pages attached once created, so the chat
        // layout stays bound when the user switches tabs.
        mBaseViewPager.setOffscreenPageLimit(2);
        // Links the indicator to the pager's scrolling and selection so the highlighted title
        // follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mBaseViewPager);
        mBaseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The casts rely on the fixed page order from initBundle. mChatLayout is only set
                // once the chat page's views are bound, so any exception here is printed and
                // ignored.
                try {
                    currentPos = position;

                    if (position == 0) {
                        ((InteractionFragment) fragments.get(0)).mChatLayout.getInputLayout().hideSoftInput();
                    } else if (position == 1) {
                        ((QuestionFragment) fragments.get(1)).hideSoftInput();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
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
        liveId = bundle.getLong("liveId");
        homeClassifyBeans = new ArrayList<>();
        HomeClassifyBean homeClassifyBean1 = new HomeClassifyBean();
        homeClassifyBean1.setName("互动");
        HomeClassifyBean homeClassifyBean2 = new HomeClassifyBean();
        homeClassifyBean2.setName("提问");
        homeClassifyBeans.add(homeClassifyBean1);
        homeClassifyBeans.add(homeClassifyBean2);
        fragments.add(InteractionFragment.newInstance(liveId));
        tabBeans.add(homeClassifyBean1.getName());
        fragments.add(QuestionFragment.newInstance(liveId));
        tabBeans.add(homeClassifyBean2.getName());
    }

    @Override
    protected int selectIndex() {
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
        int mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏的时候
            if (currentPos == 0) {
                if (((InteractionFragment) fragments.get(0)).mChatLayout != null)
                    ((InteractionFragment) fragments.get(0)).mChatLayout.getInputLayout().hideSoftInput();
            } else if (currentPos == 1) {
                ((QuestionFragment) fragments.get(1)).hideSoftInput();
            }
        }
    }


    @Override
    protected String getTitleRes() {
        return "直播";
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
                getActivity().finish();
            }
        };
    }

}
