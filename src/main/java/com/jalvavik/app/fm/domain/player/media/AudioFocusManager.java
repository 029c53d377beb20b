/*
 * Requests and abandons music-stream audio focus and reacts to focus changes by driving the shared
 * audio service. Permanent loss pauses playback, transient loss pauses and remembers that it did,
 * and ducking halves the volume. Regaining focus resumes only if the last pause came from a
 * transient loss, then sets the current volume again.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.content.Context;
import android.media.AudioManager;

/**
 * 焦点管理
 *
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Obtained once from the context's system services and reused for every request and release.
     */
    private AudioManager audioManager;
    //是否瞬时失去焦点
    private boolean isPausedByFocusLossTransient;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 请求播放焦点
     *
     * @return 是否请求成功 true/false
     */
    public boolean requestAudioFocus() {
        // Any result other than granted returns false, so the caller should not start playback
        // without focus.
        int request = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (request == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 放弃播放焦点
     */
    public void abandonAudioFocus() {
        // Must pass the same listener that requested focus for the system to release that request.
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            //获得焦点
            case AudioManager.AUDIOFOCUS_GAIN:
                //失去焦点后重新播放
                if (isPausedByFocusLossTransient) {
                    AudioServiceManager.get().getService().start();
                }

                // Reads the service's current volume, truncated to int, and sets it again
                // unchanged.
                int currentVolume1 = (int) AudioServiceManager.get().getService().getCurrentVolume();
                AudioServiceManager.get().getService().setCurrentVolume(currentVolume1);

                // Cleared on every gain, so a later gain with no new transient loss does not
                // restart playback.
                isPausedByFocusLossTransient = false;
                break;
            //失去焦点
            case AudioManager.AUDIOFOCUS_LOSS:
                //暂停
                AudioServiceManager.get().getService().pause();
                break;
            //瞬时失去焦点
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //暂停
                AudioServiceManager.get().getService().pause(false);
                // Set only on transient loss, so only that case leads to an automatic restart on
                // the next gain; permanent loss uses the plain pause call instead.
                isPausedByFocusLossTransient = true;
                break;
            //瞬时失去焦点，但可以混音
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //降低音量
                int currentVolumes = (int) AudioServiceManager.get().getService().getCurrentVolume();
                // Integer division, e.g. a volume of 7 becomes 3 while ducked.
                AudioServiceManager.get().getService().setCurrentVolume(currentVolumes / 2);
                break;
        }
    }
}
