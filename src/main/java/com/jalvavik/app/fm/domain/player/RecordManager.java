/*
 * Records a microphone test clip to a fixed path and plays clips back, all through one shared
 * instance. While either runs, a Handler polls the microphone every 500 ms and reports a 0–17
 * level to the caller's Callback. startRecord writes the test file. startPlay plays a given path,
 * or the test file, and at the same time records the microphone into a second file so levels keep
 * flowing during playback. The player, recorder, handler and current path are shared fields, so
 * each start call first releases whatever the previous one left running.
 */
package com.jalvavik.app.fm.domain.player;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * [测试设备录音文件录制]<br>
 */
public class RecordManager {

    private static final String TAG = RecordManager.class.getSimpleName();
    //魔术数字
    private static int MAGIC_NUMBER = 500;
    //最小录制时长
    private static int MIN_RECORD_DURATION = 1000;

    /**
     * Path prefix for both files this class writes: the test clip and the clip recorded during
     * playback.
     */
    private static String CURRENT_RECORD_FILE = TUIKitConstants.RECORD_DIR + "auto_";
    private Callback mPlayCallback;
    private Callback mRecordCallback;
    /**
     * Created with no looper argument, so the volume timers run on the looper of the thread that
     * first loads this class.
     */
    private Handler mHandler = new Handler();

    private MediaPlayer mPlayer;
    private MediaRecorder mRecorder;
    /**
     * Last path set by startRecord or startPlay; getPath and getDuration read it.
     */
    private String mAudioRecordPath;

    private RecordManager() {
    }

    private static RecordManager sInstance = new RecordManager();

    public static RecordManager getInstance() {
        return sInstance;
    }

    public void startRecord(final Callback callback) {
        // 开始录制
        mRecordCallback = callback;
        try {
            mAudioRecordPath = CURRENT_RECORD_FILE + "testdevice.m4a";
            // Releases any earlier recorder and cancels its timer before a new recorder takes the
            // shared field.
            stopInternalRecord();
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs the output format set before the encoder, and prepare called
            // before start.
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(mAudioRecordPath);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.prepare();
            mRecorder.start();

            // Clears pending timers so only one polling loop runs.
            mHandler.removeCallbacksAndMessages(null);
            Runnable updateMicStatusTimer = new Runnable() {
                public void run() {
                    if (mRecorder != null) {
                        int volume = getVolume(mRecorder);
                        mRecordCallback.onVolume(volume);
                    }
                    // Reschedules itself every 500 ms until stopInternalRecord removes all handler
                    // messages; while the recorder is null it keeps rescheduling without
                    // reporting.
                    mHandler.postDelayed(this, 500);
                }
            };
            mHandler.post(updateMicStatusTimer);
        } catch (Exception e) {
            TUIKitLog.w(TAG, "startRecord failed", e);
            // A failure at any step releases the partly set-up recorder so the next call starts
            // from a null recorder.
            stopInternalRecord();
            onRecordCompleted(false);
        }
    }

    public void stopRecord() {
        // onRecordCompleted only nulls the recorder field, which is already cleared here; the
        // callback is dropped afterwards so it gets no further levels.
        stopInternalRecord();
        onRecordCompleted(true);
        if (mRecordCallback != null) {
            mRecordCallback = null;
        }
    }

    private void stopInternalRecord() {
        // 结束录制
        if (mHandler != null) {
            // Removes every callback and message on this handler, which stops the polling loop for
            // both recording and playback.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mRecorder == null) {
            return;
        }
        mRecorder.release();
        mRecorder = null;
    }

