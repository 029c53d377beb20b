/*
 * Turns the stream of AppBarLayout offsets into edge-triggered callbacks. onOffsetChanged
 * classifies every offset, and onStateChanged fires only when the class differs from the
 * remembered one.
 */
package com.jalvavik.app.fm.view;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 把 AppBarLayout 的偏移量换算成 展开 / 折叠 / 中间 三种状态，只在状态改变时回调一次。
 * 偏移量为 0 时是展开，偏移量的绝对值达到 getTotalScrollRange 时是折叠，其余都是中间状态。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset in the middle range gives no callback, while a first
     * offset of 0 reports EXPANDED.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        State state;
        if (i == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state, i);
        }
    }

    /**
     * @param i 触发本次状态改变时 AppBarLayout 的竖直偏移量（0 或负数）
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int i);
}
