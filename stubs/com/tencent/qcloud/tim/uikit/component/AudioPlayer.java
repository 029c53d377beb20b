/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

/**
 * Plays the voice messages of a chat. This chat stand-in carries text and custom messages only, so
 * nothing starts a playback here; stopPlay still ends and releases whatever player is running.
 */
public class AudioPlayer {

    private static final AudioPlayer sInstance = new AudioPlayer();

    private MediaPlayer mPlayer;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    public void stopPlay() {
        if (mPlayer == null) {
            return;
        }
        try {
            mPlayer.stop();
        } catch (IllegalStateException ignored) {
            // Not started or already stopped.
        }
        mPlayer.release();
        mPlayer = null;
    }
}
