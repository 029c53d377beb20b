/*
 * Drives the control overlay of a floating video window: it inflates a layout with a title bar
 * (close, change mode) and a middle row (previous, play, next) plus a seek bar, and forwards each
 * click to an optional listener. Callers push media info, play state, position and buffer position
 * in, and each position change redraws the seek bar. show() reveals the controls and starts a
 * five-second auto-hide through a Handler, while hide() records why the controls were hidden. A
 * recorded End reason persists through later hides and keeps show() from revealing the controls
 * until setHideType replaces it.
 */
package com.jalvavik.app.fm.domain.player.view.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.aliyun.player.nativeclass.MediaInfo;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.AnchorBean;
import com.jalvavik.app.fm.domain.player.theme.ITheme;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnChangeModelClickListener;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnFloatVideoCloseListener;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnPlayStateClickListener;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnProgressClickListener;
import com.jalvavik.app.fm.domain.player.view.interfaces.PlayState;
import com.jalvavik.app.fm.domain.player.view.interfaces.Theme;
import com.jalvavik.app.fm.domain.player.view.interfaces.ViewAction;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;
import com.jalvavik.app.fm.view.TickSeekBar;
import com.jalvavik.app.fm.widget.floatvideo.style.ViewRoundRectOutlineProvider;

import java.lang.ref.WeakReference;
import java.util.List;

public class FloatControlView extends RelativeLayout implements ITheme, ViewAction {

    /**
     * Milliseconds between show() and the automatic hide; WHAT_HIDE is the only message code the
     * handler is sent.
     */
    private static final int DELAY_TIME = 5000;
    private static final int WHAT_HIDE = 0;

    private RelativeLayout llTbar;
    private LinearLayout llMiddle;

    private ImageView ivClose;
    private ImageView ivChangeModel;
    private ImageView ivSpeedPre;
    private ImageView ivPlay;
    private ImageView ivSpeedNext;

    private TickSeekBar mSmallSeekbar;

    private MediaInfo mAliyunMediaInfo;
    private int mVideoPosition = 0;
    private int mVideoBufferPosition;

    private PlayState mPlayState = PlayState.NotPlaying;
    /**
     * Null at first, so show() reveals the controls until a hide reason of End is stored.
     */
    private HideType mHideType = null;
    /**
     * True after hide() and false after a show() that reveals the controls; a show() under End
     * leaves it unchanged.
     */
    private boolean isHidden = true;

    private OnFloatVideoCloseListener mOnFloatVideoCloseListener;
    private OnPlayStateClickListener mOnPlayStateClickListener;
    private OnChangeModelClickListener mOnChangeModelClickListener;
    private OnProgressClickListener mOnProgressClickListener;

    /**
     * Built as a field initializer, so new Handler() binds to the Looper of the thread
     * constructing the view, normally the UI thread.
     */
    private HideHandler mHideHandler = new HideHandler(this);

    public FloatControlView(Context context) {
        super(context);
        init();
    }

