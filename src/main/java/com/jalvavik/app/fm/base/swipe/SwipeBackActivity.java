/*
 * Activity base that wraps its window content in a SwipeBackLayout so a drag from the edge can
 * close it. The layout is created in onCreate but attached only in onPostCreate, once the subclass
 * has set its content view. setSwipeBackEnable and scrollToFinishActivity check postCreated, so
 * neither attaches or animates earlier.
 */
package com.jalvavik.app.fm.base.swipe;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 支持侧滑返回的 Activity。手势默认开启；布局在 onPostCreate 时才包到内容外面，
 * 手势关闭的页面不改动窗口的视图层级，之后再开启时再包上。
 */
public class SwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {

    private SwipeBackLayout swipeBackLayout;
    private boolean swipeBackEnable = true;
    private boolean postCreated;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        postCreated = true;
        if (swipeBackEnable) {
            swipeBackLayout.attachToActivity(this);
        }
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        // When called before onCreate, only the flag is stored and onPostCreate applies it.
        if (swipeBackLayout == null) {
            return;
        }
        swipeBackLayout.setEnableGesture(enable);
        // Disabling leaves the layout wrapped and only stops the gesture. Attaching again does
        // nothing if the layout is already in place.
        if (enable && postCreated) {
            swipeBackLayout.attachToActivity(this);
        }
    }

    @Override
    public void scrollToFinishActivity() {
        if (swipeBackEnable && postCreated) {
            swipeBackLayout.scrollToFinishActivity();
        } else {
            finish();
        }
    }
}
