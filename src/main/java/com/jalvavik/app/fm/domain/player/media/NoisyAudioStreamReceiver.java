/*
 * Toggles whichever player is current when the audio output becomes noisy, so playback flips
 * between playing and paused rather than being forced into one state. Notifier's current play type
 * picks the target: type 2 goes to the audio service, type 1 to the video screen's player, and any
 * other value is ignored.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerFragment;

/**
 * 音频输出变为外放时，切换当前音频或视频的播放状态
 *
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int currentPlayType = Notifier.get().getCurrentPlayType();

        if (currentPlayType == 2) {
            AudioServiceManager.get().getService().startOrPause();
        } else if (currentPlayType == 1) {
            Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
            // Type 1 reaches the player only through an open VideoPlayerActivity, and every link
            // of the fragment, view and manager chain is checked, so a closed screen or an unready
            // player makes this a no-op.
            if (activity != null && activity instanceof VideoPlayerActivity) {
                VideoPlayerFragment fragment = ((VideoPlayerActivity) activity).getFragment();
                if (fragment != null && fragment.getAliyunVodPlayerView() != null && fragment.getAliyunVodPlayerView().getAliyunPlayerManager() != null) {
                    fragment.getAliyunVodPlayerView().getAliyunPlayerManager().switchPlayerState();
                }
            }
        }
    }
}
