/*
 * Scroll view that adds a rubber-band drag at its scroll edges and reports scroll state to a
 * linkage listener. Away from the edges, NestedScrollView scrolls normally. At scrollY 0 or at the
 * maximum, the single child is re-laid out by a damped share of each finger move. On release the
 * child either triggers the move listener, when pulled far enough, or animates back to the
 * rectangle saved when the drag began. onScrollChanged and the handler from provideScrollHandler
 * expose this view through the ILinkageScroll contract.
 */
package com.jalvavik.app.fm.elink.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.jalvavik.app.fm.elink.ChildLinkageEvent;
import com.jalvavik.app.fm.elink.ILinkageScroll;
import com.jalvavik.app.fm.elink.LinkageScrollHandler;

public class LScrollView extends NestedScrollView implements ILinkageScroll {
    /**
     * Receives top, bottom and general scroll events from onScrollChanged; null turns them off.
     */
    private ChildLinkageEvent mLinkageChildrenEvent;

    /*滑动会记录当前的Rect*/
    private Rect mOldRect = new Rect();
    /*孩子控件*/
    private View mChild;

    /**
     * Last finger Y of the current gesture; 0 means no previous point and is set on release.
     */
    private float mTouchY;

    //    动画标志
    private boolean mAnimation = false;


    //回弹动画的时长
    private final int DURATION = 100;

    /**
     * Half the measured height, refreshed in onLayout, used to pick the damping divisor.
     */
    private int mOffest;


    //    构造方法
    public LScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置移动的回调
     *
     * @param moveUplistener
     */
    public void setMoveUplistener(LScrollView.addMoveUplistener moveUplistener) {
        this.moveUplistener = moveUplistener;
    }

    public LScrollView(Context context) {
        this(context, null);
    }

    /**
     * Notified on release with "down" or "up" when the child was pulled past the thresholds.
     */
    private addMoveUplistener moveUplistener;

    public LScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is tracked, and only for views inflated from XML; otherwise mChild
        // stays null and touches fall through to the superclass.
        if (getChildCount() > 0) {
            mChild = getChildAt(0);
        }
    }


    /**
     * 清空动画并将监听回调接口清空。
     */
    public void removerlistener() {
        // Expects mChild to be set; clearing the animation and the flag lets the next touch run
        // the drag logic again.
        moveUplistener = null;
        mChild.clearAnimation();
        mAnimation = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Example: a measured height of 800 gives 400, so the first damping threshold is a child
        // top beyond 133 pixels.
        mOffest = getMeasuredHeight() / 2;
    }


    //    事件的处理
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mChild == null) {
            return super.onTouchEvent(ev);
        }
        // While the snap-back animation runs the child's layout is left alone, so the drag logic
        // is skipped.
        if (mAnimation) {
            return super.onTouchEvent(ev);
        }

        // 手指按下的点为(x, y), 手指移动的点为(x2, y2), deltaX = x2 - x, deltaY =  y2 - y;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
//                按下的时候记录当前Y的坐标点
                mTouchY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float preY = mTouchY;
                // A move with no recorded start, as after the reset on release, uses its own Y so
                // its delta is zero.
                if (preY == 0) {
                    preY = ev.getY();
                }

                // deltaY is positive when the finger moves up and is rounded by adding 0.5; e.g.
                // preY 500 and nowY 480 give 20.
                float nowY = ev.getY();
                //                求出移动的Y值
                int deltaY = (int) (preY - nowY + 0.5F);
                //记录下现在的Y点
                mTouchY = nowY;

