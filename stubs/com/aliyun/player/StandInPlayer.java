/*
 * Stand-in for the Aliyun player SDK (not served): the one player behind AliPlayer and
 * AliLiveShiftPlayer. It renders nothing and decodes nothing. What it does:
 *
 * - setDataSource keeps the source (state initalized). prepare() reads the container metadata of a
 *   URL source (duration, whether it has video) with android.media.MediaMetadataRetriever, then, on the
 *   main looper, goes to prepared, calls onLoadingEnd and onPrepared, and starts by itself when auto
 *   play is on. VidAuth/VidSts sources and live streams have no metadata: they prepare with an unknown
 *   length (0). Under Robolectric, ShadowMediaMetadataRetriever.addMetadata(path, KEY_DURATION, ...)
 *   gives a source its length. A source with no address (empty URL, vid or stream) fails instead:
 *   after PlayerConfig.mNetworkTimeout ms the player goes to error and calls onError.
 * - start/pause/stop move between started, paused and stopped; OnStateChangedListener hears of each
 *   change afterwards, on the main looper (a release drops the reports still pending).
 *   The first start after a prepare is followed by onRenderingStart.
 * - While started, a timer on the main looper advances the position by the elapsed time times the speed
 *   every 500 ms and sends it as InfoCode.CurrentPosition (and BufferedPosition). A live player also
 *   tells its time-shift listener. At the end of a source of known length the player goes to
 *   completion and calls onCompletion (or starts over when looping).
 * - seekTo moves the position and answers with onSeekComplete on the main looper.
 */
