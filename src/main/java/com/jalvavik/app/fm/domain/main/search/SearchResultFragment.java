/*
 * Holds six search-result child fragments in a ViewPager, with a MagicIndicator tab strip above
 * it. The search type from the hosting activity's intent decides the tab order. "2" moves the Q&A
 * page to the front, "4" moves the alumni page to the front, and any other value keeps the default
 * order. fragments and tabBeans are parallel lists: the title at index i labels page i, and the
 * tab clicks and the count relabelling both depend on that. lookupWord runs a search: it asks for
 * per-tab counts, rewrites the titles with them, and passes the keyword to every child.
 */
package com.jalvavik.app.fm.domain.main.search;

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
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.SearchCount;
import com.jalvavik.app.fm.common.ColorFlipPagerTitleView;
import com.jalvavik.app.fm.domain.onetoone.constant.Constant;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

public class SearchResultFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager mBaseViewPager;
    @BindView(R.id.magic_indicator)
     MagicIndicator mMagicIndicator;
    private int currentPos;

    /**
     * Parallel lists: the title at index i labels the page at index i. Both are filled once in
     * initWidget.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabBeans = new ArrayList<>();
    /**
     * Kept as a field so lookupWord can call notifyDataSetChanged after it changes the titles.
     */
    private CommonNavigator commonNavigator7;

    private String type;

    public static SearchResultFragment newInstance(String type) {
        SearchResultFragment prizeCenterFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Constant.SEARCH_TYPE, type);
        prizeCenterFragment.setArguments(bundle);
        return prizeCenterFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // type comes from the hosting activity's intent extra, under the same key that newInstance
        // uses for the arguments.
        type = getActivity().getIntent().getStringExtra(Constant.SEARCH_TYPE);
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator7 = new CommonNavigator(getActivity());
        // Keeps the selected title near 65% of the strip width when the strip scrolls.
        commonNavigator7.setScrollPivotX(0.65f);
        commonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads tabBeans live, so refreshing the navigator picks up titles rewritten with
                // counts.
                return tabBeans == null ? 0 : tabBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                // The title and the page it opens share one index, which holds only while the two
                // lists stay in matching order.
                simplePagerTitleView.setText(tabBeans.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBaseViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Line height, width and corner radius are given in dp and turned into pixels for
                // this context.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 19));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.theme_text_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator7);
        LinearLayout titleContainer = commonNavigator7.getTitleContainer();
        // Draws the splitter drawable only between titles, not at the ends, inset by 5dp.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getActivity(), 5));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Keeps up to three pages on each side of the current one attached. From page 0, pages 1
        // to 3 stay alive.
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
        // Links the indicator to the pager so that swipes move the selected tab and its line.
        ViewPagerHelper.bind(mMagicIndicator, mBaseViewPager);
    }

    /**
     * Returns the live list, which is the same instance the pager adapter gets.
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

        // Splits the labels into a six-entry list. Each child fragment gets the number of its
        // label's index in this list.
        List<String> tabBeansTem = Arrays.asList("课程,讲义,用户,问答,校友风采,文章".split(","));

        // A null type matches neither check below and gets the default order.
        if ("2".equals(type)) {
            // Q&A (label 3, child 3) comes first, and the others follow in default order.
            fragments.add(SearchChildFragment.newInstance(3));
            fragments.add(SearchChildFragment.newInstance(0));
            fragments.add(SearchChildFragment.newInstance(1));
            fragments.add(SearchChildFragment.newInstance(2));
            fragments.add(SchoolFriendSearchFragment.newInstance(4));
            fragments.add(ArticleSearchFragment.newInstance(5));
            tabBeans.add(tabBeansTem.get(3));
            tabBeans.add(tabBeansTem.get(0));
            tabBeans.add(tabBeansTem.get(1));
            tabBeans.add(tabBeansTem.get(2));
            tabBeans.add(tabBeansTem.get(4));
            tabBeans.add(tabBeansTem.get(5));
        } else if ("4".equals(type)) {
            // Alumni (label 4, child 4) comes first, and the others follow in default order.
            fragments.add(SchoolFriendSearchFragment.newInstance(4));
            fragments.add(SearchChildFragment.newInstance(0));
            fragments.add(SearchChildFragment.newInstance(1));
            fragments.add(SearchChildFragment.newInstance(2));
            fragments.add(SearchChildFragment.newInstance(3));
            fragments.add(ArticleSearchFragment.newInstance(5));
            tabBeans.add(tabBeansTem.get(4));
            tabBeans.add(tabBeansTem.get(0));
            tabBeans.add(tabBeansTem.get(1));
            tabBeans.add(tabBeansTem.get(2));
            tabBeans.add(tabBeansTem.get(3));
            tabBeans.add(tabBeansTem.get(5));

        } else {

            // Default order: each page's number equals its position, 0 to 5.
            fragments.add(SearchChildFragment.newInstance(0));
            fragments.add(SearchChildFragment.newInstance(1));
            fragments.add(SearchChildFragment.newInstance(2));
            fragments.add(SearchChildFragment.newInstance(3));
            fragments.add(SchoolFriendSearchFragment.newInstance(4));
            fragments.add(ArticleSearchFragment.newInstance(5));
            tabBeans.add(tabBeansTem.get(0));
            tabBeans.add(tabBeansTem.get(1));
            tabBeans.add(tabBeansTem.get(2));
            tabBeans.add(tabBeansTem.get(3));
            tabBeans.add(tabBeansTem.get(4));
            tabBeans.add(tabBeansTem.get(5));
        }
        // The adapter holds this same fragments list, so its page count is whatever the list holds
        // when it is read.
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), getPagers());
        mBaseViewPager.setAdapter(adapter);
        // Runs after the adapter is set and the titles are filled, because the navigator reads
        // tabBeans and binds to the pager.
        initMagicIndicator();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Serves pages straight from the list it was given, by position.
     */
    public class BaseViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // If a position is out of range, the stack trace is printed and null is returned
            // instead of throwing.
            Fragment item = null;
            try {
                item = fragments.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Logs the search word with a page label chosen by type. It then fetches per-tab counts and
     * relabels the tabs. Once the count request completes or fails, it passes the keyword on to
     * each child fragment.
     */
    public void lookupWord(String keyword) {
        // These type values are the same ones initWidget uses to order the tabs.
        if ("2".equals(type)) {
            BuryingPointUtils.Search_word(keyword, "行动问答");
        } else if ("4".equals(type)) {
            BuryingPointUtils.Search_word(keyword, "校友风采");
        } else {
            BuryingPointUtils.Search_word(keyword, "发现页");
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        ApiService.getAsync(true, "/api/search/count", params, new DialogNetCallBack<SearchCount>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(SearchCount response, boolean isCache, int id) {
                // A null response changes no titles and, since onError does not run, does not pass
                // the keyword to any child.
                if (response != null) {
                    List<String> listNames = new ArrayList<>();
                    // Goes through the current titles, which may already carry counts from an
                    // earlier search. Matching by contains still finds the label after that, so
                    // titles can be rewritten on every search, and the order is kept.
                    for (String tabBeansTem : tabBeans) {
                        if (tabBeansTem.contains("课程")) {
                            if (response.getEmbaNum() != 0) {
                                // 0 gives the bare label, 45 gives the label followed by "45", and
                                // 150 gives the label followed by "99+".
                                if (response.getEmbaNum() > 99) {
                                    listNames.add("课程99+");
                                } else {
                                    listNames.add("课程" + response.getEmbaNum());
                                }
                            } else {
                                listNames.add("课程");
                            }
                        } else if (tabBeansTem.contains("讲义")) {
                            if (response.getDailyNum() != 0) {
                                if (response.getDailyNum() > 99) {
                                    listNames.add("讲义99+");
                                } else {
                                    listNames.add("讲义" + response.getDailyNum());
                                }
                            } else {
                                listNames.add("讲义");
                            }
                        } else if (tabBeansTem.contains("用户")) {
                            if (response.getUserNum() != 0) {
                                if (response.getUserNum() > 99) {
                                    listNames.add("用户99+");
                                } else {
                                    listNames.add("用户" + response.getUserNum());
                                }
                            } else {
                                listNames.add("用户");
                            }
                        } else if (tabBeansTem.contains("问答")) {
                            if (response.getFaqNum() != 0) {
                                if (response.getFaqNum() > 99) {
                                    listNames.add("问答99+");
                                } else {
                                    listNames.add("问答" + response.getFaqNum());
                                }
                            } else {
                                listNames.add("问答");
                            }
                        } else if (tabBeansTem.contains("校友风采")) {
                            // This count arrives as a string and is parsed. A null value or 0
                            // gives the bare label. A string that is not a number makes
                            // Integer.parseInt throw.
                            if (response.getWitnessNum() == null || Integer.parseInt(response.getWitnessNum()) == 0) {
                                listNames.add("校友风采");
                            } else if (Integer.parseInt(response.getWitnessNum()) > 99) {
                                listNames.add("校友风采99+");
                            } else {
                                listNames.add("校友风采" + response.getWitnessNum());
                            }
                        } else if (tabBeansTem.contains("文章")) {
                            if (response.getArticleNum() != 0) {
                                if (response.getArticleNum() > 99) {
                                    listNames.add("文章99+");
                                } else {
                                    listNames.add("文章" + response.getArticleNum());
                                }
                            } else {
                                listNames.add("文章");
                            }
                        }
                    }
                    // Changes the list in place rather than replacing it, because the navigator
                    // adapter and getTagBean hold this same instance.
                    tabBeans.clear();
                    tabBeans.addAll(listNames);
                    commonNavigator7.notifyDataSetChanged();

                    // Children are told the keyword here, and also in onError when the count
                    // request fails.
                    if (fragments != null && fragments.size() > 0) {
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof SearchChildFragment) {
                                ((SearchChildFragment) fragment).lookupWord(keyword);
                            } else if (fragment instanceof ArticleSearchFragment) {
                                ((ArticleSearchFragment) fragment).lookupWord(keyword);
                            } else if (fragment instanceof SchoolFriendSearchFragment) {
                                ((SchoolFriendSearchFragment) fragment).lookupWord(keyword);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // If the count request fails, the titles keep their earlier text, but the search
                // still goes to every child.
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof SearchChildFragment) {
                            ((SearchChildFragment) fragment).lookupWord(keyword);
                        } else if (fragment instanceof ArticleSearchFragment) {
                            ((ArticleSearchFragment) fragment).lookupWord(keyword);
                        } else if (fragment instanceof SchoolFriendSearchFragment) {
                            ((SchoolFriendSearchFragment) fragment).lookupWord(keyword);
                        }
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        }, this);

    }
}
