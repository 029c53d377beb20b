/*
 * Shows a speed picker panel over the player, with six fixed playback speeds in a three-column
 * grid and the current speed highlighted in the theme colour. init inflates the layout, fills the
 * adapter and selects 1X, and show sizes the panel for the screen mode and makes it visible.
 * Tapping an item updates the selection, hides the panel and reports the matching SpeedValue to
 * the listener. setSpeed lets the caller set a value from outside and also hides the panel. A
 * global layout listener re-runs the sizing once per mode after layout, because sizing reads this
 * view's own width and height.
 */
package com.jalvavik.app.fm.domain.player.view.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cicada.player.utils.Logger;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.SpeedBean;
import com.jalvavik.app.fm.domain.player.theme.ITheme;
import com.jalvavik.app.fm.domain.player.view.interfaces.Theme;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;
import com.jalvavik.app.fm.domain.player.widget.LockPortraitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnItemClickListener itself, so the adapter's item taps arrive in onItemClick.
 */
public class SmallSpeedView extends RelativeLayout implements ITheme, OnItemClickListener {

    private static final String TAG = SpeedView.class.getSimpleName();

    private View mMainSpeedView;
    private TextView mSpeedTip;
    private RecyclerView mRecyvlerView;
    /**
     * Last value passed to setSpeed; it starts null, so the first setSpeed call from init always
     * counts as a change.
     */
    private SpeedView.SpeedValue mSpeedValue;
    private SpeedView.OnSpeedClickListener mOnSpeedClickListener = null;
    /**
     * True when the most recent setSpeed call switched to a different value, false when it
     * repeated the current one.
     */
    private boolean mSpeedChanged = false;
    /**
     * Theme-dependent resource ids chosen by setTheme; the text colour is read by the adapter for
     * the selected row.
     */
    private int mSpeedDrawable = R.mipmap.alivc_speed_dot_blue;
    private int mSpeedTextColor = R.color.alivc_blue;

    /**
     * Mode from the last setScreenMode call, which MyLayoutListener applies again after layout.
     */
    private AliyunScreenMode mScreenMode;
    private SpeedListAdapter mAdapter;
    /**
     * Backing list handed to the adapter in init; selection flags are flipped in place on these
     * same beans.
     */
    private List<SpeedBean> speedBeans = new ArrayList<>();


    public SmallSpeedView(Context context) {
        super(context);
        init();
    }

    public SmallSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallSpeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Must run after the layout is inflated, since it looks up smallRecyclerView inside it; the
     * grid lays the six speeds out as two rows of three.
     */
    private void initRecyclerView() {
        mRecyvlerView = findViewById(R.id.smallRecyclerView);
        mAdapter = new SpeedListAdapter(R.layout.item_small_speed_view);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
        mAdapter.setOnItemClickListener(this);
        mRecyvlerView.setLayoutManager(linearLayoutManager);
        mRecyvlerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The panel is hidden before the listener is told, and mSpeedValue is left as it is; it
        // only changes through setSpeed.
        mMainSpeedView.setVisibility(View.INVISIBLE);
        SpeedBean speedBean = mAdapter.getData().get(position);
        // Marks every bean whose speed equals the tapped one as selected and clears the rest; with
        // the six distinct speeds from init, exactly one stays selected.
        for (SpeedBean data : mAdapter.getData()) {
            if (data.getSpeed() == mAdapter.getData().get(position).getSpeed()) {
                data.setSelected(true);
            } else {
                data.setSelected(false);
            }
        }
        // Maps the tapped float speed back to its SpeedValue; the == comparisons match because the
        // beans hold the same float literals set in init. A speed outside these six sends no
        // callback.
        if (0.75f == speedBean.getSpeed()) {
            mOnSpeedClickListener.onSpeedClick(SpeedView.SpeedValue.Norml075);
        } else if (1f == speedBean.getSpeed()) {
            mOnSpeedClickListener.onSpeedClick(SpeedView.SpeedValue.Normal);
        } else if (1.25f == speedBean.getSpeed()) {
            mOnSpeedClickListener.onSpeedClick(SpeedView.SpeedValue.OneQuartern);
        } else if (1.5f == speedBean.getSpeed()) {
            mOnSpeedClickListener.onSpeedClick(SpeedView.SpeedValue.OneHalf);
        } else if (1.75f == speedBean.getSpeed()) {
            mOnSpeedClickListener.onSpeedClick(SpeedView.SpeedValue.One175);
        } else if (2f == speedBean.getSpeed()) {
            mOnSpeedClickListener.onSpeedClick(SpeedView.SpeedValue.Twice);
        }
        // Rebinds all rows so the text colours follow the new selection.
        mAdapter.notifyDataSetChanged();

    }



