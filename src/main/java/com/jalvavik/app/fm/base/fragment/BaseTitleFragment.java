/*
 * Wraps a subclass's content beneath a shared title bar. The base layout holds a ViewStub that is
 * replaced by getContentLayoutId() before the widgets are bound. The "isHideTitle" argument
 * decides in initWidget whether the bar is hidden. If the bar is shown, it is pushed below the
 * status bar and filled from the subclass's title, icon and click hooks.
 */
package com.jalvavik.app.fm.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.utils.NewStatusUtil;

public abstract class BaseTitleFragment extends BaseFragment {

    HeadTitleLayout headTitleLayout;
    private boolean isHideTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_title;
    }

    @Override
    protected void onBindViewBefore(View root) {
        // The layout resource must be set before inflate(). Inflating swaps the stub in place for
        // the subclass content.
        super.onBindViewBefore(root);
        ((ViewStub)root.findViewById(R.id.lay_content))
                .setLayoutResource(getContentLayoutId());
        ((ViewStub)root.findViewById(R.id.lay_content)).inflate();
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // This requires a non-null bundle. When the key is absent, getBoolean yields false and the
        // title bar is shown.
        isHideTitle = bundle.getBoolean("isHideTitle");
    }

    protected abstract int getContentLayoutId();

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        headTitleLayout = root.findViewById(R.id.headTitleLayout);
        if (!isHideTitle) {
            headTitleLayout.setVisibility(View.VISIBLE);
            // 设置返回键的留白
            setBackIconMargin(getActivity(), headTitleLayout);
            headTitleLayout.setTitle(getTitleRes());
            // By default the icon id is 0 and the listener is null, unless a subclass overrides
            // getIconRes or getIconClickListener.
            headTitleLayout.setBackButton(getIconRes(), getIconClickListener());
            headTitleLayout.showBackButton(getIconClickListener());
        } else {
            headTitleLayout.setVisibility(View.GONE);
        }

    }
    /**
     * 按状态栏高度设置顶部边距
     */
    public void setBackIconMargin(Context context, View view) {
        // The top margin equals the status bar height. For example, a 72px status bar gives a
        // topMargin of 72, so the bar starts just below it.
        int startBarHeight = NewStatusUtil.getStatusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();

        // Only FrameLayout, RelativeLayout and LinearLayout params get a margin. Any other params
        // type is left unchanged.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).topMargin = startBarHeight;
        } else if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).topMargin = startBarHeight;
        }  else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).topMargin = startBarHeight;
        }
        // Setting the params again makes the view apply the new margin on its next layout pass.
        view.setLayoutParams(params);
    }

    protected abstract String getTitleRes();

    protected int getIconRes(){
        return 0;
    }

    protected View.OnClickListener getIconClickListener(){
        return null;
    }
}
