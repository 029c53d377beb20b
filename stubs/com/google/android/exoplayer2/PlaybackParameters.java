/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): playback speed and
 * pitch. The stand-in never changes them, so it never reports any; the type is here for
 * Player.EventListener.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    private PlaybackParameters() {
    }
}
