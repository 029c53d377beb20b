/*
 * Shows the replay prompt, which has a small and a full variant, each with its own replay button.
 * Both buttons report to a single OnReplayClickListener. init inflates the layout and wires both
 * buttons during construction. setScreenModeStatus shows exactly one variant for Small or Full,
 * and setTheme restyles both buttons together.
 */
package com.jalvavik.app.fm.domain.player.view.tipsview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.domain.player.theme.ITheme;
import com.jalvavik.app.fm.domain.player.view.interfaces.Theme;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;

/**
 * 回放界面.
 */
public class ReplayView extends RelativeLayout implements ITheme{

    /**
     * Alternative containers; only setScreenModeStatus switches their visibility.
     */
    private LinearLayout llReplaySmall;
    private LinearLayout llReplayFull;

    /**
     * Both buttons trigger the same onReplay callback, so the host does not need to know which
     * variant was tapped.
     */
    private TextView mReplayBtnSmall;
    private TextView mReplayBtnFull;


    /**
     * Implemented by the host to restart playback or take whatever action a replay tap should
     * cause.
     */
    public interface OnReplayClickListener{
        void onReplay();
    }
    /**
     * Null until setOnReplayClickListener is called; taps made before then are ignored.
     */
    private OnReplayClickListener mOnReplayClickListener = null;
    /**
     * Kept from the last setScreenModeStatus call and not read elsewhere in this class.
     */
    private AliyunScreenMode mScreenMode;


    /**
     * Each constructor runs init so that both buttons exist before setTheme or setScreenModeStatus
     * can touch them.
     */
    public ReplayView(Context context) {
        super(context);
        init();
    }

    public ReplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }





    /**
     * 初始化方法
     */
    private void init(){

        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        Resources resources = getContext().getResources();
        // Inflated without a parent, so its size comes from the MATCH_PARENT params used in
        // addView below.
        View mRootView = inflater.inflate(R.layout.alivc_dialog_replay,null);

        int errWidth = resources.getDimensionPixelSize(R.dimen.alivc_dialog_err_width);
        int errHeight = resources.getDimensionPixelSize(R.dimen.alivc_dialog_err_height);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(mRootView,params);

        llReplaySmall = (LinearLayout) mRootView.findViewById(R.id.ll_replay_small);
        llReplayFull = (LinearLayout) mRootView.findViewById(R.id.ll_replay_full);

        mReplayBtnSmall = (TextView) mRootView.findViewById(R.id.replay_smal);
        // The listener is looked up when the tap happens, so one set later still receives it.
        mReplayBtnSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReplayClickListener != null) {
                    mOnReplayClickListener.onReplay();
                }
            }
        });

        mReplayBtnFull = (TextView) mRootView.findViewById(R.id.replay_full);
        mReplayBtnFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReplayClickListener != null) {
                    mOnReplayClickListener.onReplay();
                }
            }
        });



    }



    /**
     * Blue, Orange and Red set a matching background and matching text colour on both buttons,
     * while Green pairs the green background with white text. For example, Theme.Orange turns both
     * replay buttons orange. Gold, any other value and null fall through every branch and leave
     * the buttons unchanged.
     */
    @Override
    public void setTheme(Theme theme) {
        if (theme == Theme.Blue) {
            mReplayBtnSmall.setBackgroundResource(R.drawable.alivc_rr_bg_blue);
            mReplayBtnSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_blue));

            mReplayBtnFull.setBackgroundResource(R.drawable.alivc_rr_bg_blue);
            mReplayBtnFull.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_blue));
        } else if (theme == Theme.Green) {
            mReplayBtnSmall.setBackgroundResource(R.drawable.alivc_rr_bg_green);
            mReplayBtnSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_white));

            mReplayBtnFull.setBackgroundResource(R.drawable.alivc_rr_bg_green);
            mReplayBtnFull.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_white));
        } else if (theme == Theme.Orange) {
            mReplayBtnSmall.setBackgroundResource(R.drawable.alivc_rr_bg_orange);
            mReplayBtnSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_orange));

            mReplayBtnFull.setBackgroundResource(R.drawable.alivc_rr_bg_orange);
            mReplayBtnFull.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_orange));
        } else if (theme == Theme.Red) {
            mReplayBtnSmall.setBackgroundResource(R.drawable.alivc_rr_bg_red);
            mReplayBtnSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_red));

            mReplayBtnFull.setBackgroundResource(R.drawable.alivc_rr_bg_red);
            mReplayBtnFull.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_red));

        }
    }


    /**
     * 重播点击监听
     * @param l
     */
    public void setOnReplayClickListener(OnReplayClickListener l){
        // Replaces any previous listener; null disables the replay buttons.
        mOnReplayClickListener = l;
    }

    /**
     * Small shows llReplaySmall and hides llReplayFull, and Full does the opposite. Any other
     * value, including null, is recorded but changes no visibility.
     */
    public void setScreenModeStatus(AliyunScreenMode screenModeStatus) {
        this.mScreenMode = screenModeStatus;
        if(mScreenMode == AliyunScreenMode.Small){
            llReplayFull.setVisibility(View.GONE);
            llReplaySmall.setVisibility(View.VISIBLE);
        }
        if(mScreenMode == AliyunScreenMode.Full){
            llReplaySmall.setVisibility(View.GONE);
            llReplayFull.setVisibility(View.VISIBLE);
        }

    }
}
