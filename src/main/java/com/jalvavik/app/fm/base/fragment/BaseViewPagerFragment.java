/*
 * Builds a tabbed page below the title bar: an indicator strip and a ViewPager are created in code
 * and put where the title layout's content placeholder sits. onBindViewBefore creates the views.
 * initWidget then takes the pages and labels from the subclass, installs an adapter over them,
 * lets the subclass wire the indicator and moves to the requested start page. The adapter reads
 * pagerFragments and tagStrings directly, so those two lists are state shared between initWidget
 * and paging.
 */
package com.jalvavik.app.fm.base.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvavik.app.fm.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题 + 指示器 + ViewPager 的页面基类。子类在 initBundle 中准备好页面和标签，getPagers/getTagBean
 * 返回它们；initMagicIndicator 中配置 mMagicIndicator 并与 mBaseViewPager 关联。
 * 指示器和 ViewPager 在代码中创建，替换标题布局里的内容占位。
 */
public abstract class BaseViewPagerFragment extends BaseTitleFragment {

    private static final int INDICATOR_HEIGHT_DP = 44;

    protected MagicIndicator mMagicIndicator;
    protected ViewPager mBaseViewPager;
    /**
     * Replaced in initWidget by the subclass's label list. Position i labels page i, and pages
     * past its end get no title.
     */
    protected List<String> tagStrings = new ArrayList<>();
    private List<Fragment> pagerFragments = new ArrayList<>();

    /**
     * The content of this page is built in code (see onBindViewBefore), so no layout is inflated
     * into the title layout's stub.
     */
    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void onBindViewBefore(View root) {
        LinearLayout content = new LinearLayout(root.getContext());
        content.setOrientation(LinearLayout.VERTICAL);

        mMagicIndicator = new MagicIndicator(root.getContext(), null);
        mMagicIndicator.setId(R.id.magic_indicator);
        // Rounds dp to the nearest pixel: at density 2.625, 44 × 2.625 + 0.5 = 116.0, which gives
        // 116 px.
        int indicatorHeight = (int) (INDICATOR_HEIGHT_DP * root.getResources().getDisplayMetrics().density + 0.5f);
        content.addView(mMagicIndicator, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight));

        mBaseViewPager = new ViewPager(root.getContext());
        mBaseViewPager.setId(R.id.viewpager);
        // Zero height with weight 1 lets the pager take all the vertical space left under the
        // indicator.
        content.addView(mBaseViewPager, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        View stub = root.findViewById(R.id.lay_content);
        // If there is no placeholder, or it has no parent, content is appended to root instead
        // when root is a ViewGroup. Otherwise content is not added anywhere.
        ViewGroup parent = stub == null ? null : (ViewGroup) stub.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(stub);
            ViewGroup.LayoutParams params = stub.getLayoutParams();
            // A ViewStub can carry the id its inflated layout should get. Passing that id to
            // content keeps lookups by it working.
            if (stub instanceof ViewStub && ((ViewStub) stub).getInflatedId() != View.NO_ID) {
                content.setId(((ViewStub) stub).getInflatedId());
            }
            parent.removeViewInLayout(stub);
            if (params != null) {
                // Reusing the placeholder's index and layout params puts content exactly where the
                // stub was and at the same size.
                parent.addView(content, index, params);
            } else {
                parent.addView(content, index);
            }
        } else if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Needs mBaseViewPager from onBindViewBefore. A null list from either hook becomes empty,
        // so the adapter reports zero pages instead of failing.
        List<Fragment> pagers = getPagers();
        pagerFragments = pagers != null ? pagers : new ArrayList<Fragment>();
        List<String> tags = getTagBean();
        tagStrings = tags != null ? tags : new ArrayList<String>();
        // The adapter and the label list are in place before initMagicIndicator, so the subclass
        // can read the page count and titles while wiring the indicator.
        mBaseViewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        initMagicIndicator();
        int index = selectIndex();
        // Page 0 is already current after setAdapter. A negative index or one past the last page
        // is ignored, and false skips the scroll animation.
        if (index > 0 && index < pagerFragments.size()) {
            mBaseViewPager.setCurrentItem(index, false);
        }
    }

    /**
     * 配置指示器（标题样式、下划线、与 ViewPager 的联动）。
     */
    public abstract void initMagicIndicator();

    protected abstract List<Fragment> getPagers();

    protected abstract List<String> getTagBean();

    /**
     * 初始显示的页。
     */
    protected int selectIndex() {
        return 0;
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        /**
         * The single-argument FragmentPagerAdapter constructor is deprecated, and the warning is
         * suppressed here.
         */
        @SuppressWarnings("deprecation")
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the subclass's own fragment instances. The adapter asks only for positions
            // whose fragment the child manager does not already hold.
            return pagerFragments.get(position);
        }

        @Override
        public int getCount() {
            return pagerFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Guards against fewer labels than pages: with 3 labels and 4 pages, position 3 gets
            // null.
            return position < tagStrings.size() ? tagStrings.get(position) : null;
        }
    }
}