//                偏移
                int offset = mChild.getMeasuredHeight() - getHeight();
                // offset is the largest scrollY, child height minus view height; scrollY equal to
                // 0 or to offset means the content sits at an edge.
                int scrollY = getScrollY();

                // At either edge every move shifts the child instead of scrolling, whichever way
                // the finger goes.
                if (scrollY == 0 || scrollY == offset) {
                    // Saved once per drag and emptied after the snap-back, so it holds the child's
                    // pre-drag position.
                    if (mOldRect.isEmpty()) {
//                    记录孩子控件原本的位置
                        mOldRect.set(mChild.getLeft(), mChild.getTop(), mChild.getRight(), mChild.getBottom());
                    }
                    // 按孩子控件的偏移量选择阻尼系数
                    int yy = 2;
                    // With mOffest 400, a top of 0 keeps divisor 2 and a top of -200 gives 3, so a
                    // 30 pixel move shifts the child 15 or 10 pixels.
                    if (Math.abs(mChild.getTop()) > mOffest / 3) {
                        yy = 3;
                    } else if (Math.abs(mChild.getTop()) > mOffest / 2) {
                        yy = 4;
                    } else if (Math.abs(mChild.getTop()) > mOffest) {
                        yy = 5;
                    }
                    Log.i("1111111: ", yy + ":" + mOffest + "cc: " + mChild.getTop());
                    // Top and bottom move by the same amount, keeping the child's height; integer
                    // division turns small deltas such as 1/2 into 0.
                    mChild.layout(mChild.getLeft(), mChild.getTop() - deltaY / yy, mChild.getRight(), mChild.getBottom() - deltaY / yy);
                } else {
//                    未滚动到边界时交给父类处理滚动
                    super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reset so the next gesture's first move starts from its own point.
                mTouchY = 0;
//                孩子控件顶部偏移超过-300才会触发事件
                if (mChild.getTop() < -300 && moveUplistener != null) {
                    // A top below -300, e.g. -350, reports "down" and skips the snap-back.
                    moveUplistener.moveUpListener("down");
                } else {
                    // A top above 180 reports "up"; with no listener, or between the thresholds,
                    // the child animates back if a drag was recorded.
                    if (mChild.getTop() > 180 && moveUplistener != null) {
                        moveUplistener.moveUpListener("up");
                    } else if (!mOldRect.isEmpty()) {
                        /*当手指松开的时候，还原摆放孩子页面的本来的样式*/
                        runAnimation();
                    }
                }
                break;
        }
        // Every action, including moves handled at the edges, still reaches NestedScrollView.
        return super.onTouchEvent(ev);
    }

    /**
     * 设置平移动画
     */

    public void runAnimation() {
        /**
         * 第一个参数 起始X
         * 第二个参数 结束X
         * 第三个参数 起始Y
         * 第四个参数 结束Y
         */
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, mOldRect.top - mChild.getTop());
        // The animation only draws the offset; the real layout is restored when it ends. Example:
        // old top 0 and current top 120 translate by -120 over 100 ms.
        ta.setDuration(100);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Set when the animation begins, which blocks the drag logic until onAnimationEnd
                // clears it.
                mAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The child is laid out back at its saved rectangle, which is then emptied so the
                // next edge drag records a fresh start.
                mChild.clearAnimation();
                mChild.layout(mOldRect.left, mOldRect.top, mOldRect.right, mOldRect.bottom);
                mOldRect.setEmpty();
                mAnimation = false;
            }
        });
        mChild.startAnimation(ta);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs on every scroll change, so the scrollbar is switched off again each time.
        setVerticalScrollBarEnabled(false);//禁用掉scroller的滚动条
        // canScrollVertically(-1) false means the top is reached; when the content fits, both
        // checks fail and both edge events fire before the general one.
        if (!canScrollVertically(-1) && mLinkageChildrenEvent != null) {
            mLinkageChildrenEvent.onContentScrollToTop(this);
        }
        if (!canScrollVertically(1) && mLinkageChildrenEvent != null) {
            mLinkageChildrenEvent.onContentScrollToBottom(this);
        }

        if (mLinkageChildrenEvent != null) {
            mLinkageChildrenEvent.onContentScroll(this);
        }
    }

    @Override
    public void setChildLinkageEvent(@Nullable ChildLinkageEvent linkageEvent) {
        this.mLinkageChildrenEvent = linkageEvent;
        if (mLinkageChildrenEvent != null) {
            // The immediate callback lets the new listener sync with the current position before
            // any scrolling.
            mLinkageChildrenEvent.onContentScroll(this);
        }
    }

    @Override
    public LinkageScrollHandler provideScrollHandler() {
        // Each call builds a new adapter bound to this view; the adapter keeps no state of its
        // own.
        return new LinkageScrollHandler() {

            @Override
            public void flingContent(View childContentView, int dy) {
                // dy is passed to NestedScrollView.fling as a velocity; the child view argument is
                // ignored.
                fling(dy);
            }

            @Override
            public void scrollContentToTop() {
                scrollTo(0, 0);
            }

            @Override
            public void scrollContentToBottom() {
                scrollTo(0, getVerticalScrollRange());
            }

            @Override
            public void stopContentScroll(View childContentView) {
                // A zero-velocity fling serves as the stop request.
                fling(0);
            }

            @Override
            public boolean canScrollVertically(int direction) {
                return LScrollView.this.canScrollVertically(direction);
            }

            @Override
            public boolean isScrollable() {
                return true;
            }

            // These three delegate to NestedScrollView's compute methods; the lint suppression
            // covers their restricted visibility.
            @Override
            @SuppressLint("RestrictedApi")
            public int getVerticalScrollRange() {
                return LScrollView.this.computeVerticalScrollRange();
            }

            @Override
            @SuppressLint("RestrictedApi")
            public int getVerticalScrollOffset() {
                return LScrollView.this.computeVerticalScrollOffset();
            }

            @Override
            @SuppressLint("RestrictedApi")
            public int getVerticalScrollExtent() {
                return LScrollView.this.computeVerticalScrollExtent();
            }
        };
    }


    /**
     * 定义监听接口。
     */
    public interface addMoveUplistener {

        void moveUpListener(String s);
    }
}
