/*
 * Template base for fragments: subclasses supply a layout id and fill in hooks, which the base
 * calls in a fixed lifecycle order. It also handles ButterKnife binding, EventBus registration, a
 * lazily created Glide request manager and a single visible child fragment. onAttach stores the
 * context and onCreate calls initBundle. onCreateView inflates once and returns the kept root
 * afterwards. onViewCreated notifies the listener on each view creation, onDestroy unregisters
 * from EventBus, and onDetach unbinds views. Because the root is reused, initWidget and initData
 * run once per fragment instance, not once per view creation.
 */
package com.jalvavik.app.fm.base.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.NewStatusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有页面 Fragment 的基类。initBundle 在 onCreate 中调用一次；第一次创建视图时依次调用 onBindViewBefore →
 * ButterKnife 绑定 → initWidget → initData。根视图 mRoot 和它的绑定在 Fragment 的整个生命周期里保留：
 * 视图被销毁后再创建（例如 ViewPager 翻走又翻回）时直接复用，Fragment 销毁时才解除绑定。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 宿主监听 Fragment 的视图创建完成（例如视图布局好之后才能开始的回放）。
     */
    public interface FragmentStateListener {
        void onCreatedView(Fragment fragment);
    }

    /**
     * Set in onAttach and never cleared, so it still refers to the old host after detach.
     */
    protected Context mContext;
    /**
     * Survives onDestroyView; findView searches it, so it works only after the first onCreateView.
     */
    protected View mRoot;
    private Unbinder mUnbinder;
    private RequestManager mImgLoader;
    /**
     * The child most recently shown by addFragment; it is hidden when a different child is shown.
     */
    private Fragment mFragment;
    private FragmentStateListener mFragmentStateListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // 没有参数时传空 Bundle，子类可以直接读取
        initBundle(arguments != null ? arguments : new Bundle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mRoot != null) {
            // 复用保留的根视图，先从原来的父布局上取下
            if (mRoot.getParent() instanceof ViewGroup) {
                ((ViewGroup) mRoot.getParent()).removeView(mRoot);
            }
            return mRoot;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still gives the root the right layout params.
        mRoot = inflater.inflate(getLayoutId(), container, false);
        onBindViewBefore(mRoot);
        mUnbinder = ButterKnife.bind(this, mRoot);
        initWidget(mRoot);
        initData();
        // This block runs only on the first inflation, so restoreInstanceData runs at most once
        // per fragment instance, after the views and data are set up.
        if (savedInstanceState != null) {
            restoreInstanceData(savedInstanceState);
        }
        // 视图就绪后才注册，粘性事件到达时控件已经可用
        if (isRegisterEventBus()) {
            // Reached only on the first inflation, so a reused root does not register twice; the
            // matching unregister is in onDestroy.
            EventBusUtil.register(this);
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mFragmentStateListener != null) {
            // Called on every view creation, including when the kept root is returned again, so a
            // listener may see the same fragment several times.
            mFragmentStateListener.onCreatedView(this);
        }
    }

    public void setFragmentStateListener(FragmentStateListener listener) {
        mFragmentStateListener = listener;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The subclass writes into the same Bundle the framework has already filled; the returned
        // Bundle is not used here.
        saveInstanceData(outState);
    }

    @Override
    public void onDestroy() {
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        // Drops the cached loader; a later getImgLoader call creates a new one.
        mImgLoader = null;
        super.onDestroy();
    }

    /**
     * ButterKnife 绑定的控件在这里置空（子类的 onDestroy 全部执行完之后），Fragment 销毁后才到达的回调可以据此判断界面已不在。
     */
    @Override
    public void onDetach() {
        if (mUnbinder != null) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException e) {
                // 已经解绑过
            }
            mUnbinder = null;
        }
        super.onDetach();
    }

    protected abstract int getLayoutId();

    protected void initBundle(Bundle bundle) {
    }

    /**
     * Runs on the freshly inflated root before ButterKnife binds it, so views added here can be
     * bound too.
     */
    protected void onBindViewBefore(View root) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    /**
     * 保存需要在重建后恢复的数据，返回同一个 Bundle。
     */
    public Bundle saveInstanceData(Bundle outState) {
        return outState;
    }

    /**
     * 视图重建完成（initWidget、initData 之后）时用保存的数据恢复界面。
     */
    public void restoreInstanceData(Bundle savedInstanceState) {
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Delivered only when isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(MessageEvent event) {
        // EventBus delivers every posted MessageEvent to both this method and onEventBusCome.
        // sticky = true only adds delivery of the last sticky event when the fragment registers.
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    protected void receiveEvent(MessageEvent event) {
    }

    protected void receiveStickyEvent(MessageEvent event) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId) {
        // The cast is unchecked: a wrong type T fails with ClassCastException at the caller, not
        // here.
        return (T) mRoot.findViewById(viewId);
    }

    public BaseActivity getBaseActivity() {
        // Null once the fragment is detached; the host activity must extend BaseActivity for the
        // cast to succeed.
        return (BaseActivity) getActivity();
    }

    /**
     * Glide 请求跟随本 Fragment 的生命周期。
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            // Created on first use and cached until onDestroy clears it.
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    public RequestManager getImageLoader() {
        return getImgLoader();
    }

    /**
     * 在主线程执行；Fragment 已离开 Activity 时不再执行。
     */
    protected void runOnUiThread(Runnable action) {
        android.app.Activity activity = getActivity();
        if (activity != null) {
            // Runs at once when already on the main thread; otherwise the action is posted to it.
            activity.runOnUiThread(action);
        }
    }

    /**
     * 在子 Fragment 容器中切换显示：已添加的直接显示，上一个隐藏而不移除。
     */
    protected void addFragment(int containerViewId, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Example: addFragment(A) adds A; addFragment(B) hides A and adds B; addFragment(A) hides
        // B and shows A again without re-adding it. Passing the current child again just shows it.
        if (mFragment != null && mFragment != fragment) {
            transaction.hide(mFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerViewId, fragment);
        }
        mFragment = fragment;
        // commitAllowingStateLoss allows a switch after the state has been saved without throwing,
        // but such a switch may not be restored after the host is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A topMargin above 0 sets the view's top margin to the status-bar height; 0 or less clears
     * it.
     */
    public void setBackIconMargin(Context context, View view, int topMargin) {
        if (context == null || view == null) {
            return;
        }
        // Applies only on API 23 and above; on older versions the view is left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int statusBarHeight = topMargin > 0 ? NewStatusUtil.getStatusBarHeight(context) : 0;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Any params that extend MarginLayoutParams get the new margin; plain
            // ViewGroup.LayoutParams have no margin and are only reapplied.
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).topMargin = statusBarHeight;
            } else if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).topMargin = statusBarHeight;
            } else if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = statusBarHeight;
            } else if (params instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) params).topMargin = statusBarHeight;
            } else if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = statusBarHeight;
            }
            if (params != null) {
                // Setting the params again makes the view request a new layout, so the changed
                // margin takes effect.
                view.setLayoutParams(params);
            }
        }
    }
}
