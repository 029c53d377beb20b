package com.jalvavik.app.fm.base.swipe;

interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * Passing false is expected to stop the swipe-back gesture for this activity; true allows it
     * again.
     */
    void setSwipeBackEnable(boolean enable);

    /**
     * Finishes the activity by scrolling its content off screen rather than closing it at once.
     */
    void scrollToFinishActivity();
}
