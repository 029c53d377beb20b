/*
 * Base class for screens. `onCreate` runs the subclass hooks in a fixed order: `initBeforeView`
 * before the platform `onCreate`, then `initBundle` (a false result finishes the activity and
 * skips the rest), layout inflation, `initWindow`, ButterKnife binding, `initWidget` and
 * `initData`. Along the way it styles the status bar, hides the action bar, can register with
 * EventBus, starts the audio service and lets a display adapter wrap resources and configuration
 * changes. When the layout has a `FrameLayout` with id `fl_root`, a bottom container is added for
 * a `QuickPlayBar` fragment. That fragment's visibility follows the shared `is_quickplay_bar_show`
 * flag and event codes 6 and 7.
 */
package com.jalvavik.app.fm.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.swipe.SwipeBackActivity;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.player.QuickPlayBar;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.utils.display.DisplayAdapterFactory;
import com.jalvavik.app.fm.utils.display.IDisplayAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends SwipeBackActivity implements ForegroundObserver.Observer{

    private final String mPackageName = this.getClass().getName();
    /**
     * Created lazily by `getImageLoader` with `Glide.with(this)`, so its requests follow this
     * activity's lifecycle.
     */
    protected RequestManager mImageLoader;


    //启用全屏模式
    protected boolean isUseFullScreenMode() {
        return false;
    }
    //是否启用浅色模式,即状态栏字体为深色
    protected boolean isUserLightMode() {
        return true;
    }
    //是否需要设置状态栏
    protected boolean isNeedStatus() {
        return true;
    }

    //自定义下状态栏
    public void setStatusBar() {
        // Below Android 6.0 nothing here changes the status bar. The colour comes from
        // `setStatusBarColor`, and light mode is only ever switched on, never off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()) {
                NewStatusUtil.transparencyBar(this);
            } else {
                NewStatusUtil.setStatusBarColor(this, setStatusBarColor());
            }

            if (isUserLightMode()) {
                NewStatusUtil.setLightStatusBar(this, true);
            }
        }
    }
    /**
     * Returns a colour resource id, not a colour value.
     */
    protected int setStatusBarColor() {
        return R.color.white;
    }

    //获取布局文件
    protected abstract int getContentView();

    //初始化之前处理的方法
    protected void initBeforeView(){};

    //初始化view控件
    protected void initWidget(){};

    //初始化数据
    protected void initData() {};

    //初始化bundle
    protected boolean initBundle(Bundle bundle) {
        return true;
    };

    /**
     * Called after the layout and quick-bar container exist and before ButterKnife binding.
     */
    protected void initWindow() {
    };

    /**
     * Holds `fl_root` after `onCreate`. It stays null when the fixed URL path skips the lookup or
     * the layout lacks that id.
     */
    public ViewGroup viewGroup;
    private FrameLayout quickContanier;

    /**
     * Null until the first show or add, then reused, so only one bar fragment is ever added by
     * this class.
     */
    public Fragment quickPlayBar;
    /**
     * Pixel height of 48dp, computed once when the instance is created.
     */
    public int quickControlsContainerHeight = DensityUtil.dip2px(48);
    /**
     * May stay null, and every use checks for that.
     */
    private IDisplayAdapter mDisplayAdapte;

    /**
     * Fragment last shown through `addFragment`, which hides it when switching to another.
     */
    private Fragment mFragment;
    private FrameLayout flRoot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before the superclass `onCreate`, so it must not rely on anything set up there.
        initBeforeView();
        super.onCreate(savedInstanceState);
        // 内容不占状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No layout has been set yet here, so the first child exists only if the superclass
            // added one. The null check covers the other case.
            ViewGroup content = findViewById(android.R.id.content);
            View rootView = content.getChildAt(0);
            if (rootView != null) {
                if (!isUseFullScreenMode())
                    rootView.setFitsSystemWindows(true);
            }
        }

        if (isNeedStatus()){
            setStatusBar();
        }

        setSwipeBackEnable(false);
        // Added before `initBundle` can finish the activity, so `onDestroy` always has a matching
        // removal.
        ForegroundObserver.addObserver(this);

        //这里调用initBundle(Bundle bundle)方法
        if (!initBundle(getIntent().getExtras())) {
            finish();
            return;
        }
        ActionBar toolbar = getSupportActionBar();
        if (toolbar != null) {
            toolbar.hide();
        }
        // `onDestroy` calls `isRegisterEventBus` again to unregister, so its result must not
        // change during the activity's life.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        AudioServiceManager.get().startAudioServiceIfNessary(getApplicationContext());
        // 生成适配器
        mDisplayAdapte = DisplayAdapterFactory.getDefaultDisplayAdapter(this);
        if (mDisplayAdapte!=null){
            // 在onCreate中开始适配
            mDisplayAdapte.onCreate();
        }
        if (getContentView() > 0) {
            setContentView(getContentView());
        }
        String url = null;
        // A `url` extra containing "comment", "personal" or "giftpackInvitation" is swapped for a
        // fixed product URL. For example, a url containing "personal" becomes that URL and the
        // quick-bar container is never added.
        if (getIntent().getExtras()!=null)
       {    url =getIntent().getExtras().getString("url");
           if (url != null && (url.contains("comment") ||
                   url.contains("personal") ||
                   url.contains("giftpackInvitation"))) {
               url = "https://store.shop.example/product/detail?id=9000&channel=wxapp";
           }}
        // Only when the url is absent or differs from that fixed product URL is the quick-bar
        // container built.
        if (!"https://store.shop.example/product/detail?id=9000&channel=wxapp".equals(url)) {

            viewGroup = findViewById(R.id.fl_root);
            // Only a `FrameLayout` `fl_root` hosts the container. Other layouts get none, so
            // `showQuickBar` and `showQuickControl` return at their container lookup.
            if (viewGroup != null && viewGroup instanceof FrameLayout) {

                FrameLayout rootView = (FrameLayout) viewGroup;



                quickContanier = new FrameLayout(this);
                quickContanier.setId(R.id.quickcontrols_container);
                rootView.bringChildToFront(quickContanier);
                quickContanier.bringToFront();
                // Full width, 48dp high, pinned to the bottom of `fl_root`.
                FrameLayout.LayoutParams quickContanierParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, quickControlsContainerHeight, Gravity.BOTTOM);
                // 58dp bottom margin on `MainActivity` and `UrlRedirectActivity`, 10dp on every
                // other screen.
                if (this instanceof MainActivity || this instanceof UrlRedirectActivity) {
                    quickContanierParams.bottomMargin = DensityUtil.dip2px(58);
                } else {
                    quickContanierParams.bottomMargin = DensityUtil.dip2px(10);
                }
                rootView.addView(quickContanier, quickContanierParams);




                //这下面是播放条
                showQuickBar();
            }

        }

        initWindow();
        //绑定ButterKnife控件
        ButterKnife.bind(this);
        // Paired with `finishActivity` in `onDestroy`.
        AppManager.getInstance().addActivity(this);
        initWidget();
        initData();

    }

    public void removequickContanierView() {

    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Delivered on the main thread, and only when `isRegisterEventBus` returned true at creation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * A sticky `MessageEvent` already posted is delivered as soon as registration happens in
     * `onCreate`.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(MessageEvent event) {
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    /**
     * Code 6 shows the quick bar and code 7 hides it. Overrides should call super to keep that
     * behaviour.
     */
    protected void receiveEvent(MessageEvent event) {
        if (event.getCode() == 6) {

            showQuickBar();
        } else if (event.getCode() == 7) {

            hideQuickbar();
        }

    }

    protected void receiveStickyEvent(MessageEvent event) {
    }

    /**
     * Does nothing unless the container exists, an audio service or playing player view exists,
     * and the shared flag is true. True slides the bar in, adding it first if needed; false slides
     * it out only when it is currently visible.
     */
    public void showQuickControl(boolean isShow) {
        View view = findViewById(R.id.quickcontrols_container);
        if (view == null) return;

        if (AudioServiceManager.get().getService() == null && AliyunPlayerProvide.get().getPlayingAliyunPlayerView() == null) {
            return;
        }
        boolean isQuickPlayBarShow = XDJYApplication.get("is_quickplay_bar_show", false);
        if (!isQuickPlayBarShow) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (isShow) {

            if (quickPlayBar == null) {
                quickPlayBar = new QuickPlayBar();
                transaction.setCustomAnimations(R.anim.in_from_up, 0);
                // Allowing state loss lets this run after state was saved, at the cost of the
                // change possibly not being restored.
                transaction.add(R.id.quickcontrols_container, quickPlayBar).commitAllowingStateLoss();
            } else {
                transaction.setCustomAnimations(R.anim.in_from_up, 0);
                transaction.show(quickPlayBar).commitAllowingStateLoss();
            }

        } else {
            if (quickPlayBar != null && !quickPlayBar.isHidden()) {
                transaction.setCustomAnimations(0, R.anim.out_to_down);
                transaction.hide(quickPlayBar).commitAllowingStateLoss();
            }
        }
    }


    /**
     * Requires the container and an active audio service or player view. With the flag true, it
     * adds or shows the bar without animation. With the flag false, it adds the fragment only once
     * and then hides it.
     */
    public void showQuickBar() {

        View view = findViewById(R.id.quickcontrols_container);
        if (view == null) return;
        if (AudioServiceManager.get().getService() == null && AliyunPlayerProvide.get().getPlayingAliyunPlayerView() == null) {
            return;
        }


        boolean isQuickPlayBarShow = XDJYApplication.get("is_quickplay_bar_show", false);
        if (!isQuickPlayBarShow) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (quickPlayBar == null) {
                quickPlayBar = new QuickPlayBar();
                transaction.add(R.id.quickcontrols_container, quickPlayBar).commitAllowingStateLoss();

                //先添加条目 然后隐藏
                viewGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        hideQuickbar();
                    }
                });
            }

        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (quickPlayBar == null) {
                quickPlayBar = new QuickPlayBar();
                transaction.add(R.id.quickcontrols_container, quickPlayBar).commitAllowingStateLoss();
            } else {
                transaction.show(quickPlayBar).commitAllowingStateLoss();
            }

        }

    }

    /**
     * Clearing the shared flag makes later `showQuickControl` calls do nothing until the flag is
     * set true again. The hide has no animation.
     */
    public void hideQuickbar() {
        XDJYApplication.set("is_quickplay_bar_show", false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (quickPlayBar != null) {
            transaction.hide(quickPlayBar).commitAllowingStateLoss();
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * A null fragment is ignored. Fragments stay added and are only hidden, so switching back
     * keeps their state; one not yet added goes into `containerViewId`.
     */
    protected void addFragment(int containerViewId, Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (fragment.isAdded()) {
                if (mFragment != null) {
                    transaction.hide(mFragment).show(fragment);
                } else {
                    transaction.show(fragment);
                }

            } else {
                if (mFragment != null) {
                    transaction.hide(mFragment).add(containerViewId, fragment);
                } else {
                    transaction.add(containerViewId, fragment);
                }

            }
            mFragment = fragment;
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Fragments already in the container are replaced, and `mFragment` is left unchanged.
     */
    protected void replaceFragment(int containerViewId, Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(containerViewId, fragment, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the bar again each time the screen resumes, subject to the checks in
        // `showQuickControl`.
        showQuickControl(true);
        if (mDisplayAdapte!=null){
            mDisplayAdapte.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(this);
        }
        return mImageLoader;
    }

    /**
     * Set first in `onDestroy` so code running later can check `isDestroy` before touching views.
     */
    private boolean mIsDestroy;

    @Override
    protected void onDestroy() {
        mIsDestroy = true;
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        AppManager.getInstance().finishActivity(this);
        ForegroundObserver.removeObserver(this);
        super.onDestroy();
    }

    public boolean isDestroy(){
        return mIsDestroy;
    }

    /**
     * Only on API 23 and above: sets the view's top margin to the status bar height for frame,
     * relative, linear or constraint layout params. For example, a 72px status bar gives a 72px
     * top margin. Other param types are reapplied unchanged.
     */
    public void setBackIconMargin(Context context, View view) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int statusBarHeight = NewStatusUtil.getStatusBarHeight(context);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).topMargin = statusBarHeight;
            } else if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).topMargin = statusBarHeight;
            } else if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = statusBarHeight;
            } else if (params instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) params).topMargin = statusBarHeight;
            }
            view.setLayoutParams(params);
        }
    }


    /**
     * `topMargin` only works as a switch. Any value above 0 applies the status bar height, and 0
     * or less sets the margin to 0.
     */
    public void setBackIconMargin(Context context, View view, int topMargin) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int statusBarHeight = 0;
            if (topMargin > 0) {
                statusBarHeight = NewStatusUtil.getStatusBarHeight(context);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).topMargin = statusBarHeight;
            } else if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).topMargin = statusBarHeight;
            } else if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = statusBarHeight;
            } else if (params instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) params).topMargin = statusBarHeight;
            }
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onForeground(Activity activity) {
    }

    @Override
    public void onBackground(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDisplayAdapte!=null){
            mDisplayAdapte.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public Resources getResources() {
        // Until `onCreate` builds the adapter, the plain resources are returned.
        Resources resources = super.getResources();
        if (mDisplayAdapte != null) {
            return mDisplayAdapte.getResources(resources);
        }
        return resources;
    }

    private RequestManager mImgLoader;


    /**
     * Bound to the application context, so its requests are not paused or cleared with this
     * activity.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(BaseApplication.context());
        }
        return mImgLoader;
    }

    /**
     * 作用
     *            将当前view从其父布局中移除
     * @param view
     */
    protected void removeFromParent(View view){
        // Does nothing for a view with no parent. The parent is assumed to be a `ViewGroup`.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null){
            parent.removeView(view);
        }
    }

}
