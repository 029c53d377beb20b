/*
 * Hosts a two-tab pager of finished and in-progress downloads under a title bar with a back
 * button. initBundle reads the starting tab from the arguments and builds the tab labels, plus one
 * child fragment per label. initWidget then wraps those fragments in the nested pager adapter,
 * builds the MagicIndicator tab strip from the same label list, binds the strip to the pager and
 * jumps to the starting tab. Labels and pages share index order, so label i titles page i.
 * setTopUI rewrites the in-progress label in place and asks the tab strip to redraw.
 */
package com.jalvavik.app.fm.domain.download;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.common.ColorFlipPagerTitleView;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.view.NoScrollViewPager;

import java.util.ArrayList;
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

public class DownloadFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.base_view_pager)
    NoScrollViewPager mBaseViewPager;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Child pages, filled in initBundle in the same order as tabBeans; the pager adapter reads
     * this same list object directly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabBeans = new ArrayList<>();
    /**
     * Read from the "currentPos" argument; it is held as a long but narrowed to int by
     * selectIndex.
     */
    private long currentPos;//当前选中tab

    /**
     * Stores the starting tab under the "currentPos" key that initBundle reads back, e.g.
     * newInstance(1) opens on the second, in-progress tab.
     */
    public static DownloadFragment newInstance(long pos){
        DownloadFragment fragment = new DownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("currentPos",pos);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A missing key yields 0, so without that argument the fragment opens on the first tab.
        currentPos = bundle.getLong("currentPos");
        tabBeans.add("已下载");
        tabBeans.add("下载中");

        // Index 0 gets the finished-downloads page and every later label gets the in-progress
        // page, so the two labels map to DownloadedFragment and DownloadingFragment in that order.
        int index=0;
        if(tabBeans != null){
            for(String data : tabBeans){
                if(index ==0){
                    fragments.add(DownloadedFragment.newInstance());
                }else{
                    fragments.add(DownloadingFragment.newInstance());
                }
                index++;
            }

        }
    }

    /**
     * Appends the count to the in-progress label, e.g. count "3" turns it into 下载中(3), while a
     * count of "0" leaves the label as it is. Because the match uses contains, a label that
     * already carries a count is replaced with the new one rather than extended. tagStrings is
     * assigned in initWidget, so this must not run before it.
     */
    public void setTopUI(String count){
        for(int i = 0; i < tagStrings.size(); i++){
            String data = tagStrings.get(i);
            if(data.contains("下载中") && !"0".equals(count)){
                tagStrings.set(i, "下载中" + "(" +count +")");
            }
        }
        // Redraws the tab titles so the changed label shows, since the navigator adapter reads
        // tagStrings when it builds each title.
        mMagicIndicator.getNavigator().notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            getActivity().finish();
        }
    }


    /**
     * The pages built in initBundle only cover indices 0 and 1, which is the range this cast is
     * meant to carry.
     */
    protected  int selectIndex(){
        return  (int)currentPos;
    }

    /**
     * Same list object as tabBeans, so edits made in setTopUI change the labels the navigator
     * adapter reads.
     */
    private List<String> tagStrings;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setBackIconMargin(getActivity(),rlTitle,1);
        // Must be assigned before initMagicIndicator, whose adapter reads this list for both its
        // count and its titles.
        tagStrings = getTagBean();
        mBaseViewPager.setNoScroll(false);
        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), getPagers());
        mBaseViewPager.setAdapter(adapter);
        initMagicIndicator();
        // Runs after the indicator is bound, so the strip follows the smooth scroll to the
        // starting tab.
        mBaseViewPager.setCurrentItem(selectIndex(), true);
    }

    /**
     * 初始化顶部Magic Indicator控件
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        //间距适中,居中显示,是否充满父布局,默认false
        commonNavigator.setScrollPivotX(0.65f);
        // Without adjust mode the titles keep their own width and can scroll, using 0.65 as the
        // pivot for where the selected tab settles.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tagStrings == null ? 0 : tagStrings.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //获取单个标题
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(tagStrings.get(index));//标题
                simplePagerTitleView.setTextSize(14);//字号
                //未选中时字体颜色
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                //选中时字体颜色
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_text_color));
                //初始化布局大小,父布局全填充
                simplePagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                //点击事件
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs a tracking event chosen by the tab index, then switches the pager
                        // to the tapped page.
                        if(index ==1)
                            BuryingPointUtils.Downloaded();
                        else
                            BuryingPointUtils.Downloading();
                        mBaseViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The line is a 19dp by 4dp bar with 3dp rounded corners, each converted to pixels
                // for the current screen density.
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context,19));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The leading edge accelerates and the trailing edge decelerates, so the line
                // stretches and then shrinks as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.theme_text_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the strip, so the indicator tracks
        // swipes as well as taps.
        ViewPagerHelper.bind(mMagicIndicator, mBaseViewPager);
    }



    @Override
    protected void initData() {
        super.initData();
    }

    protected List<Fragment> getPagers() {
        return fragments;
    }

    protected List<String> getTagBean() {
        return tabBeans;
    }


    /**
     * Serves pages straight from the list it was given, and its count equals that list's size, so
     * pages stay aligned with the labels built alongside them.
     */
    public class BaseViewPagerAdapter extends FragmentPagerAdapter {
        //当前加载的数据集合
        private List<Fragment> fragments;

        public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the list is caught here and yields null instead of throwing.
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
