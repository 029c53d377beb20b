/*
 * Owns the app's single media session. init is called with the service, replaces any earlier
 * session and attaches one callback object. The update methods publish state and metadata read
 * from whichever player the play type selects. The callback sends incoming transport actions back
 * through the service's command handler, or straight to a player for stop and seek. The play type
 * is read from Notifier on each call, so the session follows whatever is current at that moment.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.domain.player.AliyunPlayerManager;
import com.jalvavik.app.fm.domain.player.utils.CoverLoader;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerFragment;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;

/**
 * 媒体会话：向系统（锁屏、通知栏、耳机、蓝牙）提供当前播放的内容与状态，并接收它们发来的播放控制。
 * <p>
 * Play type 2 is audio, played by AudioService; play type 1 is video, played by the shared player
 * view. Controls from the system are passed to AudioService as the same commands the notification
 * buttons send, so they reach audio or video the same way.
 */
public class MediaSessionManager {
    private static final String TAG = "MediaSessionManager";
    private static final int PLAY_TYPE_AUDIO = 2;
    private static final int PLAY_TYPE_VIDEO = 1;
    /**
     * All these actions are advertised on every state update, whatever player is active.
     */
    private static final long MEDIA_SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO;

    private AudioService audioService;
    private MediaSessionCompat mediaSession;

    public static MediaSessionManager get() {
        return SingletonHolder.instance;
    }

    private MediaSessionManager() {
    }

    public void init(AudioService audioService) {
        this.audioService = audioService;
        // Releasing the old session first stops a repeated init from leaving two sessions active.
        if (mediaSession != null) {
            mediaSession.release();
        }
        mediaSession = new MediaSessionCompat(audioService, TAG);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(callback);
        mediaSession.setActive(true);
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    /**
     * Publishes the state of the player for this play type: playing, paused, buffering, stopped or
     * error, with its position and speed.
     */
    public void updatePlaybackState(int opentype) {
        if (mediaSession == null) {
            return;
        }
        AliyunPlayerManager playerManager = playerManagerFor(opentype);
        // Without a player, the state stays NONE with an unknown position and zero speed.
        int state = PlaybackStateCompat.STATE_NONE;
        long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
        float speed = 0f;
        if (playerManager != null) {
            state = toSessionState(playerManager.getPlayerState());
            position = playerManager.getCurrentDuration();
            // Speed is reported only while playing; every other state publishes 0, so the system
            // does not advance the displayed position by itself.
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                speed = playerManager.getCurrentSpeed();
            }
        }
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(MEDIA_SESSION_ACTIONS)
                .setState(state, position, speed)
                .build());
    }

    /**
     * Publishes title, description, length and cover of the item now playing; null clears them.
     */
    public void updateMetaData(ContentBean contentBean) {
        if (mediaSession == null) {
            return;
        }
        if (contentBean == null) {
            mediaSession.setMetadata(null);
            return;
        }
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, contentBean.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, contentBean.getDescribe())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, CoverLoader.get().loadThumb(contentBean));
        // A length that is missing, not numeric or 0 is left out of the metadata rather than
        // published as 0.
        long duration = parseDuration(contentBean.getDuration());
        if (duration > 0) {
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        }
        mediaSession.setMetadata(builder.build());
    }

    private final MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            // PLAY and PAUSE both send the toggle command, so each checks the current state first.
            // A pause request while already paused therefore does nothing.
            if (!isPlaying()) {
                sendCommand(AudioService.ACTION_PLAY_PAUSE);
            }
        }

        @Override
        public void onPause() {
            if (isPlaying()) {
                sendCommand(AudioService.ACTION_PLAY_PAUSE);
            }
        }

        @Override
        public void onSkipToNext() {
            sendCommand(AudioService.ACTION_NEXT);
        }

        @Override
        public void onSkipToPrevious() {
            sendCommand(AudioService.ACTION_PREV);
        }

        /**
         * Audio stops; video only pauses, since its screen may still be open.
         */
        @Override
        public void onStop() {
            if (Notifier.get().getCurrentPlayType() == PLAY_TYPE_AUDIO) {
                if (audioService != null) {
                    audioService.stop();
                }
            } else if (isPlaying()) {
                sendCommand(AudioService.ACTION_PLAY_PAUSE);
            }
        }

        @Override
        public void onSeekTo(long pos) {
            // The play type is read at the moment of the seek, so it follows the item currently
            // shown in the notification.
            int type = Notifier.get().getCurrentPlayType();
            if (type == PLAY_TYPE_AUDIO) {
                if (audioService != null) {
                    audioService.seekTo(pos);
                }
            } else {
                // Video seeks go straight to the selected player; with no player, the request is
                // dropped.
                AliyunPlayerManager playerManager = playerManagerFor(type);
                if (playerManager != null) {
                    playerManager.seekTo(pos);
                }
            }
        }
    };

    private void sendCommand(String action) {
        if (audioService != null) {
            // Only the action is set on the intent; no extras are passed.
            audioService.handleCommandIntent(new Intent(action));
        }
    }

    private boolean isPlaying() {
        AliyunPlayerManager playerManager = playerManagerFor(Notifier.get().getCurrentPlayType());
        return playerManager != null && playerManager.isPlaying();
    }

    /**
     * Audio is always AudioService's player. Video is the open video screen's player, else the shared
     * player view while it holds something.
     */
    private AliyunPlayerManager playerManagerFor(int type) {
        if (type == PLAY_TYPE_AUDIO) {
            return audioService == null ? null : audioService.getPlayerManager();
        }
        if (type == PLAY_TYPE_VIDEO) {
            // The player of an open video screen takes priority over the shared player view.
            Activity activity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
            if (activity instanceof VideoPlayerActivity) {
                VideoPlayerFragment fragment = ((VideoPlayerActivity) activity).getFragment();
                if (fragment != null && fragment.getAliyunVodPlayerView() != null) {
                    return fragment.getAliyunVodPlayerView().getAliyunPlayerManager();
                }
            }
            AliyunVodPlayerView playerView = AliyunPlayerProvide.get().getPlayingAliyunPlayerView();
            return playerView == null ? null : playerView.getAliyunPlayerManager();
        }
        return null;
    }

    /**
     * Maps the player's numeric state to a session state: 0 and 1 become buffering, 2 and 4
     * paused, 3 playing, 7 error, and 5, 6 or any other value stopped.
     */
    private static int toSessionState(int playerState) {
        switch (playerState) {
            case 0:
            case 1:
                return PlaybackStateCompat.STATE_BUFFERING;
            case 2:
            case 4:
                return PlaybackStateCompat.STATE_PAUSED;
            case 3:
                return PlaybackStateCompat.STATE_PLAYING;
            case 7:
                return PlaybackStateCompat.STATE_ERROR;
            case 5:
            case 6:
            default:
                return PlaybackStateCompat.STATE_STOPPED;
        }
    }

    /**
     * The beans keep the length as text in milliseconds; anything else counts as unknown.
     */
    private static long parseDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        try {
            // The text is trimmed first, so " 180000 " parses to 180000, while "3:00" throws and
            // yields 0.
            return Long.parseLong(duration.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static class SingletonHolder {
        private static MediaSessionManager instance = new MediaSessionManager();
    }
}
