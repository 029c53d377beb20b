/*
 * Shows an EMBA screen: a header with search and message shortcuts, a tab strip, and a ViewPager.
 * The pager's first page is a HomeFragment, and each later page is a ContentTypeFragment for one
 * course type fetched from /api/course/index. initData fills the fragments and tabBeans lists in
 * step, builds BaseViewPagerAdapter over the same fragments list, and then wires the
 * MagicIndicator to the pager. onRefresh tears down the adapter and child fragments before calling
 * initData again. Separate requests fill the hot-search hint and the message badge. On every
 * resume, two notice requests may each pop an AdvDialogFragment whose click either opens a store
 * page for non-VIP users or starts a live session.
 */
package com.jalvavik.app.fm.domain.main.emba;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.AdvDialogBean;
import com.jalvavik.app.fm.bean.CourseType;
import com.jalvavik.app.fm.bean.HotBean;
import com.jalvavik.app.fm.bean.MessageRootBean;
import com.jalvavik.app.fm.common.ColorFlipPagerTitleView;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.adv.AdvDialogFragment;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.domain.main.home.HomeFragment;
import com.jalvavik.app.fm.domain.main.search.SearchActivity;
import com.jalvavik.app.fm.domain.mine.message.MessageActivity;
import com.jalvavik.app.fm.interf.OnLiveItemClickListener;
import com.jalvavik.app.fm.interf.OnTabReselectListener;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AppGoToUtils;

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

/**
 * Position is the shared key: once tabs are built, index i of fragments, tabBeans and the pager
 * all refer to the same page, and index 0 is always the home page.
 */
