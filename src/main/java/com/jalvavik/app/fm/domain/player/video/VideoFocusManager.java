/*
 * Reacts to audio focus changes by finding the open VideoPlayerActivity through AppManager and
 * driving its fragment's player. Permanent loss pauses; transient loss pauses and sets a flag; a
 * duck saves the current volume and halves it. Regaining focus resumes only after a transient
 * pause and restores any saved volume, then resets both fields. Callbacks arrive only after
 * requestAudioFocus succeeds and stop after abandonAudioFocus.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.jalvavik.app.fm.base.AppManager;

public class VideoFocusManager implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Set only by transient loss, so regaining focus after a permanent loss does not restart
     * playback.
     */
    private boolean isPausedByFocusLossTransient;
    /**
     * Volume in use before a duck halved it, or -1 when no duck is in effect.
     */
    private int volumeBeforeDuck = -1;
    private AudioManager audioManager;

    public VideoFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Any result other than AUDIOFOCUS_REQUEST_GRANTED returns false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }


    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (AudioManager.AUDIOFOCUS_GAIN == focusChange) {
            if (isPausedByFocusLossTransient) {
                Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
                if (activity != null && activity instanceof VideoPlayerActivity) {
                    VideoPlayerFragment fragment = ((VideoPlayerActivity) activity).getFragment();
                    if (fragment != null)
                        fragment.getAliyunVodPlayerView().getAliyunPlayerManager().start();
                }
            }
            // Looked up again apart from the resume step, so the volume is restored whether or not
            // playback was restarted.
            Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
            if (activity != null && activity instanceof VideoPlayerActivity) {
                VideoPlayerFragment fragment = ((VideoPlayerActivity) activity).getFragment();
                if (fragment != null) {
                    // Writing back the volume saved before a duck undoes the halving.
                    if (volumeBeforeDuck >= 0) {
                        fragment.getAliyunVodPlayerView().getAliyunPlayerManager().setStreamVolume(volumeBeforeDuck);
                    }
                }
            }
            // Reset even when no activity was found, so a saved volume is dropped instead of
            // carried into a later gain.
            volumeBeforeDuck = -1;
            isPausedByFocusLossTransient = false;
        } else if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
            Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
            if (activity != null && activity instanceof VideoPlayerActivity) {
                VideoPlayerFragment fragment = ((VideoPlayerActivity) activity).getFragment();
                if (fragment != null) {
                    fragment.getAliyunVodPlayerView().getAliyunPlayerManager().pause();
                }
            }
        } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
            try {
                Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
                if (activity != null && activity instanceof VideoPlayerActivity) {
                    VideoPlayerFragment fragment = ((VideoPlayerActivity) activity).getFragment();
                    if (fragment != null)
                        fragment.getAliyunVodPlayerView().getAliyunPlayerManager().pause(false);
                }
                // Set after the pause call inside the try, so an exception in the lookup or pause
                // leaves it false and the next gain will not resume.
                isPausedByFocusLossTransient = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == focusChange) {
            Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
            if (activity != null && activity instanceof VideoPlayerActivity) {
                VideoPlayerFragment fragment = ((VideoPlayerActivity) activity).getFragment();
                if (fragment != null) {
                    // The player's current volume is cast to int, which drops any fraction.
                    int currentStreamVolume = (int) fragment.getAliyunVodPlayerView().getAliyunPlayerManager().getCurrentVolume();
                    // Only the first of repeated ducks saves the volume: at 10 a duck sets 5, a
                    // second duck sets 2 by integer division, and 10 is still restored on gain.
                    if (volumeBeforeDuck < 0) {
                        volumeBeforeDuck = currentStreamVolume;
                    }
                    fragment.getAliyunVodPlayerView().getAliyunPlayerManager().setStreamVolume(currentStreamVolume / 2);
                }
            }
        }
    }

}