    public FloatControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this; children must be inflated into this layout before findViewById,
     * and setListener runs last because it dereferences the image views.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_floatview_control, this, true);

        llTbar = findViewById(R.id.titlebar);
        llMiddle = findViewById(R.id.ll_middle);

        ivClose = findViewById(R.id.alivc_close);
        ivChangeModel = findViewById(R.id.iv_change_model);
        ivSpeedPre = findViewById(R.id.iv_speed_pre);
        ivPlay = findViewById(R.id.iv_play);
        ivSpeedNext = findViewById(R.id.iv_speed_next);

        mSmallSeekbar = findViewById(R.id.alivc_info_large_seekbar);

        setListener();
    }

    /**
     * Clearing the pending message first restarts the countdown instead of stacking it: show() at
     * 0 s and again at 3 s hides once, at 8 s.
     */
    private void hideDelayed() {
        mHideHandler.removeMessages(WHAT_HIDE);
        mHideHandler.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME);
    }

    /**
     * Each click reads the listener field at click time, so listeners may be set after this runs;
     * a null listener makes the click a no-op.
     */
    public void setListener() {
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnFloatVideoCloseListener != null){
                    mOnFloatVideoCloseListener.onClick();
                }
            }
        });

        ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayStateClickListener != null) {
                    // Passes the state held before the click; deciding whether to pause or resume
                    // is left to the listener.
                    mOnPlayStateClickListener.onPlayStateClick(mPlayState);
                }
            }
        });

        ivChangeModel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnChangeModelClickListener != null){
                    mOnChangeModelClickListener.onClick();
                }
            }
        });

        // 1 = previous, 2 = next
        ivSpeedPre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnProgressClickListener != null){
                    mOnProgressClickListener.onClick(1);
                }
            }
        });

        ivSpeedNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnProgressClickListener != null){
                    mOnProgressClickListener.onClick(2);
                }
            }
        });
    }

    /**
     * Sets the maximum to the duration cast to int and hands the anchors to the tick drawing; the
     * next updateSmallInfoBar call resets the maximum from the media info, or to 0 without it.
     */
    public void accureAnchorPos(List<AnchorBean> anchorBeans, long duration) {
        if (mSmallSeekbar != null) {
            mSmallSeekbar.setMax((int) duration);
            mSmallSeekbar.setTicks(anchorBeans);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void show() {
        // Under End both rows stay gone, no auto-hide is scheduled and isHidden is not touched.
        if (mHideType == HideType.End) {
            llTbar.setVisibility(GONE);
            llMiddle.setVisibility(GONE);
        } else {
            llTbar.setVisibility(VISIBLE);
            llMiddle.setVisibility(VISIBLE);
            isHidden = false;
            hideDelayed();
        }
    }

    @Override
    public void hide(HideType type) {
        // Once End is stored, later hides cannot replace it: hide(End) followed by the timer's
        // hide(Normal) still leaves End.
        if (mHideType != HideType.End) {
            mHideType = type;
        }
        llTbar.setVisibility(GONE);
        llMiddle.setVisibility(GONE);
        isHidden = true;
    }

    /**
     * Static with a weak reference, so a pending delayed message does not keep the view reachable;
     * if the view has been collected the message is ignored.
     */
    private static class HideHandler extends Handler {
        private WeakReference<FloatControlView> controlViewWeakReference;

        public HideHandler(FloatControlView controlView) {
            controlViewWeakReference = new WeakReference<FloatControlView>(controlView);
        }

        @Override
        public void handleMessage(Message msg) {
            FloatControlView controlView = controlViewWeakReference.get();
            if(controlView != null){
                // The timer always hides with Normal, which never overwrites a stored End.
                controlView.hide(HideType.Normal);
            }
            super.handleMessage(msg);
        }
    }


    @Override
    public void setTheme(Theme theme) {
        updateSeekBarTheme(theme);
    }

    /**
     * Blue is the default and also covers a null theme or any theme not listed below.
     */
    private void updateSeekBarTheme(Theme theme) {

        // 进度条
        int progressResId = R.drawable.alivc_info_seekbar_bg_blue;
        if (theme == Theme.Blue) {
            progressResId = R.drawable.alivc_info_seekbar_bg_blue;
        } else if (theme == Theme.Green) {
            progressResId = R.drawable.alivc_info_seekbar_bg_green;
        } else if (theme == Theme.Orange) {
            progressResId = R.drawable.alivc_info_seekbar_bg_orange;
        } else if (theme == Theme.Red) {
            progressResId = R.drawable.alivc_info_seekbar_bg_red;
        } else if (theme == Theme.Gold) {
            progressResId = R.drawable.alivc_info_seekbar_bg_gold;
        }

        Drawable smallProgressDrawable = ContextCompat.getDrawable(getContext(), progressResId);
        mSmallSeekbar.setProgressDrawable(smallProgressDrawable);
    }

    @Override
    public void setScreenModeStatus(AliyunScreenMode ratioModel) {

    }

    public void setMediaInfo(MediaInfo aliyunMediaInfo) {
        mAliyunMediaInfo = aliyunMediaInfo;
    }

    public void setPlayState(PlayState playState) {
        mPlayState = playState;
        updatePlayStateBtn();
    }

    public void setVideoPosition(int position) {
        mVideoPosition = position;
        updateSmallInfoBar();
    }

    public int getVideoPosition(){
        return mVideoPosition;
    }

    /**
     * Without media info the maximum falls back to 0, so setMediaInfo should precede position
     * updates for the bar to show progress. Secondary (buffered) progress is applied before
     * primary progress on every update.
     */
    private void updateSmallInfoBar() {
        if (mAliyunMediaInfo != null) {
            mSmallSeekbar.setMax(mAliyunMediaInfo.getDuration());
        } else {
            mSmallSeekbar.setMax(0);
        }
        mSmallSeekbar.setSecondaryProgress(mVideoBufferPosition);
        mSmallSeekbar.setProgress(mVideoPosition);

    }

    /**
     * Any state other than NotPlaying or Playing leaves the current icon unchanged.
     */
    private void updatePlayStateBtn() {
        if (mPlayState == PlayState.NotPlaying) {
            ivPlay.setImageResource(R.mipmap.suspension_audio_btn_play);
        } else if (mPlayState == PlayState.Playing) {
            ivPlay.setImageResource(R.mipmap.suspension_audio_btn_suspend);
        }
    }

    /**
     * Assigns directly, bypassing the End check in hide(); this is the only way to clear End so
     * that show() reveals the controls again.
     */
    public void setHideType(HideType mHideType) {
        this.mHideType = mHideType;
    }

    /**
     * Redraws the bar at once, re-reading the duration and the current play position.
     */
    public void setVideoBufferPosition(int mVideoBufferPosition) {
        this.mVideoBufferPosition = mVideoBufferPosition;
        updateSmallInfoBar();
    }

    public void setOnCloseClickListener(OnFloatVideoCloseListener l){
        mOnFloatVideoCloseListener = l;
    }

    public void setOnChangeModelClickListener(OnChangeModelClickListener l){
        mOnChangeModelClickListener = l;
    }

    public void setOnProgressClickListener(OnProgressClickListener l){
        mOnProgressClickListener = l;
    }


    public void setOnPlayStateClickListener(OnPlayStateClickListener onPlayStateClickListener) {
        mOnPlayStateClickListener = onPlayStateClickListener;
    }

    /**
     * Clips the overlay and its children to a rounded rectangle of the given corner radius.
     */
    public void setRoundRectShape(float corner) {
        setClipToOutline(true);
        setOutlineProvider(new ViewRoundRectOutlineProvider(corner, null));
    }

    /**
     * Reflects the last hide() or revealing show(), not the actual visibility of the rows.
     */
    public boolean getIsHidden(){
        return isHidden;
    }
}
