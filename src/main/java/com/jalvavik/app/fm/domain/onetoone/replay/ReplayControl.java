/*
 * Custom playback bar that drives an ExoPlayer for one URL. It mirrors the player's state into a
 * play/pause button, a tick seek bar and a "current/total" time label. setPlayer builds a fresh
 * player when the URL changes, or when the current player is missing, idle or ended. Only network
 * URLs get a player, and an .m3u8 ending selects HLS. The player is prepared paused, so play must
 * be called to start. While playing, a Handler re-posts itself every second to copy position and
 * duration into the views and to the PlayEventListener; pause, stop and the ended state cancel it.
 */
package com.jalvavik.app.fm.domain.onetoone.replay;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.view.TickSeekBar;

public class ReplayControl extends RelativeLayout implements View.OnClickListener, Player.EventListener, SeekBar.OnSeekBarChangeListener {

    private Context mContext;
    private ImageView btnPlay, btnPlayPause;
    private TickSeekBar sbTime;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    /**
     * True between the user's touch start and touch stop on the seek bar; onProgressChanged only
     * previews the label while it is set.
     */
    private boolean isSeekbarTouching;

    private ExoPlayer mVideoPlayer;
    private PlayerView mVideoView;

    /**
     * URL of the current player. It starts as an empty string, so the first setPlayer with any
     * non-empty URL takes the rebuild path.
     */
    private String url="";

    /**
     * Handler whose messages with what 0 trigger one progress refresh; it is bound to the looper
     * of the thread that constructs the control.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer();

    private Handler mHandler;
    /**
     * Last position and duration read by the progress tick, in milliseconds; setPlayer resets both
     * to 0 before a rebuild.
     */
    private long duration, progress;

    /**
     * Readable name of the last player state. It stays "STATUS_DEFAULT" until the first state
     * change arrives.
     */
    private String playbackState = "STATUS_DEFAULT";

    private PlayEventListener playerEventListener;

    public ReplayControl(Context context) {
        this(context, null);
    }

    public ReplayControl(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public ReplayControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);

