/*
 * A bottom-bar tab view that inflates an icon and a title, and tints both with the theme color
 * when selected and grey otherwise. It also holds the tab's page class, its fragment tag and the
 * page fragment created for it. NavFragment fills those in with init and setFragment and reads
 * them back when switching tabs.
 */
package com.jalvavik.app.fm.domain.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvavik.app.fm.R;

/**
 * 首页底部导航栏的一个标签：图标加文字，选中时变为主题色。每个标签对应一个页面 Fragment，
 * 第一次选中时才创建，之后保存在这里复用。
 */
public class NavigationButton extends FrameLayout {

    private ImageView mIconView;
    private TextView mTitleView;
    private Fragment mFragment;
    private Class<?> mClx;
    /**
     * Equal to the page class's full name, so each tab's tag is unique as long as no two tabs
     * share a page class.
     */
    private String mTag;

    public NavigationButton(Context context) {
        this(context, null);
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated layout to this FrameLayout is what makes the icon and title
        // lookups on the next lines succeed.
        LayoutInflater.from(context).inflate(R.layout.navigation_button, this, true);
        mIconView = findViewById(R.id.nav_iv_icon);
        mTitleView = findViewById(R.id.nav_tv_title);
    }

    /**
     * @param iconRes 图标
     * @param title   文字
     * @param clx     这个标签的页面（Fragment 子类）
     */
    public void init(int iconRes, String title, Class<? extends Fragment> clx) {
        mIconView.setImageResource(iconRes);
        mTitleView.setText(title);
        mClx = clx;
        mTag = clx.getName();
        // Applies the unselected color right away, since no setSelected call has happened yet.
        refreshState();
    }

    @Override
    public void setSelected(boolean selected) {
        // The view's own selected flag is set before refreshState reads it back through
        // isSelected.
        super.setSelected(selected);
        refreshState();
    }

    private void refreshState() {
        // Until both child views are found there is nothing to tint, so calls made before that
        // return here.
        if (mIconView == null || mTitleView == null) {
            return;
        }
        int color = getResources().getColor(isSelected() ? R.color.theme_text_color : R.color.color_999999);
        mTitleView.setTextColor(color);
        mIconView.setColorFilter(color);
    }

    public Fragment getFragment() {
        return mFragment;
    }

    void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    Class<?> getClx() {
        return mClx;
    }

    /**
     * 页面 Fragment 在 FragmentManager 里的 tag，重建后靠它找回原来的页面
     */
    String getFragmentTag() {
        return mTag;
    }
}
