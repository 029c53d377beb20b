/*
 * Stand-in for ExoPlayer 2 (not served here): the player ExoPlayerFactory hands out. It renders and
 * decodes nothing. What it does:
 *
 * - prepare(source) goes to STATE_BUFFERING, reads the length of the source's container with
 *   android.media.MediaMetadataRetriever, and then, on the main looper, goes to STATE_READY. A source
 *   whose container cannot be read is READY with an unknown length (getDuration() negative) and plays
 *   on without end. Under Robolectric, ShadowMediaMetadataRetriever.addMetadata(url, KEY_DURATION, ...)
 *   gives a source its length.
 * - While READY with playWhenReady set, a timer on the main looper advances the position by the
 *   elapsed time; at the end of a source of known length the state becomes STATE_ENDED.
 * - Every state or playWhenReady change goes to the listeners' onPlayerStateChanged; seekTo answers
 *   with onPositionDiscontinuity and onSeekProcessed.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class StandInExoPlayer implements ExoPlayer {

    /** ExoPlayer's C.TIME_UNSET: the length is not known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** Player.DISCONTINUITY_REASON_SEEK */
    private static final int DISCONTINUITY_REASON_SEEK = 1;
    private static final long TICK_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private int generation;

    private long duration = TIME_UNSET;
    private long position;
    private long lastTickAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isRunning()) {
                return;
            }
            advance();
            if (duration > 0 && position >= duration) {
                position = duration;
                setPlaybackState(STATE_ENDED);
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    StandInExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        if (released || mediaSource == null) {
            return;
        }
        handler.removeCallbacks(tick);
        final int myGeneration = ++generation;
        position = 0;
        duration = TIME_UNSET;
        setPlaybackState(STATE_BUFFERING);
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onLoadingChanged(true);
        }
        // The length is read on the calling thread, so prepare blocks until a network source
        // answers. ExoPlayer does its loading on its own playback thread instead.
        final long length = probeLength(mediaSource.getUri());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (myGeneration != generation) {
                    return;
                }
                duration = length > 0 ? length : TIME_UNSET;
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onLoadingChanged(false);
                }
                setPlaybackState(STATE_READY);
            }
        });
    }

    @Override
    public void addListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        if (isRunning()) {
            advance();
        }
        this.playWhenReady = playWhenReady;
        restartTicking();
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        if (released || playbackState == STATE_IDLE) {
            return;
        }
        long to = Math.max(0, positionMs);
        if (duration > 0 && to > duration) {
            to = duration;
        }
        position = to;
        lastTickAt = SystemClock.uptimeMillis();
        if (playbackState == STATE_ENDED && (duration <= 0 || to < duration)) {
            setPlaybackState(STATE_READY);
        }
        final int myGeneration = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (myGeneration != generation) {
                    return;
                }
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
                    listener.onSeekProcessed();
                }
            }
        });
    }

    @Override
    public void stop() {
        if (released) {
            return;
        }
        if (isRunning()) {
            advance();
        }
        generation++;
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        generation++;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        released = true;
        playbackState = STATE_IDLE;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getContentPosition() {
        if (isRunning()) {
            advance();
        }
        return position;
    }

    @Override
    public long getBufferedPosition() {
        // Counts the whole known length as buffered straight away, while ExoPlayer reports only as
        // far as it has loaded.
        return duration > 0 ? duration : getContentPosition();
    }

    private boolean isRunning() {
        return !released && playWhenReady && playbackState == STATE_READY;
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        position += now - lastTickAt;
        if (duration > 0 && position > duration) {
            position = duration;
        }
        lastTickAt = now;
    }

    private void restartTicking() {
        handler.removeCallbacks(tick);
        if (isRunning()) {
            lastTickAt = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        restartTicking();
        notifyState();
    }

    private void notifyState() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    private long probeLength(Uri uri) {
        if (uri == null) {
            return 0;
        }
        String address = uri.toString();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (address.startsWith("http://") || address.startsWith("https://")) {
                retriever.setDataSource(address, new HashMap<String, String>());
            } else {
                retriever.setDataSource(context, uri);
            }
            String text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(text) ? 0 : Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