public class EmbaFragment extends BaseFragment implements OnTabReselectListener {
    /**
     * Pages in tab order. The adapter stores this same list object, not a copy, so clearing or
     * adding here changes what the adapter reports.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles kept in step with fragments, so title i names page i. The list stays empty when
     * the course request returns nothing.
     */
    private List<String> tabBeans = new ArrayList<>();
    /**
     * Null until the course response arrives and again after onRefresh; onTabReselect treats null
     * as no pages loaded yet.
     */
    private BaseViewPagerAdapter adapter;
    private CommonNavigator commonNavigator7;
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(com.jalvavik.app.fm.R.id.viewpager)
    ViewPager mBaseViewPager;
    @BindView(com.jalvavik.app.fm.R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(com.jalvavik.app.fm.R.id.rl_content)
    RelativeLayout rlContent;

    @BindView(com.jalvavik.app.fm.R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(com.jalvavik.app.fm.R.id.tv_searchtext_search)
    TextView tvSearch;
    @BindView(com.jalvavik.app.fm.R.id.ll_search)
    LinearLayout llSearch;


    @Override
    protected int getLayoutId() {
        return com.jalvavik.app.fm.R.layout.fragment_emba;
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setBackIconMargin(getActivity(), rlContent, 1);
        headTitleLayout.setTitle("EMBA");
        // The header's back button is repurposed: its click opens search, and its icon is replaced
        // by a search icon below, so it acts as a second search entry.
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity(), "3");
            }
        });
        headTitleLayout.getJustBackIcon().setBackgroundResource(com.jalvavik.app.fm.R.mipmap.icon_serch_single);
        // Message icon with an initial badge of "0", which getMessageCount later overwrites. A
        // click stops when AppGoToUtils.goToLogin returns true; otherwise it opens MessageActivity
        // for a result delivered to this fragment.
        headTitleLayout.setTextOnRightMenu(com.jalvavik.app.fm.R.mipmap.ic_mine_msg, "0", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                MessageActivity.startForResult(EmbaFragment.this);
            }
        });

        // The search bar opens the same SearchActivity with the same argument as the header icon.
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity(), "3");
            }
        });
    }

    /**
     * Builds the tab strip from tabBeans, so it must run after the titles are filled; the course
     * callback calls it only after the adapter is set.
     */
    private void initMagicIndicator() {

        mMagicIndicator.setBackgroundColor(getResources().getColor(com.jalvavik.app.fm.R.color.white));
        commonNavigator7 = new CommonNavigator(getActivity());
        commonNavigator7.setScrollPivotX(0.75f);

        commonNavigator7.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabBeans == null ? 0 : tabBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                // Guards get(index) against an empty list; in that case the title view is returned
                // blank.
                if (tabBeans.size() > 0) {
                    simplePagerTitleView.setText(tabBeans.get(index));
                    simplePagerTitleView.setNormalColor(getResources().getColor(com.jalvavik.app.fm.R.color.color_999999));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(com.jalvavik.app.fm.R.color.color_333333));
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    simplePagerTitleView.setLayoutParams(layoutParams);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title jumps the pager to the same index, which relies on
                            // titles and pages sharing positions.
                            mBaseViewPager.setCurrentItem(index);
                        }
                    });
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a 2dp-high line with 2dp rounded corners, offset 16dp, that speeds up as
                // it leaves one title and slows down as it reaches the next.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setXOffset(UIUtil.dip2px(context, 16));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(com.jalvavik.app.fm.R.color.line_text_color));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator7);

        LinearLayout titleContainer = commonNavigator7.getTitleContainer(); // must after setNavigator
        // Puts the simple_splitter drawable only between adjacent titles, not at either end, with
        // 5dp padding.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getActivity(), 5));
        titleContainer.setDividerDrawable(getResources().getDrawable(com.jalvavik.app.fm.R.drawable.simple_splitter));

        mBaseViewPager.setOffscreenPageLimit(0);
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
        // Forwards the pager's scroll and selection events to the indicator, so the line and title
        // colours follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mBaseViewPager);
    }

    /**
     * Returns the live list, not a copy; the course callback builds its adapter from this.
     */
    protected List<Fragment> getPagers() {
        return fragments;
    }

    protected List<String> getTagBean() {
        return tabBeans;
    }

    @Override
    public void onTabReselect() {
        // pages are not loaded yet
        if (adapter == null) {
            return;
        }
        int currentItem = mBaseViewPager.getCurrentItem();
        // The casts depend on the order set in initData: position 0 holds the HomeFragment added
        // before the request, and every later position holds a ContentTypeFragment.
        if (currentItem == 0) {
            HomeFragment homeFragment = (HomeFragment) adapter.getItem(currentItem);
            homeFragment.toTop();
        } else {
            ContentTypeFragment item = (ContentTypeFragment) adapter.getItem(currentItem);
            item.toTop();
        }
    }

    public void onRefresh() {
        if (adapter != null) {
            // Detaching the adapter first stops the pager from asking for pages while initData
            // clears and refills the shared lists.
            mBaseViewPager.removeAllViews();
            adapter.notifyDataSetChanged();
            adapter = null;
            mBaseViewPager.setAdapter(null);
            // The old pages are removed from the child fragment manager so the new adapter
            // creates the new pages instead of reattaching the old ones under the same tags.
            if (isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    transaction.remove(fragment);
                }
                transaction.commitNowAllowingStateLoss();
            }
        }
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        loadHotData();
        getMessageCount();
        // Without clearing, pages and titles would pile up each time initData runs again after
        // onRefresh.
        if (fragments != null)
            fragments.clear();
        if (tabBeans != null)
            tabBeans.clear();
        Map<String, String> params = new HashMap<>();
        // Added before the request so that index 0 is the home page whether the response is empty
        // or not; this also makes the pager size checks in the callback normally pass.
        HomeFragment homeFragment = new HomeFragment();
        fragments.add(homeFragment);

        ApiService.getAsync(true, true, "/api/course/index", params, new DialogNetCallBack<List<CourseType>>(new JsonGenericsSerializator(), mContext, false) {

            @Override
            public void onResponse(List<CourseType> response, boolean isCache, int id) {
                // With no course types, the pager shows only the home page, and the tab strip is
                // hidden because tabBeans stays empty and initMagicIndicator is never called.
                if (response == null || response.size() <= 0) {
                    // Checks that the fragment is still attached after the request, because
                    // getChildFragmentManager throws once the fragment has left its activity.
                    if (isAdded()) {
                        try {
                            if (getPagers().size() > 0) {
                                adapter = new BaseViewPagerAdapter(getChildFragmentManager(), getPagers());
                                mBaseViewPager.setAdapter(adapter);
                            }

                            mMagicIndicator.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }

                    return;
                }
                // Title for the home page at index 0. For example, with course types A and B, the
                // titles read 在线EMBA, A, B against the pages HomeFragment, A's page, B's page.
                tabBeans.add("在线EMBA");
                for (int i = 0; i < response.size(); i++) {
                    CourseType beanX = response.get(i);
                    // A null entry is skipped for both lists together, which keeps titles and
                    // pages aligned.
                    if (beanX != null) {
                        fragments.add(ContentTypeFragment.newInstance(beanX.getType(), beanX.getId(), beanX.getName(), beanX.getH5_image(), beanX.getH5_link()));
                        tabBeans.add(beanX.getName());
                    }
                }
                if (isAdded()) {
                    try {
                        if (getPagers().size() > 0) {
                            adapter = new BaseViewPagerAdapter(getChildFragmentManager(), getPagers());
                            mBaseViewPager.setAdapter(adapter);
                        }
                        initMagicIndicator();
                    } catch (Exception e) {
                    }
                }
            }

        }, mContext);
    }


    /**
     * Reads pages from the list object it was given, so getCount follows later changes to that
     * list.
     */
    public class BaseViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position prints its stack trace and returns null instead of
            // throwing.
            try {
                return fragments.get(position);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onResume() {
        // Each resume requests both notices and the badge count again, so a notice dialog can
        // appear every time the user comes back to this screen.
        super.onResume();
        showAdv();
        showRenewAdv();
        getMessageCount();
    }

    /**
     * 加载热门搜索
     */
    public void loadHotData() {
        Map<String, String> params = new HashMap<>();
        // Shows the recommended keyword as the search hint, falling back to 热门搜索 when the request
        // fails or the response has no recommendation.
        ApiService.getAsync(true, true, "/api/search/hot", params, new DialogNetCallBack<HotBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                tvSearch.setText("热门搜索");
            }

            @Override
            public void onResponse(HotBean response, boolean isCache, int id) {
                if (response != null && response.getRecommend() != null) {
                    tvSearch.setText(response.getRecommend().getKeyword());
                } else {
                    tvSearch.setText("热门搜索");
                }
            }
        }, mContext);
    }

    /**
     * 获取消息数量
     */
    public void getMessageCount() {
        // Skipped for guests, so the badge keeps whatever text it had; a null response clears it
        // to an empty string.
        if (AccountHelper.isLogin()) {
            Map<String, String> params = new HashMap<>();
            ApiService.getAsync(true, "/api/message/number", params, new DialogNetCallBack<MessageRootBean>(new JsonGenericsSerializator(), mContext, false) {
                @Override
                public void onResponse(MessageRootBean response, boolean isCache, int id) {
                    headTitleLayout.setTextOnRightMenu(response == null ? "" : response.getTotalNum());
                }
            }, mContext);
        }
    }

    /**
     * 获取广告
     */
    public void showAdv() {
        Map<String, String> params = new HashMap<>();
        ApiService.getAsync(true, false, "/api/index/notice", params, new DialogNetCallBack<AdvDialogBean>(new JsonGenericsSerializator(), mContext, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(AdvDialogBean response, boolean isCache, int id) {
                // Any non-null notice goes straight to showAdvDialog without a dialog type set.
                if (response != null) {
                    showAdvDialog(response);
                }
            }
        }, mContext);

    }


    /**
     * 获取续费广告
     */
    public void showRenewAdv() {
        Map<String, String> params = new HashMap<>();
        ApiService.getAsync(true, "/api/index/notice-renew", params, new DialogNetCallBack<AdvDialogBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onResponse(AdvDialogBean response, boolean isCache, int id) {
                if (response != null) {
                    // Marks the bean as a renew notice, then uses the same dialog path as showAdv;
                    // both dialogs are shown under the tag advDialogFragment.
                    response.setDailogType("renew");
                    showAdvDialog(response);
                }
            }
        }, mContext);
    }


    public void showAdvDialog(AdvDialogBean advDialogBean) {
        // Without a host activity there is no fragment manager to show the dialog, so the notice
        // is dropped.
        if (getBaseActivity() == null)
            return;
        // Full width, content height, centered on screen.
        AdvDialogFragment advDialogFragment = AdvDialogFragment.newBuilder().setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER).setModel(advDialogBean).build();
        advDialogFragment.setCancelable(true);
        advDialogFragment.setOnLiveItemClickListener(new OnLiveItemClickListener() {
            @Override
            public void onLiveItemClick(String number) {
                try {
                    // Non-VIP users are sent to a fixed store page instead of a live session.
                    if (!AccountHelper.isVip()) {
                        String vipLink = "https://store.example/product/detail?id=9000&channel=wxapp";
                        UrlRedirectActivity.start(getActivity(), vipLink, vipLink);
                    } else {
                        // The clicked value may be comma-separated, and the second field wins when
                        // present. For example, "room,123" gives liveId 123, and "123" stays 123.
                        String[] strings = number.split(",");
                        if (strings.length > 1) {
                            liveId = strings[1];
                        } else {
                            liveId = number;
                        }
                        // join reads the liveId field, so it must be assigned first.
                        join();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        advDialogFragment
                .setDialogResultListener(new DialogResultListener() {
                    @Override
                    public void result(Object result) {
                    }
                }).setDialogDismissListener(new DialogDismissListener() {
            @Override
            public void dismiss(DialogFragment dialog) {
                // dismissAllowingStateLoss lets the dialog close even after the activity has saved
                // its state, where a plain dismiss would throw.
                dialog.dismissAllowingStateLoss();
            }
        }).show(getBaseActivity().getSupportFragmentManager(), "advDialogFragment");
    }

    /**
     * Null until a VIP user clicks a notice; the click handler sets it just before join reads it.
     */
    private String liveId;

    public void join() {
        // Starts the live session for whatever id the last notice click stored, passing null as
        // the third argument.
        LiveHelper.getInstance().startLive(getActivity(), liveId, null);
    }

}