    private void init() {
        // attachToRoot is true, so the inflated children belong to this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.small_video_speed_view, this, true);
        mMainSpeedView = findViewById(R.id.small_speed_view);
        mMainSpeedView.setVisibility(View.INVISIBLE);

        initRecyclerView();

        // Builds the fixed list 0.75X, 1X, 1.25X, 1.5X, 1.75X, 2X in grid order, with index 1 (1X)
        // selected at the start.
        for (int i = 0; i < 6; i++) {
            SpeedBean speedBean = new SpeedBean();
            switch (i) {
                case 0:
                    speedBean.setSpeed(0.75f);
                    speedBean.setSpeedName("0.75X");
                    speedBean.setSpeedValue(SpeedView.SpeedValue.Norml075);
                    break;
                case 1:
                    speedBean.setSpeed(1f);
                    speedBean.setSelected(true);
                    speedBean.setSpeedName("1X");
                    speedBean.setSpeedValue(SpeedView.SpeedValue.Normal);
                    break;
                case 2:
                    speedBean.setSpeed(1.25f);
                    speedBean.setSpeedName("1.25X");
                    speedBean.setSpeedValue(SpeedView.SpeedValue.OneQuartern);
                    break;
                case 3:
                    speedBean.setSpeed(1.5f);
                    speedBean.setSpeedName("1.5X");
                    speedBean.setSpeedValue(SpeedView.SpeedValue.OneHalf);

                    break;
                case 4:
                    speedBean.setSpeed(1.75f);
                    speedBean.setSpeedName("1.75X");
                    speedBean.setSpeedValue(SpeedView.SpeedValue.One175);
                    break;
                case 5:
                    speedBean.setSpeed(2.0f);
                    speedBean.setSpeedName("2X");
                    speedBean.setSpeedValue(SpeedView.SpeedValue.Twice);
                    break;
            }
            speedBeans.add(speedBean);
        }

        mAdapter.setNewData(speedBeans);

        mSpeedTip = findViewById(R.id.speed_tip);
        mSpeedTip.setVisibility(View.INVISIBLE);
        // mSpeedValue is still null here, so this records Normal as the current value, keeps 1X
        // selected and leaves the panel hidden.
        setSpeed(SpeedView.SpeedValue.Normal);

        // Reapplies the panel sizing after layout passes; see MyLayoutListener.
        MyLayoutListener layoutListener = new MyLayoutListener();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void setTheme(Theme theme) {
        // Starts from blue, so a theme that matches none of the branches below gets the blue
        // resources. The new colour shows on rows only when they are next bound.
        mSpeedDrawable = R.mipmap.alivc_speed_dot_blue;
        mSpeedTextColor = R.color.alivc_blue;
        if (theme == Theme.Blue) {
            mSpeedDrawable = R.mipmap.alivc_speed_dot_blue;
            mSpeedTextColor = R.color.alivc_blue;
        } else if (theme == Theme.Green) {
            mSpeedDrawable = R.mipmap.alivc_speed_dot_green;
            mSpeedTextColor = R.color.alivc_green;
        } else if (theme == Theme.Orange) {
            mSpeedDrawable = R.mipmap.alivc_speed_dot_orange;
            mSpeedTextColor = R.color.alivc_orange;
        } else if (theme == Theme.Red) {
            mSpeedDrawable = R.mipmap.alivc_speed_dot_red;
            mSpeedTextColor = R.color.alivc_red;
        } else if (theme == Theme.Gold) {
            mSpeedDrawable = R.mipmap.alivc_speed_dot_red;
            mSpeedTextColor = R.color.theme_text_color;
        }
        updateBtnTheme();
    }

    class SpeedListAdapter extends BaseQuickAdapter<SpeedBean, BaseViewHolder> implements LoadMoreModule {

        public SpeedListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SpeedBean item) {
            try {
                TextView tvTitle = helper.getView(R.id.tv_title);
                tvTitle.setText(item.getSpeedName());
                tvTitle.setSelected(item.isSelected());
                if (item.isSelected()) {
                    tvTitle.setTextColor(ContextCompat.getColor(getContext(), mSpeedTextColor));
                } else {
                    tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_white));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateBtnTheme() {
    }

    /**
     * 设置速率界面和 controlview之间监听回调
     *
     * @param listener
     */
    public void setOnSpeedClickListener(SpeedView.OnSpeedClickListener listener) {
        mOnSpeedClickListener = listener;
    }


    /**
     * 设置屏幕大小模式
     */
    public void setScreenMode(AliyunScreenMode screenMode) {
        // The panel's own params are edited in place and reapplied at the end; a mode other than
        // Small or Full leaves them unchanged but is still recorded.
        ViewGroup.LayoutParams speedViewParam = mMainSpeedView.getLayoutParams();
        if (screenMode == AliyunScreenMode.Small) {// 宽高和父布局一样大小
            // Reads this view's current size, which is zero before the first layout pass;
            // MyLayoutListener repeats the call once sizes are known.
            speedViewParam.width = getWidth();
            speedViewParam.height = getHeight();
        } else if (screenMode == AliyunScreenMode.Full) {// 按照子元素的百分比 来调整大小
            // Full mode leaves the panel GONE; show and MyLayoutListener set it back to VISIBLE
            // afterwards.
            mMainSpeedView.setVisibility(View.GONE);
            // Precondition for Full mode: the direct parent must be an AliyunVodPlayerView, or the
            // cast throws.
            AliyunVodPlayerView parentView = (AliyunVodPlayerView) getParent();
            LockPortraitListener lockPortraitListener = parentView.getLockPortraitMode();
            if(lockPortraitListener == null) {
                // Without a portrait lock listener the panel takes 286/685 of the width, computed
                // multiply-then-divide in int math; for example, a width of 1370 gives 1370 * 286
                // / 685 = 572.
                speedViewParam.width = getWidth() * 286 / 685;
            } else {
                speedViewParam.width = getWidth();
            }
            speedViewParam.height = getHeight();
        }

        // screenMode.name() requires a non-null mode.
        Logger.d(TAG, "setScreenModeStatus screenMode = "
                + screenMode.name()+" , width = " + speedViewParam.width + " , height = " + speedViewParam.height);

        mScreenMode = screenMode;
        mMainSpeedView.setLayoutParams(speedViewParam);
    }


    /**
     * 设置当前速率
     *
     * @param speedValue
     */
    public void setSpeed(SpeedView.SpeedValue speedValue) {
        // A null value is ignored, leaving the value, the selection and the visibility untouched.
        if (speedValue == null) {
            return;
        }

        if (mSpeedValue != speedValue) {
            mSpeedValue = speedValue;
            mSpeedChanged = true;
            // Guards against a call made before the adapter exists.
            if (mAdapter != null) {
                for (SpeedBean data : mAdapter.getData()) {
                    if (data.getSpeedValue() == mSpeedValue) {
                        data.setSelected(true);
                    } else {
                        data.setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mSpeedChanged = false;
        }
        // Every non-null call hides the panel, whether or not the value changed.
        hide();
    }


    /**
     * 显示速率窗口
     *
     * @param screenMode
     */
    public void show(AliyunScreenMode screenMode) {
        // Sizing runs first so the panel appears with the params for this mode; in Full mode
        // sizing also sets it GONE, which the next line overrides.
        setScreenMode(screenMode);
        mMainSpeedView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏速率窗口
     */
    private void hide() {
        if (mMainSpeedView.getVisibility() == View.VISIBLE) {
            mMainSpeedView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the panel is showing, a touch that reaches this layout only closes the panel and
        // is consumed; otherwise the default handling applies.
        if (mMainSpeedView.getVisibility() == View.VISIBLE) {
            hide();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 速率界面隐藏和设置回调接口
     */
    public interface OnSpeedClickListener {

        void onHide();

        void onSpeedClick(SpeedView.SpeedValue speedValue);
    }

    /**
     * Resizes the visible panel once per screen mode change, after layout, so the sizes taken from
     * getWidth and getHeight reflect the laid-out view.
     */
    private class MyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Starts null, so the first layout while the panel is visible always applies the current
         * mode.
         */
        private AliyunScreenMode lastLayoutMode = null;

        @Override
        public void onGlobalLayout() {
            if (mMainSpeedView.getVisibility() == View.VISIBLE) {
                if (lastLayoutMode == mScreenMode) {
                    return;
                }

                // setScreenMode hides the panel in Full mode, so it is made visible again right
                // after.
                setScreenMode(mScreenMode);
                mMainSpeedView.setVisibility(View.VISIBLE);
                lastLayoutMode = mScreenMode;
            }
        }
    }
}
