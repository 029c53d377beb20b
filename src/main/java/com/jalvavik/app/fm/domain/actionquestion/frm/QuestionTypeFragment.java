/*
 * Hosts a three-tab question screen: a ViewPager of QuestionListFragment pages, one per list type,
 * under a MagicIndicator tab strip. initWidget fills two parallel lists, the page fragments and
 * their tab labels, where the same index means the same tab; it then installs the pager adapter
 * and calls initMagicIndicator. That method builds the tab titles and underline from the label
 * list. On each title click it logs a per-tab analytics event and then switches pages. It also
 * binds the indicator to the pager so scrolling and selection stay in step.
 */
package com.jalvavik.app.fm.domain.actionquestion.frm;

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
import com.jalvavik.app.fm.common.ColorFlipPagerTitleView;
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

public class QuestionTypeFragment extends BaseFragment {

    /**
     * Page fragments, index-aligned with tabBeans; the pager adapter holds this same list object.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels: entry i titles page i, and the list's size is the navigator's tab count.
     */
    private List<String> tabBeans = new ArrayList<>();

    @BindView(R.id.viewpager)
    ViewPager mBaseViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    private CommonNavigator commonNavigator7;
    private int currentPos;

    public static QuestionTypeFragment newInstance() {
        QuestionTypeFragment view = new QuestionTypeFragment();
        Bundle bundle = new Bundle();
        view.setArguments(bundle);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_action;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }


    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator7 = new CommonNavigator(getActivity());
        // A pivot of 0.65 places the selected title at 65% of the strip's width when the strip
        // scrolls to follow it.
        commonNavigator7.setScrollPivotX(0.65f);
        commonNavigator7.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null label list yields zero tabs instead of an exception.
                return tabBeans == null?0:tabBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(tabBeans.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT));

                // index is this title's tab position, captured by the listener. Indices 0, 1 and 2
                // each log their own action event plus a label event before the pager moves; any
                // other index only switches pages.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (index == 0) {
                            BuryingPointUtils.Question_Action1();
                            BuryingPointUtils.Questions_label("最新");
                        } else if (index == 1) {
                            BuryingPointUtils.Question_Action2();
                            BuryingPointUtils.Questions_label("最热");
                        } else if (index == 2) {
                            BuryingPointUtils.Question_Action3();
                            BuryingPointUtils.Questions_label("邀请");

                        }
                        mBaseViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Sizes are given in dp and converted to pixels for the context's density, so at
                // density 3 the 2 dp line height becomes 6 px.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                indicator.setXOffset(UIUtil.dip2px(context, 6));
                // The accelerating start and decelerating end interpolators make the line's two
                // edges move at different speeds during a page swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.line_text_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator7);
        LinearLayout titleContainer = commonNavigator7.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE draws the splitter only between adjacent titles, not before the
        // first or after the last; with three tabs that gives two dividers.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getActivity(), 5));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        // A limit of 2 keeps pages within two positions of the current one, which with three pages
        // is all of them. Switching tabs therefore does not tear down a list's view.
        mBaseViewPager.setOffscreenPageLimit(2);
        mBaseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Binding forwards pager scroll and selection events to the indicator, so swipes move the
        // tab highlight just as clicks do.
        ViewPagerHelper.bind(mMagicIndicator, mBaseViewPager);
    }

    protected List<Fragment> getPagers() {
        return fragments;
    }
    protected List<String> getTagBean() {
        return tabBeans;
    }
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Splitting yields three labels in page order, matching the list types added below.
        String labels = "最新,最热,邀请";
        List<String> resList = Arrays.asList(labels.split(","));

        // These list types must stay in the same order as the labels added to tabBeans.
        fragments.add(QuestionListFragment.newInstance("new"));
        fragments.add(QuestionListFragment.newInstance("hot"));
        fragments.add(QuestionListFragment.newInstance("recommend"));

        tabBeans.add(resList.get(0));
        tabBeans.add(resList.get(1));
        tabBeans.add(resList.get(2));

        // The child fragment manager ties the pages to this fragment's lifecycle, and the adapter
        // reads the shared fragments list directly.
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), getPagers());
        mBaseViewPager.setAdapter(adapter);

        // Called after tabBeans is filled, because the navigator adapter reads its size and
        // entries.
        initMagicIndicator();
        }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Serves pages from the list passed in at construction; getCount follows that list's size.
     */
    public class BaseViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position prints the stack trace and returns null instead of
            // throwing.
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
}
