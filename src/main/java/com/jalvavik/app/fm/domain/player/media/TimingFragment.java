/*
 * Shows a bottom dialog for picking a sleep timer that stops audio playback. Seven choices map to
 * the index currentPos: 0 to 4 are fixed durations (15, 20, 30, 60 and 90 minutes), 5 stops when
 * the current track ends, and 6 turns the timer off. On creation the dialog registers itself with
 * the audio service as both timer listener and progress listener, and highlights the index the
 * service reports. A click stores the new index in the service, restarts AudioQuitTimer and
 * dismisses the dialog. While the dialog is open, onTimer and onProgress write the countdown text
 * under the selected row. onDestroy unregisters both listeners.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.UIUtils;

public class TimingFragment extends NewBaseDialogFragment implements View.OnClickListener, AudioPlayerTimerListener, AudioProgressListener {

    private RelativeLayout timing10;
    private RelativeLayout timing20;
    private RelativeLayout timing30;
    private RelativeLayout timing60;
    private RelativeLayout timing90;
    private RelativeLayout timingClose;
    private RelativeLayout timingPlayOverThanCLose;

    private TextView tvTiming10;
    private TextView tvTiming20;
    private TextView tvTiming30;
    private TextView tvTiming60;
    private TextView tvTiming90;
    private TextView tvTimingClose;
    private TextView tvTimingPlayOver;
    private TextView tvCancle;

    private TextView tvTimerValue10;
    private TextView tvTimerValue20;
    private TextView tvTimerValue30;
    private TextView tvTimerValue60;
    private TextView tvTimerValue90;
    private TextView tvTimerValutOver;

    private ImageView ivSelect10;
    private ImageView ivSelect20;
    private ImageView ivSelect30;
    private ImageView ivSelect60;
    private ImageView ivSelect90;
    private ImageView ivSelectClose;
    private ImageView ivSelectOverClose;

    /**
     * Index of the highlighted choice, from 0 to 6 as used by selectPos and onTimer. It starts at
     * 6 (timer off), and it keeps that value when no service exists at creation.
     */
    private int currentPos = 6;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The builder's settings travel through the fragment arguments bundle, built by the base
     * class, so they survive fragment re-creation.
     */
    public static TimingFragment newInstance(Builder builder) {
        TimingFragment fragment = new TimingFragment();
        Bundle args = getArgumentBundle(builder);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Inflates the layout, looks up every row, label, countdown text and check icon, and attaches
     * this fragment as the click handler for the seven rows and the cancel text. The check icons
     * are looked up but are not changed anywhere in this class.
     */
    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_timing, container);
        timing10 = fragmentView.findViewById(R.id.rl_timing_10min);
        timing20 = fragmentView.findViewById(R.id.rl_timing_20min);
        timing30 = fragmentView.findViewById(R.id.rl_timing_30min);
        timing60 = fragmentView.findViewById(R.id.rl_timing_60min);
        timing90 = fragmentView.findViewById(R.id.rl_timing_90min);
        timingClose = fragmentView.findViewById(R.id.rl_timing_close);
        tvTiming10 = fragmentView.findViewById(R.id.timing_10min);
        tvTiming20 = fragmentView.findViewById(R.id.timing_20min);
        tvTiming30 = fragmentView.findViewById(R.id.timing_30min);
        tvTiming60 = fragmentView.findViewById(R.id.timing_60min);
        tvTiming90 = fragmentView.findViewById(R.id.timing_90min);
        tvTimingClose = fragmentView.findViewById(R.id.timing_close);
        tvTimingPlayOver = fragmentView.findViewById(R.id.timing_playover_than_close);

        tvTimerValue10 = fragmentView.findViewById(R.id.tv_timer_value_10);
        tvTimerValue20 = fragmentView.findViewById(R.id.tv_timer_value_20);
        tvTimerValue30 = fragmentView.findViewById(R.id.tv_timer_value_30);
        tvTimerValue60 = fragmentView.findViewById(R.id.tv_timer_value_60);
        tvTimerValue90 = fragmentView.findViewById(R.id.tv_timer_value_90);
        tvTimerValutOver = fragmentView.findViewById(R.id.tv_timer_value_over);

        ivSelectOverClose = fragmentView.findViewById(R.id.iv_select_over_close);
        ivSelect10 = fragmentView.findViewById(R.id.iv_select_10);
        ivSelect20 = fragmentView.findViewById(R.id.iv_select_20);
        ivSelect30 = fragmentView.findViewById(R.id.iv_select_30);
        ivSelect60 = fragmentView.findViewById(R.id.iv_select_60);
        ivSelect90 = fragmentView.findViewById(R.id.iv_select_90);
        ivSelectClose = fragmentView.findViewById(R.id.iv_select_close);

        tvCancle = fragmentView.findViewById(R.id.tv_cancle);
        timingPlayOverThanCLose = fragmentView.findViewById(R.id.rl_timing_playover_than_close);

        timing10.setOnClickListener(this);
        timing20.setOnClickListener(this);
        timing30.setOnClickListener(this);
        timing60.setOnClickListener(this);
        timing90.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        timingClose.setOnClickListener(this);
        timingPlayOverThanCLose.setOnClickListener(this);

        // The listeners are registered only when the service exists. Without it, currentPos stays
        // 6 and no row is highlighted, because selectPos is never called here.
        if (AudioServiceManager.get().getService() != null) {
            AudioServiceManager.get().getService().setAudioPlayerTimerListener(this);
            AudioServiceManager.get().getService().setAudioProgressListener(this);
            currentPos = AudioServiceManager.get().getService().getTimerStatus();
            selectPos(currentPos);
        }

        return fragmentView;
    }

    /**
     * Records pos as currentPos and colours exactly one row label with the theme colour, greying
     * the other six. For example, pos 3 highlights the 60-minute row. A value outside 0 to 6 still
     * updates currentPos but changes no colours.
     */
    public void selectPos(int pos) {
        currentPos = pos;
        switch (pos) {
            case 0:
                tvTimingPlayOver.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming10.setTextColor(UIUtils.getColor(R.color.theme_text_color));
                tvTiming20.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming30.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming60.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming90.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTimingClose.setTextColor(UIUtils.getColor(R.color.color_666666));
                break;
            case 1:
                tvTimingPlayOver.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming10.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming20.setTextColor(UIUtils.getColor(R.color.theme_text_color));
                tvTiming30.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming60.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming90.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTimingClose.setTextColor(UIUtils.getColor(R.color.color_666666));
                break;
            case 2:
                tvTimingPlayOver.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming10.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming20.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming30.setTextColor(UIUtils.getColor(R.color.theme_text_color));
                tvTiming60.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming90.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTimingClose.setTextColor(UIUtils.getColor(R.color.color_666666));
                break;
            case 3:
                tvTimingPlayOver.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming10.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming20.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming30.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming60.setTextColor(UIUtils.getColor(R.color.theme_text_color));
                tvTiming90.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTimingClose.setTextColor(UIUtils.getColor(R.color.color_666666));
                break;
            case 4:
                tvTimingPlayOver.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming10.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming20.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming30.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming60.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming90.setTextColor(UIUtils.getColor(R.color.theme_text_color));
                tvTimingClose.setTextColor(UIUtils.getColor(R.color.color_666666));
                break;
            case 5:
                tvTimingPlayOver.setTextColor(UIUtils.getColor(R.color.theme_text_color));
                tvTiming10.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming20.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming30.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming60.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming90.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTimingClose.setTextColor(UIUtils.getColor(R.color.color_666666));
                break;
            case 6:
                tvTimingPlayOver.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming10.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming20.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming30.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming60.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTiming90.setTextColor(UIUtils.getColor(R.color.color_666666));
                tvTimingClose.setTextColor(UIUtils.getColor(R.color.theme_text_color));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // With no service, every button except cancel is ignored. This guard keeps the service
        // calls below from dereferencing null.
        if (AudioServiceManager.get().getService() == null && view.getId() != R.id.tv_cancle) {
            return;
        }
        switch (view.getId()) {
            // Every fixed-duration case follows the same order: store the index in the service,
            // highlight it, clear the play-to-end flag, and restart the quit timer with the chosen
            // minutes. Note that this row, despite its id, uses index 0 and 15 minutes.
            case R.id.rl_timing_10min:// 定时15分钟后停止播放
                AudioServiceManager.get().getService().setTimerStatus(0);
                selectPos(0);
                AudioServiceManager.get().getService().setCurrentAudioPlayComplete(false);
                setTime(15);
                Toast.makeText(getContext(), "将在15分钟后停止播放", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            case R.id.rl_timing_20min:// 定时20分钟后停止播放
                AudioServiceManager.get().getService().setTimerStatus(1);
                selectPos(1);
                AudioServiceManager.get().getService().setCurrentAudioPlayComplete(false);
                setTime(20);
                Toast.makeText(getContext(), "将在20分钟后停止播放", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            case R.id.rl_timing_30min:// 定时30分钟后停止播放
                AudioServiceManager.get().getService().setTimerStatus(2);
                selectPos(2);
                AudioServiceManager.get().getService().setCurrentAudioPlayComplete(false);
                setTime(30);
                Toast.makeText(getContext(), "将在30分钟后停止播放", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            case R.id.rl_timing_60min:// 定时60分钟后停止播放
                AudioServiceManager.get().getService().setTimerStatus(3);
                selectPos(3);
                AudioServiceManager.get().getService().setCurrentAudioPlayComplete(false);
                setTime(60);
                Toast.makeText(getContext(), "将在60分钟后停止播放", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            case R.id.rl_timing_90min:// 定时90分钟后停止播放
                AudioServiceManager.get().getService().setTimerStatus(4);
                selectPos(4);
                AudioServiceManager.get().getService().setCurrentAudioPlayComplete(false);
                setTime(90);
                Toast.makeText(getContext(), "将在90分钟后停止播放", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            // Turning the timer off stores index 6, and setTime(0) restarts the quit timer with
            // zero length and shows the cancel toast. mOnRefreshListener is called without a null
            // check, so it must be set before the dialog is shown.
            case R.id.rl_timing_close: // 关闭定时停止播放
                AudioServiceManager.get().getService().setTimerStatus(6);
                selectPos(6);
                AudioServiceManager.get().getService().setCurrentAudioPlayComplete(false);
                setTime(0);
                mOnRefreshListener.onRefresh("定时");
                dismiss();
                break;
            // Play-to-end mode sets the completion flag, restarts the quit timer with zero length,
            // and shows the time left in the current track.
            case R.id.rl_timing_playover_than_close: // 当前播放完后停止播放
                AudioServiceManager.get().getService().setTimerStatus(5);
                selectPos(5);
                AudioServiceManager.get().getService().setCurrentAudioPlayComplete(true);
                AudioQuitTimer.getInstance().start(0);
                // The time left is duration minus current position, clamped at 0. For example,
                // 300000 minus 120000 gives 180000, which is formatted by DateUtil.stringForTime1.
                // A position past the duration shows zero.
                long dexL = AudioServiceManager.get().getService().getDuration() - AudioServiceManager.get().getService().getCurrentDuration();
                tvTimerValutOver.setText("倒计时" + DateUtil.stringForTime1(dexL <= 0 ? 0 : dexL));
                mOnRefreshListener.onRefresh("" + DateUtil.stringForTime1(dexL <= 0 ? 0 : dexL));
                dismiss();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Converts minutes to milliseconds for AudioQuitTimer: 15 becomes 60 × 15 × 1000 = 900000. A
     * value of zero or less starts the timer with zero or negative length, and also shows the
     * timer-cancelled toast.
     */
    private void setTime(long minute) {
        Log.e("setTime", minute + "setTime");
        AudioQuitTimer.getInstance().start(60 * minute * 1000L);
        if (minute <= 0) {
            XDJYApplication.showToast(UIUtils.getContext().getString(R.string.timer_cancel));
        }
    }

    /**
     * Receives a text for the caller to show. This is either a fixed label when the timer is
     * turned off, or a formatted remaining time in play-to-end mode. It is set from outside and is
     * used without a null check.
     */
    public OnRefreshListener mOnRefreshListener;

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Called by the service with the timer's remaining time. Only the countdown under the row at
     * currentPos is filled, and all the others are cleared, so a stale value never stays under a
     * row that was deselected.
     */
    @Override
    public void onTimer(long remain) {

        switch (currentPos) {
            case 0:
                tvTimerValue10.setText("倒计时" + DateUtil.stringForTime1(remain));
                tvTimerValue20.setText("");
                tvTimerValue30.setText("");
                tvTimerValue60.setText("");
                tvTimerValue90.setText("");
                tvTimerValutOver.setText("");
                break;
            case 1:
                tvTimerValue10.setText("");
                tvTimerValue20.setText("倒计时" + DateUtil.stringForTime1(remain));
                tvTimerValue30.setText("");
                tvTimerValue60.setText("");
                tvTimerValue90.setText("");
                tvTimerValutOver.setText("");
                break;
            case 2:
                tvTimerValue10.setText("");
                tvTimerValue20.setText("");
                tvTimerValue30.setText("倒计时" + DateUtil.stringForTime1(remain));
                tvTimerValue60.setText("");
                tvTimerValue90.setText("");
                tvTimerValutOver.setText("");
                break;
            case 3:
                tvTimerValue10.setText("");
                tvTimerValue20.setText("");
                tvTimerValue30.setText("");
                tvTimerValue60.setText("倒计时" + DateUtil.stringForTime1(remain));
                tvTimerValue90.setText("");
                tvTimerValutOver.setText("");
                break;
            case 4:
                tvTimerValue10.setText("");
                tvTimerValue20.setText("");
                tvTimerValue30.setText("");
                tvTimerValue60.setText("");
                tvTimerValue90.setText("倒计时" + DateUtil.stringForTime1(remain));
                tvTimerValutOver.setText("");
                break;
            // Play-to-end (5) and off (6) show no timer countdown. For index 5 the text comes from
            // onProgress instead.
            case 5:
                tvTimerValue10.setText("");
                tvTimerValue20.setText("");
                tvTimerValue30.setText("");
                tvTimerValue60.setText("");
                tvTimerValue90.setText("");
                tvTimerValutOver.setText("");
                break;
            case 6:
                tvTimerValue10.setText("");
                tvTimerValue20.setText("");
                tvTimerValue30.setText("");
                tvTimerValue60.setText("");
                tvTimerValue90.setText("");
                tvTimerValutOver.setText("");
                break;
        }

    }

    /**
     * In play-to-end mode only, shows duration minus progress under that row and forwards the same
     * text to the refresh listener. Unlike the click path, the difference is not clamped at zero
     * here, and the listener must be non-null.
     */
    @Override
    public void onProgress(long progress, int secondProgress, long duration) {
        if (5 == currentPos) {
            tvTimerValue10.setText("");
            tvTimerValue20.setText("");
            tvTimerValue30.setText("");
            tvTimerValue60.setText("");
            tvTimerValue90.setText("");
            tvTimerValutOver.setText("倒计时" + DateUtil.stringForTime1(duration - progress));
            mOnRefreshListener.onRefresh("" + DateUtil.stringForTime1(duration - progress));
        }
    }

    /**
     * Unregisters both listeners so the service does not keep calling into a destroyed dialog.
     * Nothing is unregistered when the service no longer exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AudioServiceManager.get().getService() == null) {
            return;
        }
        AudioServiceManager.get().getService().removeAudioPlayerTimerListener(this);
        AudioServiceManager.get().getService().removeAudioProgressListeners(this);
    }

    /**
     * Lets the host show the current timer state, for example on a button label, after a choice is
     * made or while progress updates.
     */
    public interface OnRefreshListener {
        public void onRefresh(String value);
    }

    /**
     * Hooks the base dialog builder up to this class, so build() goes through newInstance and the
     * builder's settings end up in the fragment arguments.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<Builder, TimingFragment> {
        @Override
        public TimingFragment build() {
            return newInstance(this);
        }
    }

}
