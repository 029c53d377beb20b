/*
 * Turns notification-bar button presses into playback commands for whichever player is active. The
 * receiver accepts any intent with a non-empty action and branches only on the string extra keyed
 * by EXTRA: next, previous or play/pause. For each command it asks Notifier for the current play
 * type. Audio commands go to the service held by AudioServiceManager. Video commands go to the
 * player manager behind the fragment of a live VideoPlayerActivity. An unknown extra, or a play
 * type other than 1 or 2, does nothing.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerFragment;

public class StatusBarReceiver extends BroadcastReceiver {

    public static final String ACTION_STATUS_BAR = "com.jalvavik.app.fm.STATUS_BAR_ACTIONS";
    public static final String EXTRA = "extra";
    public static final String EXTRA_NEXT = "next";
    public static final String EXTRA_PRE = "pre";
    public static final String EXTRA_PLAY_PAUSE = "play_pause";


    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is only checked for being non-empty and is never compared with
        // ACTION_STATUS_BAR, so the EXTRA value alone picks the command.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String extra = intent.getStringExtra(EXTRA);
        // 2: audio, 1: video
        int currentPlayType = Notifier.get().getCurrentPlayType();

        // TextUtils.equals accepts null, so a missing extra falls through every branch and the
        // broadcast is ignored.
        if (TextUtils.equals(extra, EXTRA_NEXT)) {
            if (currentPlayType == 2) {
                AudioServiceManager.get().getService().playNext();
            } else if (currentPlayType == 1) {
                // The video player is reached through the activity that AppManager tracks. If that
                // activity is not found, or its fragment is null, the press is silently dropped.
                Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
                if (activity != null && activity instanceof VideoPlayerActivity) {
                    VideoPlayerFragment videoPlayerFragment = ((VideoPlayerActivity) activity).getFragment();
                    if (null != videoPlayerFragment) {
                        videoPlayerFragment.getAliyunVodPlayerView().getAliyunPlayerManager().onNext();
                    }
                }
            }
        } else if (TextUtils.equals(extra, EXTRA_PRE)) {
            if (currentPlayType == 2) {
                AudioServiceManager.get().getService().playPre();
            } else if (currentPlayType == 1) {

                Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
                if (activity != null && activity instanceof VideoPlayerActivity) {
                    VideoPlayerFragment videoPlayerFragment = ((VideoPlayerActivity) activity).getFragment();
                    if (null != videoPlayerFragment) {
                        videoPlayerFragment.getAliyunVodPlayerView().getAliyunPlayerManager().onPre();
                    }
                }
            }
        } else if (TextUtils.equals(extra, EXTRA_PLAY_PAUSE)) {
            if (currentPlayType == 2) {
                AudioServiceManager.get().getService().startOrPause();
            } else if (currentPlayType == 1) {
                Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);

                if (activity != null && activity instanceof VideoPlayerActivity) {
                    VideoPlayerFragment videoPlayerFragment = ((VideoPlayerActivity) activity).getFragment();
                    if (null != videoPlayerFragment) {
                        videoPlayerFragment.getAliyunVodPlayerView().getAliyunPlayerManager().switchPlayerState();
                    }
                }
            }
        }
    }
}
