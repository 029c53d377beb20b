/*
 * Drives a bottom tab bar of four NavigationButtons that swaps page fragments inside a host
 * container. The host calls setup with its FragmentManager and container id, which selects the
 * default tab at once, or after initWidget if the views are not built yet. Each selection runs one
 * transaction that hides every other tab's page and then shows the chosen page, or creates and
 * adds it on first use. Pages are cached on their buttons, and after recreation they are found
 * again by tag in the FragmentManager. Tapping the tab that is already selected creates no
 * transaction and only calls the reselect listener.
 */
package com.jalvavik.app.fm.domain.nav;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.discover.DiscoverFragment;
import com.jalvavik.app.fm.domain.main.emba.EmbaFragment;
import com.jalvavik.app.fm.domain.main.home.HomeFragment;
import com.jalvavik.app.fm.domain.main.me.MeFragment;

/**
 * 首页底部导航栏：首页、EMBA、发现、我的四个标签。setup 之后点击标签在宿主的内容容器里切换页面
 * （隐藏旧页面、显示或添加新页面），再次点击已选中的标签时通知 {@link OnNavigationReselectListener}。
 */
public class NavFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 已选中的标签被再次点击
     */
    public interface OnNavigationReselectListener {
        void onReselect(NavigationButton navigationButton);
    }

    /**
     * Filled in by initWidget in display order; null until the view exists, which is the signal
     * used to defer selection.
     */
    private NavigationButton[] mNavButtons;
    /**
     * The selected tab; it stays null until the first doSelect succeeds, so setup uses it to tell
     * a first call from a repeat.
     */
    private NavigationButton mCurrentNavButton;

    private Context mHostContext;
    /**
     * Supplied by the host in setup; while it is null, doSelect does nothing, so no tab can be
     * switched before setup.
     */
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnNavigationReselectListener mOnNavigationReselectListener;
    /**
     * setup 在视图建好之前调用时，等视图建好再选中默认标签
     */
    private boolean mPendingSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        NavigationButton navHome = root.findViewById(R.id.nav_item_home);
        NavigationButton navEmba = root.findViewById(R.id.nav_item_emba);
        NavigationButton navDiscover = root.findViewById(R.id.nav_item_discover);
        NavigationButton navMe = root.findViewById(R.id.nav_item_me);
        navHome.init(android.R.drawable.ic_menu_today, "首页", HomeFragment.class);
        navEmba.init(android.R.drawable.ic_menu_agenda, "EMBA", EmbaFragment.class);
        navDiscover.init(android.R.drawable.ic_menu_compass, "发现", DiscoverFragment.class);
        navMe.init(android.R.drawable.ic_menu_myplaces, "我的", MeFragment.class);
        // The array order defines the positions selectPos accepts: 0 home, 1 EMBA, 2 discover, 3
        // me.
        mNavButtons = new NavigationButton[]{navHome, navEmba, navDiscover, navMe};
        for (NavigationButton button : mNavButtons) {
            button.setOnClickListener(this);
        }
        // Completes a setup or selectPos that arrived before the buttons existed; the flag is
        // cleared first so this happens only once.
        if (mPendingSelect) {
            mPendingSelect = false;
            selectDefault();
        }
    }

    /**
     * @param context     宿主
     * @param fragmentManager 宿主的 FragmentManager，标签页面加在它的 containerId 容器里
     * @param containerId 放标签页面的容器
     * @param listener    再次点击已选中标签时的回调
     */
    public void setup(Context context, FragmentManager fragmentManager, int containerId, OnNavigationReselectListener listener) {
        mHostContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        mOnNavigationReselectListener = listener;
        // 重复 setup（例如用户信息先读缓存再读网络）只更新参数，不重新选中
        if (mCurrentNavButton != null) {
            return;
        }
        // The buttons do not exist yet, so selection is deferred to initWidget.
        if (mNavButtons == null) {
            mPendingSelect = true;
        } else {
            selectDefault();
        }
    }

    /**
     * 会员默认进入 EMBA，其他用户进入首页
     */
    private void selectDefault() {
        // Position 1 is the EMBA tab and 0 is home, following the array order built in initWidget.
        selectPos(AccountHelper.isVip() ? 1 : 0);
    }

    public NavigationButton getCurrentNavButton() {
        return mCurrentNavButton;
    }

    /**
     * 选中第 pos 个标签（0 首页，1 EMBA，2 发现，3 我的）；越界时不变
     */
    public void selectPos(int pos) {
        // Before the view exists only the pending flag is set; initWidget then selects the default
        // tab, not pos.
        if (mNavButtons == null) {
            mPendingSelect = true;
            return;
        }
        // Example: with four buttons, pos 4 or -1 returns here and leaves the current tab as it
        // is.
        if (pos < 0 || pos >= mNavButtons.length) {
            return;
        }
        doSelect(mNavButtons[pos]);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof NavigationButton) {
            doSelect((NavigationButton) v);
        }
    }

    private void doSelect(NavigationButton newNavButton) {
        // Without setup there is no manager to run the transaction, so clicks and selections are
        // ignored.
        if (mFragmentManager == null) {
            return;
        }
        // Reselecting starts no transaction and keeps the page's state; only the listener hears
        // about it.
        if (mCurrentNavButton == newNavButton) {
            if (mOnNavigationReselectListener != null) {
                mOnNavigationReselectListener.onReselect(newNavButton);
            }
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // 其他标签的页面全部隐藏（包括重建后 FragmentManager 恢复出来的页面）
        for (NavigationButton button : mNavButtons) {
            if (button == newNavButton) {
                continue;
            }
            Fragment other = findTabFragment(button);
            if (other != null && !other.isHidden()) {
                transaction.hide(other);
            }
            // Every other button is deselected, so exactly one tab is highlighted after the
            // switch.
            button.setSelected(false);
        }
        Fragment fragment = findTabFragment(newNavButton);
        if (fragment == null) {
            // Prefers the host context from setup and falls back to this fragment's own context.
            Context context = mHostContext != null ? mHostContext : requireContext();
            // Creates the page through the manager's FragmentFactory from the class given to
            // NavigationButton.init, so the page class needs whatever constructor that factory
            // requires.
            fragment = mFragmentManager.getFragmentFactory()
                    .instantiate(context.getClassLoader(), newNavButton.getClx().getName());
            // The tag is the page class name, which is what findTabFragment searches for after
            // recreation.
            transaction.add(mContainerId, fragment, newNavButton.getFragmentTag());
        } else {
            transaction.show(fragment);
        }
        newNavButton.setFragment(fragment);
        // Allowing state loss lets a tap made after the host has saved its state still switch
        // pages instead of throwing.
        transaction.commitAllowingStateLoss();
        newNavButton.setSelected(true);
        mCurrentNavButton = newNavButton;
    }

    /**
     * Returns the page cached on the button, or else looks it up by tag and caches it; returns
     * null when the page was never added.
     */
    private Fragment findTabFragment(NavigationButton button) {
        Fragment fragment = button.getFragment();
        if (fragment == null && mFragmentManager != null) {
            fragment = mFragmentManager.findFragmentByTag(button.getFragmentTag());
            if (fragment != null) {
                button.setFragment(fragment);
            }
        }
        return fragment;
    }
}
