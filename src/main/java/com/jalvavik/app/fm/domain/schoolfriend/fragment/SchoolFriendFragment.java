/*
 * Shows a tabbed pager of school-friend pages, one child page per tag fetched from
 * "/api/witness/tags". getTaglist fills the shared tabBeans titles and fragments lists in response
 * order, hands the pages to BaseViewPagerAdapter and then builds the MagicIndicator tab strip,
 * which reads the same tabBeans list. One list index is therefore the tab index, the pager
 * position and the tagList index at once. Selecting a page stores the current tag in tagBean and
 * logs its title through BuryingPointUtils, and tapping rl_taglist opens TagSelectDialogFragment
 * over the same tag list so a pick can jump the pager. On error or an empty response the
 * EmptyLayout is shown, and tapping it clears both lists and requests again.
 */
package com.jalvavik.app.fm.domain.schoolfriend.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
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
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.TagBean;
import com.jalvavik.app.fm.common.ColorFlipPagerTitleView;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.util.ArrayList;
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

public class SchoolFriendFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager mBaseViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    /**
     * Tab strip navigator, created anew by initMagicIndicator on each successful load.
     */
    private CommonNavigator commonNavigator7;
    /**
     * Tab titles, one per tag in the same order as fragments and tagList; the indicator adapter
     * reads this list live, so it must be filled before the navigator is attached.
     */
    private List<String> tabBeans = new ArrayList<>();
    private BaseViewPagerAdapter adapter;

    /**
     * Tag of the page now shown; null until the first successful load, in which case the picker is
     * given tag id "0".
     */
    private TagBean tagBean;
    /**
     * The response list itself from the last successful load, so its positions match tabBeans and
     * fragments.
     */
    private List<TagBean> tagList;
    private TagSelectDialogFragment dialogFragment;

    public static SchoolFriendFragment newInstance() {

        Bundle args = new Bundle();
        SchoolFriendFragment fragment = new SchoolFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_friend;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    /**
     * Builds the tab strip over tabBeans and links it to the pager; it runs only after a non-empty
     * response, so every title is already in place.
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator7 = new CommonNavigator(getActivity());
        commonNavigator7.setScrollPivotX(0.65f);
        commonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabBeans == null ? 0 : tabBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                // index is the pager position, so titles have to stay in the same order as
                // fragments.
                simplePagerTitleView.setText(tabBeans.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap only moves the pager; ViewPagerHelper then drives the
                        // indicator from the pager.
                        mBaseViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line follows the title's width, pulled in 6dp from each side; 2dp height
                // with a 2dp radius gives a rounded bar.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 5));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setXOffset(UIUtil.dip2px(context, 6));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.line_text_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator7);
        LinearLayout titleContainer = commonNavigator7.getTitleContainer(); // must after setNavigator
        // Draws simple_splitter between tabs only, not before the first or after the last, inset
        // 5dp from top and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getActivity(), 5));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Keeps two pages on each side of the current one alive, so neighbouring child pages are
        // not rebuilt on every swipe.
        mBaseViewPager.setOffscreenPageLimit(2);
        mBaseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position can index tagList because tabs and pages were built in the same loop
                // over that list.
                tagBean = tagList.get(position);
                BuryingPointUtils.label(tagBean.getTitle(), "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Forwards pager scrolling and selection to the indicator so the line and title colours
        // follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mBaseViewPager);

    }

    /**
     * Child pages in tab order; setFragments hands this same list to the adapter, and a retry
     * clears it in place.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Serves pages straight from the list given to setFragments; FragmentPagerAdapter keeps
     * created pages in the fragment manager by position, so getItem is asked only for positions
     * not yet created.
     */
    public class BaseViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public BaseViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            try {
                return fragments.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        public int getCount() {
            // Zero pages until setFragments is first called.
            return fragments != null ? fragments.size() : 0;
        }
    }

    /**
     * Returns the live list, not a copy; a caller that changes it must also notify the adapter.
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
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        adapter = new BaseViewPagerAdapter(getChildFragmentManager());
        mBaseViewPager.setAdapter(adapter);
        // Tapping the error or empty view retries; both lists are emptied first because onResponse
        // appends to them, so without clearing every tab would appear twice.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 如果请求失败点击后重新请求数据
                fragments.clear();
                tabBeans.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getTaglist();


            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getTaglist();
    }

    /**
     * Fetches tags with an empty parameter map and parses the JSON body into a List<TagBean>.
     */
    private void getTaglist() {
        Map<String, String> params = new HashMap<>();
        ApiService.getAsync(true, "/api/witness/tags", params, new DialogNetCallBack<List<TagBean>>(new JsonGenericsSerializator(), getActivity(), false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                emptyLayout.setVisibility(View.VISIBLE);
                // Error type 1 marks a failed request; an empty tag list uses type 3 below.
                emptyLayout.setErrorType(1);
            }

            @Override
            public void onResponse(List<TagBean> response, boolean isCache, int id) {
                if (response != null && response.size() > 0) {
                    tagList = response;
                    // The current tag starts as the first one, matching pager position 0, and is
                    // logged here because the page listener is added later and does not report the
                    // initial page.
                    tagBean = response.get(0);
                    BuryingPointUtils.label(tagBean.getTitle(), "");
                    for (TagBean tagBean : response) {
                        tabBeans.add(tagBean.getTitle());
                        // Each page gets its tag id as a string, e.g. id 7 becomes "7".
                        fragments.add(SchoolFriendChildFragment.newInstance(String.valueOf(tagBean.getId())));
                    }
                    // fragments is passed by reference, so this fragment and the adapter share one
                    // list.
                    adapter.setFragments(fragments);
                    // Built after the loop because the indicator adapter counts tabBeans.
                    initMagicIndicator();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setErrorType(3);

                }


            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs after both success and error; the empty layout is hidden only once pages
                // exist, so the error and empty states stay visible for a retry tap.
                if (!fragments.isEmpty()) {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }, this);
    }

    @OnClick({R.id.rl_taglist})
    public void click(View view) {
        //弹出dialog
        if (view.getId() == R.id.rl_taglist) {
            // Opens the tag picker full-size at the bottom with the current tag list; a picked
            // position maps straight to a pager position because the dialog lists the same
            // tagList.
            dialogFragment = TagSelectDialogFragment.newBuilder()
                    .setModel(tagList)
                    .setTagId(tagBean != null ? String.valueOf(tagBean.getId()) : "0")
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setGravity(Gravity.BOTTOM)
                    .build();
            dialogFragment.setOnItemSelectClick(new TagSelectDialogFragment.OnItemClick() {
                @Override
                public void onClick(int position) {
                    dialogFragment.dismiss();
                    mBaseViewPager.setCurrentItem(position);
                }
            });
            dialogFragment.show(getFragmentManager(), "TagSelectDialogFragment");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The picker was shown on the parent fragment manager, not this fragment's child manager,
        // so it is closed here if one was ever created.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }
}
