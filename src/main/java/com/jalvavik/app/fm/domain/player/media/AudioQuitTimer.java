/*
 * Runs the sleep countdown as one Runnable that reposts itself on the Handler given to init. start
 * stores an absolute deadline; each run works out the time left from that deadline, reports it
 * through the callback and schedules the next run for the next whole-second boundary. The final
 * run pauses the service. The deadline, handler and callback belong to one process-wide instance,
 * so every start and every init first cancels any run still pending.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

/**
 * 定时关闭播放（睡眠定时器）。
 * <p>
 * AudioService.setUp 用服务自己、服务的主线程 Handler 和一个回调调用 init；之后 start(ms) 开始倒计时，
 * 每秒把剩余毫秒数（取整到秒）交给回调，回调再分发给各个 AudioPlayerTimerListener。最后一次回调的剩余时间是
 * 1000，AudioPlayerFragment1 据此把按钮文字恢复成 "定时"；时间到了暂停服务的播放，并把服务的定时状态改回
 * "关闭"（TIMER_COUNT_DOWN_CLOESE），再打开定时对话框时就不会再高亮已经结束的选项。
 * start(0) 取消定时并回调一次 0；stop() 只取消倒计时（服务 stop 和 onDestroy 时调用）。
 */
public class AudioQuitTimer {
    private static final String TAG = "AudioQuitTimer";
    private static final long SECOND_IN_MILLIS = 1000L;

    private Context mContext;
    private Handler mHandler;
    /**
     * Set only by init and null before it; while null, notifyRemain reports nothing.
     */
    private EventCallback<Long> mTimerCallback;
    /**
     * 到点的时间，SystemClock.uptimeMillis 计；每一跳都按它重新计算剩余时间，不会因为 Handler 的延迟累积误差。
     */
    private long mQuitUptime;

    public static AudioQuitTimer getInstance() {
        return SingletonHolder.instance;
    }

    private AudioQuitTimer() {
    }

    /**
     * @param context       播放服务（AudioService），时间到时暂停它
     * @param handler       倒计时和回调都在这个 Handler 的线程上执行
     * @param timerCallback 每秒收到剩余的毫秒数
     */
    public void init(Context context, Handler handler, EventCallback<Long> timerCallback) {
        // 重新 init（服务重建）前先取消旧 Handler 上还没执行的倒计时
        stop();
        // These fields are replaced only after stop, so the old Handler's queue is cleared before
        // the reference to that Handler is lost.
        mContext = context;
        mHandler = handler;
        mTimerCallback = timerCallback;
    }

    /**
     * 开始倒计时，之前的定时被替换。milli 小于等于 0 表示取消定时：不再倒计时，回调收到 0。
     * 例如 start(15 * 60 * 1000L) 立即回调 900000，之后每秒减 1000，回调到 1000 后再过一秒暂停播放。
     */
    public void start(long milli) {
        // Clearing any queued run first keeps at most one countdown pending, so a second start
        // replaces the deadline instead of starting a second chain.
        stop();
        if (mHandler == null) {
            // 服务还没 setUp，没有可以计时的线程
            Log.w(TAG, "start before init, ignored: " + milli);
            return;
        }
        if (milli > 0) {
            mQuitUptime = SystemClock.uptimeMillis() + milli;
            mHandler.post(mQuitRunnable);
        } else {
            mQuitUptime = 0;
            notifyRemain(0);
        }
    }

    /**
     * 取消正在进行的倒计时，不回调，也不动播放。
     */
    public void stop() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mQuitRunnable);
        }
    }

    /**
     * The same Runnable instance is posted and removed, which lets removeCallbacks in stop find
     * whichever run is pending.
     */
    private final Runnable mQuitRunnable = new Runnable() {
        @Override
        public void run() {
            long left = mQuitUptime - SystemClock.uptimeMillis();
            if (left <= 0) {
                quit();
                return;
            }
            // 向上取整到整秒：剩 899.6 秒显示 900 秒，最后一秒显示 1000
            long remain = (left + SECOND_IN_MILLIS - 1) / SECOND_IN_MILLIS * SECOND_IN_MILLIS;
            notifyRemain(remain);
            // 下一跳落在剩余时间减少一整秒的时刻，最后一跳正好在到点时
            mHandler.postAtTime(this, mQuitUptime - (remain - SECOND_IN_MILLIS));
        }
    };

    private void notifyRemain(long remain) {
        if (mTimerCallback != null) {
            mTimerCallback.onEvent(remain);
        }
    }

    /**
     * 时间到：定时状态回到 "关闭"，正在播放就暂停。用暂停而不是 stop，是为了让播放页、通知栏和播放记录
     * 都走暂停的流程（setPlayStatePause 回调、通知栏变成播放按钮、上传一条 pause 记录），之后还能接着听。
     */
    private void quit() {
        stop();
        // Uses the context given to init when it is the service, otherwise whatever service the
        // manager holds right now, and does nothing if neither exists.
        AudioService service = mContext instanceof AudioService
                ? (AudioService) mContext : AudioServiceManager.get().getService();
        if (service == null) {
            Log.w(TAG, "timer finished without the audio service");
            return;
        }
        service.setTimerStatus(AudioService.TIMER_COUNT_DOWN_CLOESE);
        if (service.isPlaying()) {
            service.pause();
        }
        Log.d(TAG, "timer finished, playback paused");
    }

    private static class SingletonHolder {
        private static AudioQuitTimer instance = new AudioQuitTimer();
    }
}