    public void startPlay(String path, final Callback callback) {

        // A null path falls back to the clip that startRecord writes.
        if (path != null) {
            mAudioRecordPath = path;
        } else {
            mAudioRecordPath = CURRENT_RECORD_FILE + "testdevice.m4a";
        }

        mPlayCallback = callback;
        try {
            stopInternalPlay();
            stopInternalRecord();
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(mAudioRecordPath);

            // A second recorder captures the microphone to a separate file while playback runs,
            // and its levels feed the play callback.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(CURRENT_RECORD_FILE + "test121.m4a");
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.prepare();
            mRecorder.start();

            mHandler.removeCallbacksAndMessages(null);
            Runnable updateMicStatusTimer = new Runnable() {
                public void run() {
                    if (mRecorder != null) {
                        int volume = getVolume(mRecorder);
                        mPlayCallback.onVolume(volume);
                    }
                    mHandler.postDelayed(this, 500);
                }
            };
            mHandler.post(updateMicStatusTimer);

            // On completion the player and recorder are both released, and the play callback then
            // receives -999, a value outside the 0–17 range of getVolume.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    stopInternalPlay();
                    onPlayCompleted(true);
                    stopRecord();
                    mPlayCallback.onVolume(-999);
                }
            });
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            TUIKitLog.w(TAG, "startPlay failed",  e);
            // Shows a long toast, then tears down both the player and the recorder.
            ToastUtil.toastLongMessage("语音文件太小或已损坏");
            stopInternalPlay();
            stopRecord();
            onPlayCompleted(false);
        }
    }

    public void stopPlay() {
        stopInternalPlay();
        stopInternalRecord();
        onPlayCompleted(false);
        mPlayCallback = null;
    }

    private void stopInternalPlay() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.release();
        mPlayer = null;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * Receives a level from 0 to 17 every 500 ms while recording or playing, and -999 after
     * playback completes.
     */
    public interface Callback {
        void onVolume(int volume);
    }

    /**
     * Only clears the field; isComplete is not read, and the same holds for onRecordCompleted.
     */
    private void onPlayCompleted(boolean isComplete) {
        mPlayer = null;
    }

    private void onRecordCompleted(boolean isComplete) {
        mRecorder = null;
    }

    public String getPath () {
        return mAudioRecordPath;
    }

    /**
     * Opens a fresh MediaPlayer on the current path just to read its length, so it works whether
     * or not playback is running. A failed prepare leaves the result at 0.
     */
    public int getDuration() {
        if (TextUtils.isEmpty(mAudioRecordPath)) {
            return 0;
        }
        int duration = 0;
        MediaPlayer mediaPlayer = null;
        try {
            // This player is released once the duration has been read.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(mAudioRecordPath);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            if (duration < MIN_RECORD_DURATION) {
                duration = 0;
            } else {
                duration = duration + MAGIC_NUMBER;
            }
        } catch (Exception e) {
            TUIKitLog.w(TAG, "getDuration failed",  e);
        } finally {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }

        if (duration < 0) {
            duration = 0;
        }
        return duration;
    }

    /**
     * Converts the recorder's peak amplitude since the previous call to decibels as
     * 20·log10(amplitude), then buckets it into levels 0–17. For example, amplitude 1000 gives 60
     * dB and level 8, and amplitude 10000 gives 80 dB and level 16. An amplitude of 0 or 1 gives
     * level 0.
     */
    private int getVolume(MediaRecorder mediaRecorder) {
        int volume = 0;
        if (mediaRecorder != null) {
            int ratio = mediaRecorder.getMaxAmplitude() / 1;
            int db = 0;// 分贝
            if (ratio > 1) {
                db = (int) (20 * Math.log10(ratio));
            }
            // 阀值分配
            if (db <= 0) {
                volume = 0;
            } else if (db > 0 && db <= 45) {
                volume = 1;
            } else if (db > 45 && db <= 47) {
                volume = 2;
            } else if (db > 47 && db <= 50) {
                volume = 3;
            } else if (db > 50 && db <= 52) {
                volume = 4;
            } else if (db > 52 && db <= 55) {
                volume = 5;
            } else if (db > 55 && db <= 57) {
                volume = 6;
            } else if (db > 57 && db <= 58) {
                volume = 7;
            } else if (db > 58 && db <= 60) {
                volume = 8;
            } else if (db > 60 && db <= 62) {
                volume = 9;
            } else if (db > 62 && db <= 64) {
                volume = 10;
            } else if (db > 64 && db <= 66) {
                volume = 11;
            } else if (db > 66 && db <= 68) {
                volume = 12;
            } else if (db > 68 && db <= 70) {
                volume = 13;
            } else if (db > 70 && db <= 74) {
                volume = 14;
            } else if (db > 74 && db <= 76) {
                volume = 15;
            } else if (db > 76 && db <= 80) {
                volume = 16;
            } else {
                volume = 17;
            }
        }
        return volume;
    }
}