package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.LiveShift;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class StandInPlayer implements AliPlayer, AliLiveShiftPlayer {

    private static final long TICK_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Object source;
    private int state = idle;
    private boolean released;
    /** Bumped by every setDataSource/prepare/stop/release, so callbacks of an older prepare are dropped. */
    private int generation;

    private boolean autoPlay;
    private boolean loop;
    private float speed = 1f;
    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig;
    private SurfaceHolder display;
    private RotateMode rotateMode;
    private ScaleMode scaleMode;
    private MirrorMode mirrorMode;

    private MediaInfo mediaInfo;
    private long duration;
    private long position;
    private long lastTickAt;
    private boolean renderingStarted;
    /** Wall-clock second at which the live time line of the current source starts. */
    private long liveStartSeconds;

    private OnPreparedListener onPreparedListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnErrorListener onErrorListener;
    private OnStateChangedListener onStateChangedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnTrackChangedListener onTrackChangedListener;
    private OnTimeShiftUpdaterListener onTimeShiftUpdaterListener;
    private OnSeekLiveCompletionListener onSeekLiveCompletionListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != started) {
                return;
            }
            advance();
            if (duration > 0 && position >= duration) {
                position = duration;
                sendInfo(InfoCode.CurrentPosition, position);
                if (loop) {
                    position = 0;
                    lastTickAt = SystemClock.uptimeMillis();
                    sendInfo(InfoCode.CurrentPosition, position);
                } else {
                    setState(completion);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onCompletionListener != null) {
                                onCompletionListener.onCompletion();
                            }
                        }
                    });
                    return;
                }
            } else {
                sendInfo(InfoCode.CurrentPosition, position);
                // Nothing is downloaded, so the buffered position is the whole length, or the
                // position itself when the length is unknown; the SDK reports how far its buffer
                // actually reaches.
                sendInfo(InfoCode.BufferedPosition, duration > 0 ? duration : position);
            }
            if (source instanceof LiveShift && onTimeShiftUpdaterListener != null) {
                // The live end is the device clock, and the start is the moment of the last
                // prepare; the SDK takes the time line from the stream's time-shift data.
                long now = System.currentTimeMillis() / 1000;
                onTimeShiftUpdaterListener.onUpdater(liveStartSeconds, now, liveStartSeconds + position / 1000);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    StandInPlayer(Context context) {
        this.context = context;
    }

    // ------------------------------------------------------------------ sources

    @Override
    public void setDataSource(UrlSource source) {
        takeSource(source);
    }

    @Override
    public void setDataSource(VidAuth source) {
        takeSource(source);
    }

    @Override
    public void setDataSource(VidSts source) {
        takeSource(source);
    }

    @Override
    public void setDataSource(LiveShift liveShift) {
        takeSource(liveShift);
    }

    private void takeSource(Object newSource) {
        if (released) {
            return;
        }
        stopTicking();
        generation++;
        source = newSource;
        mediaInfo = null;
        duration = 0;
        position = 0;
        renderingStarted = false;
        setState(initalized);
    }

    // ------------------------------------------------------------------ state changes

    @Override
    public void prepare() {
        if (released || source == null) {
            return;
        }
        stopTicking();
        final int myGeneration = ++generation;
        position = 0;
        renderingStarted = false;
        if (onLoadingStatusListener != null) {
            onLoadingStatusListener.onLoadingBegin();
        }
        String address = addressOf(source);
        if (TextUtils.isEmpty(address)) {
            // Nothing to open: fail the way the SDK does once its network timeout has run out.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (myGeneration != generation) {
                        return;
                    }
                    if (onLoadingStatusListener != null) {
                        onLoadingStatusListener.onLoadingEnd();
                    }
                    setState(error);
                    final String failed = String.valueOf(source);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onErrorListener != null) {
                                onErrorListener.onError(new ErrorInfo(ErrorCode.ERROR_GENERAL_EIO, "数据源为空，无法打开", failed));
                            }
                        }
                    });
                }
            }, Math.max(0, config.mNetworkTimeout));
            return;
        }
        final MediaInfo info = probe(source, address);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (myGeneration != generation) {
                    return;
                }
                mediaInfo = info;
                duration = info.getDuration();
                liveStartSeconds = System.currentTimeMillis() / 1000;
                setState(prepared);
                // The rest follows the state report, as the SDK tells them in that order.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (myGeneration == generation) {
                            afterPrepared(myGeneration);
                        }
                    }
                });
            }
        });
    }

    private void afterPrepared(int myGeneration) {
        if (onLoadingStatusListener != null) {
            onLoadingStatusListener.onLoadingProgress(100, 0f);
            onLoadingStatusListener.onLoadingEnd();
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        // The listener may already have started, stopped or replaced the source.
        if (autoPlay && myGeneration == generation && state == prepared) {
            startPlaying();
            sendInfo(InfoCode.AutoPlayStart, 0);
                }
    }

    @Override
    public void start() {
        if (released) {
            return;
        }
        if (state == completion) {
            position = 0;
        }
        if (state == prepared || state == paused || state == completion) {
            startPlaying();
        }
    }

    private void startPlaying() {
        lastTickAt = SystemClock.uptimeMillis();
        setState(started);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
        if (!renderingStarted) {
            renderingStarted = true;
            final int myGeneration = generation;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (myGeneration == generation && onRenderingStartListener != null) {
                        onRenderingStartListener.onRenderingStart();
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (released || state != started) {
            return;
        }
        advance();
        stopTicking();
        setState(paused);
        sendInfo(InfoCode.CurrentPosition, position);
    }

    @Override
    public void stop() {
        if (released || state == idle || state == stopped) {
            return;
        }
        if (state == started) {
            advance();
        }
        stopTicking();
        generation++;
        setState(stopped);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        stopTicking();
        generation++;
        handler.removeCallbacksAndMessages(null);
        released = true;
        state = idle;
        source = null;
        mediaInfo = null;
        display = null;
    }

    @Override
    public void seekTo(long position) {
        seekTo(position, SeekMode.Accurate);
    }

    @Override
    public void seekTo(long target, SeekMode mode) {
        if (released || !(state == prepared || state == started || state == paused || state == completion)) {
            return;
        }
        long to = Math.max(0, target);
        if (duration > 0 && to > duration) {
            to = duration;
        }
        position = to;
        lastTickAt = SystemClock.uptimeMillis();
        if (state == completion && to < duration) {
            setState(paused);
        }
        sendInfo(InfoCode.CurrentPosition, position);
        final int myGeneration = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (myGeneration == generation && onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    @Override
    public void selectTrack(int index) {
        if (released || mediaInfo == null) {
            return;
        }
        TrackInfo found = null;
        for (TrackInfo trackInfo : mediaInfo.getTrackInfos()) {
            if (trackInfo.getIndex() == index) {
                found = trackInfo;
            }
        }
        final TrackInfo chosen = found;
        final int myGeneration = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (myGeneration != generation || onTrackChangedListener == null) {
                    return;
                }
                if (chosen != null) {
                    onTrackChangedListener.onChangedSuccess(chosen);
                } else {
                    onTrackChangedListener.onChangedFail(null, new ErrorInfo(ErrorCode.ERROR_GENERAL_EIO, "没有这条轨道", String.valueOf(index)));
                }
            }
        });
    }

    // ------------------------------------------------------------------ reads

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /**
     * RenderFPS is 0: nothing is rendered.
     */
    @Override
    public Object getOption(Option option) {
        return 0f;
    }

    // ------------------------------------------------------------------ settings

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        // Time played so far counts at the old speed.
        if (state == started) {
            advance();
        }
        this.speed = speed;
    }

    @Override
    public void setCacheConfig(CacheConfig cacheConfig) {
        // Kept but never read: nothing is cached, whereas the SDK saves played media to the
        // configured cache.
        this.cacheConfig = cacheConfig;
    }

    /** Kept only: there is no picture to put on the surface. */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        this.display = holder;
    }

    /** No picture, so there is nothing to draw again. */
    @Override
    public void redraw() {
    }

    @Override
    public void setRotateMode(RotateMode mode) {
        // Rotation, scale and mirror modes are stored only; with no picture, none of them changes
        // anything, unlike the SDK, which applies them to the rendered video.
        this.rotateMode = mode;
    }

    @Override
    public void setScaleMode(ScaleMode mode) {
        this.scaleMode = mode;
    }

    @Override
    public void setMirrorMode(MirrorMode mode) {
        this.mirrorMode = mode;
    }

    /** No frame has ever been rendered, so there is no picture to capture. */
    @Override
    public void snapshot() {
    }

    // ------------------------------------------------------------------ listeners

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatusListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnTrackChangedListener(OnTrackChangedListener listener) {
        onTrackChangedListener = listener;
    }

    @Override
    public void setOnTimeShiftUpdaterListener(OnTimeShiftUpdaterListener listener) {
        onTimeShiftUpdaterListener = listener;
    }

    /** Kept; the app never seeks a live stream, so it is not called. */
    @Override
    public void setOnSeekLiveCompletionListener(OnSeekLiveCompletionListener listener) {
        onSeekLiveCompletionListener = listener;
    }

    // ------------------------------------------------------------------ internals

    private void setState(final int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onStateChangedListener != null) {
                    onStateChangedListener.onStateChanged(newState);
                }
            }
        });
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        position += (long) ((now - lastTickAt) * speed);
        lastTickAt = now;
    }

    private void stopTicking() {
        handler.removeCallbacks(tick);
    }

    private void sendInfo(InfoCode code, long value) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(new InfoBean(code, value));
        }
    }

    private static String addressOf(Object source) {
        if (source instanceof UrlSource) {
            return ((UrlSource) source).getUri();
        }
        if (source instanceof VidAuth) {
            return ((VidAuth) source).getVid();
        }
        if (source instanceof VidSts) {
            return ((VidSts) source).getVid();
        }
        if (source instanceof LiveShift) {
            LiveShift liveShift = (LiveShift) source;
            return TextUtils.isEmpty(liveShift.getUrl()) ? liveShift.getTimeLineUrl() : liveShift.getUrl();
        }
        return null;
    }

    /**
     * Reads duration and the video flag of a URL source from its container. Vid sources and live
     * streams have no readable container here: unknown length, and video for those.
     */
    private MediaInfo probe(Object source, String address) {
        List<TrackInfo> tracks = new ArrayList<>();
        if (source instanceof VidAuth && !TextUtils.isEmpty(((VidAuth) source).getQuality())) {
            tracks.add(new TrackInfo(0, TrackInfo.Type.TYPE_VOD, ((VidAuth) source).getQuality()));
        }
        if (!(source instanceof UrlSource)) {
            return new MediaInfo("video", 0, tracks);
        }
        long length = 0;
        boolean hasVideo = false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (address.startsWith("http://") || address.startsWith("https://")) {
                retriever.setDataSource(address, new HashMap<String, String>());
            } else if (address.startsWith("content://") || address.startsWith("file://")) {
                retriever.setDataSource(context, android.net.Uri.parse(address));
            } else {
                retriever.setDataSource(address);
            }
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(durationText)) {
                length = Long.parseLong(durationText.trim());
            }
            hasVideo = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
        } catch (RuntimeException e) {
            // Unreadable container: the source still plays, with an unknown length.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return new MediaInfo(hasVideo ? "video" : "audio", (int) Math.min(Integer.MAX_VALUE, length), tracks);
    }
}