        mHandler = new Handler();
    }

    public void setPlayEventListener(PlayEventListener playEventListener) {
        this.playerEventListener = playEventListener;
    }

    private void init(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_replay_control, this);

        btnPlay = findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(this);

        btnPlayPause = findViewById(R.id.btn_play_pause);
        btnPlayPause.setOnClickListener(this);

        sbTime = (TickSeekBar) findViewById(R.id.sb_time);
        sbTime.setOnSeekBarChangeListener(this);
        // Starts disabled, so user drags on the bar are ignored until it is enabled.
        sbTime.setEnabled(false);
        // This single label holds both values as "current/total".
        tvCurrentTime = (TextView) findViewById(R.id.tv_current_time);

    }

    /**
     * Rebuilds only when needed: for a new URL, or for the same URL when isPrepared is false.
     * Example: calling twice with the same URL while it is buffering keeps the running player
     * untouched. url must not be null, because equals is called on it.
     */
    public void setPlayer(PlayerView playerView, String url) {
        this.mVideoView = playerView;
        // The built-in controller is turned off because this view supplies the controls.
        playerView.setUseController(false);


        if (!url.equals(this.url)) {
            progress = 0;
            duration = 0;
            tvCurrentTime.setText(TimeFormater.formatMs(progress) + "/" + TimeFormater.formatMs(duration));
            sbTime.setProgress(0);
            // this.url starts as an empty string rather than null, so on the very first call the
            // listener also receives onCompletion.
            if (playerEventListener != null && this.url != null) {
                playerEventListener.onCompletion();
            }
            // pause has to come before release: pause only acts while mVideoPlayer is set, and
            // release nulls it. pause also resets the button icon and tells the listener.
            pause();
            release();
            initManager(url);
        } else {
            // isPrepared is false after stop, after playback ended, or when no player was built.
            // Any of these rebuilds the player for the same URL.
            if (!isPrepared()) {
                progress = 0;
                duration = 0;
                tvCurrentTime.setText(TimeFormater.formatMs(progress) + "/" + TimeFormater.formatMs(duration));
                sbTime.setProgress(0);
                if (playerEventListener != null) {
                    playerEventListener.onCompletion();
                }
                pause();
                release();
                initManager(url);
            }
        }
    }

    /**
     * Removes this listener before releasing, so the old player sends no more events. It then
     * nulls the field, and every other method treats that as having no player.
     */
    public void release() {
        if (mVideoPlayer != null) {
            mVideoPlayer.removeListener(this);
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }

    /**
     * Builds a player with adaptive track selection driven by a bandwidth meter and attaches it to
     * the PlayerView stored by setPlayer. mVideoView must therefore be set before this runs.
     */
    private void initVideoPlayer() {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        mVideoPlayer = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);

        mVideoPlayer.addListener(this);
        mVideoView.setPlayer(mVideoPlayer);
    }

    private void initVideoSource(String url) {
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(mContext,
                Util.getUserAgent(mContext, mContext.getPackageName()));

        MediaSource videoSource;
        Uri uri = Uri.parse(url);
        // HLS is chosen only by a literal suffix. For example, "…/a.m3u8?t=1" does not end in
        // .m3u8 and goes to the extractor source.
        if (url.endsWith(".m3u8")) {
            videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        } else {
            videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
        // Prepares without auto-start: the player buffers to ready and then waits for play.
        mVideoPlayer.setPlayWhenReady(false);
        mVideoPlayer.prepare(videoSource);
    }

    private void initManager(String url) {
        // The URL is recorded even when it is not a network URL. In that case no player is built
        // and mVideoPlayer stays null after setPlayer's release, so every control call becomes a
        // no-op.
        this.url=url;
        if (URLUtil.isNetworkUrl(url)) {
            // Cancels any tick left over from the previous player before the new one is built.
            stopProgressUpdateTimer();
            initVideoPlayer();
            initVideoSource(url);
        }
    }

    /**
     * Playing means buffering or ready with playWhenReady set. A ready but paused player returns
     * false, as do idle, ended or missing players.
     */
    public boolean isPlaying() {
        if (mVideoPlayer == null) {
            return false;
        }
        int state = mVideoPlayer.getPlaybackState();
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
            case ExoPlayer.STATE_READY:
                return mVideoPlayer.getPlayWhenReady();
            case ExoPlayer.STATE_IDLE:
            case ExoPlayer.STATE_ENDED:
            default:
                return false;
        }
    }

    /**
     * Unlike isPlaying, this ignores playWhenReady: a paused player that is buffering or ready
     * still counts as prepared.
     */
    public boolean isPrepared() {
        if (mVideoPlayer == null) {
            return false;
        }
        int state = mVideoPlayer.getPlaybackState();
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
            case ExoPlayer.STATE_READY:
                return true;
            case ExoPlayer.STATE_IDLE:
            case ExoPlayer.STATE_ENDED:
            default:
                return false;
        }
    }


    private void playOrPause() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /**
     * When the view is shown while playing, a check is scheduled 2.5 seconds later. If playback is
     * still going, that check calls setVisibility(VISIBLE) again, which schedules the next check.
     * The chain therefore repeats for as long as playback continues.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mVideoPlayer != null && visibility == View.VISIBLE && isPlaying()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPlaying()) {
                        setVisibility(View.VISIBLE);
                    }
                }
            }, 2500);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the play/pause button acts here; any other click routed to this listener does
        // nothing.
        if (v.getId() == R.id.btn_play_pause) {
            playOrPause();
        }
    }

    private void stopProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }

    /**
     * Runs on each tick. It copies position and duration into the fields, bar and label, showing a
     * non-positive duration as 0, then reports position, buffered position and duration to the
     * listener. Listener exceptions are logged and swallowed so the loop survives them.
     */
    private void handleProgressUpdateMessage(Message msg) {
        if (mVideoPlayer != null) {
            Log.d("handleProgress", "handleProgress");
            progress = mVideoPlayer.getContentPosition();
            duration = mVideoPlayer.getDuration();
            sbTime.setProgress((int) mVideoPlayer.getContentPosition());
            sbTime.setMax((int) mVideoPlayer.getDuration());
            tvCurrentTime.setText(TimeFormater.formatMs(progress) + "/" + TimeFormater.formatMs(duration <= 0 ? 0 : duration));
            try {
                if (playerEventListener != null) {
                    playerEventListener.updateProgress(mVideoPlayer.getContentPosition(), mVideoPlayer.getBufferedPosition(), mVideoPlayer.getDuration());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("handleProgress", e.toString() + "==" + e.getMessage());
            }
        }
        // Reschedules whether or not a player exists, so only stopProgressUpdateTimer ends the
        // loop.
        startProgressUpdateTimer();
    }

    /**
     * Removing before sending keeps at most one pending tick. Repeated play or seek calls
     * therefore do not speed up the one-second refresh.
     */
    private void startProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
            mProgressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Like stop, it ends the timer and frees the player, but it does not notify the listener.
     */
    public void onDestory(){
        if (mVideoPlayer != null) {
            stopProgressUpdateTimer();
            mVideoPlayer.stop();
            release();
        }
    }

    /**
     * From the ended state it rewinds to 0 first, so play restarts from the beginning; otherwise
     * it resumes at the current position.
     */
    public void play() {
        if (mVideoPlayer != null) {
            if (mVideoPlayer.getPlaybackState() == Player.STATE_ENDED) {
                mVideoPlayer.seekTo(0);
            }
            mVideoPlayer.setPlayWhenReady(true);
            startProgressUpdateTimer();
            if (playerEventListener != null) {
                playerEventListener.start();
            }
            btnPlayPause.setImageResource(R.drawable.icon_pause);
        }
    }

    /**
     * Differs from play by never rewinding, and by reporting rePlay instead of start to the
     * listener.
     */
    public void rePlay() {
        if (mVideoPlayer != null) {
            mVideoPlayer.setPlayWhenReady(true);
            startProgressUpdateTimer();
            if (playerEventListener != null) {
                playerEventListener.rePlay();
            }
            btnPlayPause.setImageResource(R.drawable.icon_pause);
        }
    }

    public void pause() {

        if (mVideoPlayer != null) {
            mVideoPlayer.setPlayWhenReady(false);
            stopProgressUpdateTimer();
            if (playerEventListener != null) {
                playerEventListener.pause();
            }
            btnPlayPause.setImageResource(R.drawable.icon_play);
        }
    }

    /**
     * Unlike release, this notifies the listener with stop. Afterwards isPrepared returns false,
     * so setPlayer with the same URL rebuilds the player.
     */
    public void stop() {
        if (mVideoPlayer != null) {
            stopProgressUpdateTimer();
            // The player is released and nulled, so later calls see no player.
            mVideoPlayer.stop();
            mVideoPlayer.release();
            mVideoPlayer = null;
            if (playerEventListener != null) {
                playerEventListener.stop();
            }
        }
    }

    /**
     * Restarts the tick even when paused, so the bar and label keep refreshing every second until
     * pause, stop or the ended state cancels it.
     */
    public void seekTo(long pos){
        if (mVideoPlayer != null) {
            startProgressUpdateTimer();
            mVideoPlayer.seekTo(pos);
            if (playerEventListener != null) {
                playerEventListener.seekTo(pos);
            }
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    public String getPlaybackState() {
        return playbackState;
    }

    /**
     * Returns the value cached by the last tick, not a live read, and 0 when there is no player.
     */
    public long getCurrentPos() {
        if (mVideoPlayer == null) {
            return 0;
        }
        return progress;
    }

    /**
     * Also comes from the last tick's cache; it is 0 before the first tick and whenever there is
     * no player.
     */
    public long getDuration() {
        if (mVideoPlayer == null) {
            return 0;
        }
        return duration;
    }

    /**
     * READY is recorded as "STATE_IDLE_PLAY" or "STATE_IDLE_PAUSE" depending on playWhenReady.
     * ExoPlayer also calls this when only playWhenReady changes, so each pause or resume while
     * ready fires onPrepared again.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                this.playbackState = "STATE_IDLE";
                if (playerEventListener != null) {
                    playerEventListener.onIdle();
                }
                break;
            case Player.STATE_BUFFERING:
                this.playbackState = "STATE_BUFFERING";
                break;
            case Player.STATE_READY:
                this.playbackState = playWhenReady ? "STATE_IDLE_PLAY" : "STATE_IDLE_PAUSE";
                if (playerEventListener != null) {

                    playerEventListener.onPrepared();
                }
                // Uses the cached values from the last tick, which are still 0 right after a
                // rebuild.
                tvCurrentTime.setText(TimeFormater.formatMs(progress) + "/" + TimeFormater.formatMs(duration <= 0 ? 0 : duration));
                break;
            case Player.STATE_ENDED:
                this.playbackState = "STATE_ENDED";
                if (playerEventListener != null) {
                    playerEventListener.onAutoCompletion();
                }
                if (mVideoPlayer != null) {
                    stopProgressUpdateTimer();
                    // Pins the bar to full using the last cached duration and shows the play icon;
                    // play then rewinds because the state is ENDED.
                    sbTime.setProgress((int) duration);
                    sbTime.setMax((int) duration);
                    btnPlayPause.setImageResource(R.drawable.icon_play);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (playerEventListener != null) {
            // A null error is reported as an empty message.
            playerEventListener.onError(error == null ? "" : error.getMessage());
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only previews the label during a drag; the player is not moved until the touch ends. The
        // progress parameter shadows the field of the same name, which stays unchanged here.
        if (fromUser && isSeekbarTouching && mVideoPlayer.getDuration() > 0) {
            tvCurrentTime.setText(TimeFormater.formatMs(progress) + "/" + TimeFormater.formatMs(mVideoPlayer.getDuration()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekbarTouching = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoPlayer != null) {
            Log.d("onStopTrackingTouch", mVideoPlayer.getDuration() + "===" + seekBar.getProgress());
            // Moves the player to the bar position on release. Unlike seekTo, it neither restarts
            // the tick nor notifies the listener.
            mVideoPlayer.seekTo((long) seekBar.getProgress());
        }
        isSeekbarTouching = false;
    }

    /**
     * Handler subclass that turns each delivered message into one progress refresh.
     */
    private class ProgressUpdateTimer extends Handler {

        @Override
        public void handleMessage(Message msg) {
            handleProgressUpdateMessage(msg);
            super.handleMessage(msg);
        }
    }
}
