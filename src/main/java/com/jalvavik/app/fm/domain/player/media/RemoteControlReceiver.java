/*
 * Turns headset and media-button key events into playback commands. It handles only key releases
 * and uses the play type stored in Notifier to choose the target. Type 2 sends play/pause, next
 * and previous to the audio service. Type 1 sends them to the player of a running
 * VideoPlayerActivity found through AppManager. Any other type, or a video activity or fragment
 * that is absent, makes the key do nothing.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerFragment;

/**
 * 处理耳机线控和媒体按键
 */
public class RemoteControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent key = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // A button press sends both a down and an up event; acting only on ACTION_UP makes each
        // press act once.
        if (null == key || key.getAction() != KeyEvent.ACTION_UP) {
            return;
        }

        // Read once per event, so a change of play type applies from the next key press on.
        int currentPlayType = Notifier.get().getCurrentPlayType();
        switch (key.getKeyCode()) {
            // Hook, play/pause, play and pause all toggle the current state instead of setting one
            // explicitly.
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if(currentPlayType == 2){
                    AudioServiceManager.get().getService().startOrPause();
                } else if(currentPlayType == 1) {
                    // The video path works only while VideoPlayerActivity is tracked by AppManager
                    // and its fragment exists; otherwise the key is dropped.
                    Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
                    if(activity != null && activity instanceof VideoPlayerActivity){
                        VideoPlayerFragment fragment = ((VideoPlayerActivity) activity).getFragment();
                        if(fragment != null){
                            fragment.getAliyunVodPlayerView().getAliyunPlayerManager().switchPlayerState();
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                if(currentPlayType == 2){
                    AudioServiceManager.get().getService().playNext();
                } else if(currentPlayType == 1) {
                    Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
                    if(activity != null && activity instanceof VideoPlayerActivity){
                        VideoPlayerFragment fragment = ((VideoPlayerActivity) activity).getFragment();
                        if(fragment != null){
                            fragment.getAliyunVodPlayerView().getAliyunPlayerManager().onNext();
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                if(currentPlayType == 2){
                    AudioServiceManager.get().getService().playPre();
                } else if(currentPlayType == 1) {
                    Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
                    if(activity != null && activity instanceof VideoPlayerActivity){
                        VideoPlayerFragment fragment = ((VideoPlayerActivity) activity).getFragment();
                        if(fragment != null){
                            fragment.getAliyunVodPlayerView().getAliyunPlayerManager().onPre();
                        }
                    }
                }
                break;
        }
    }
}
