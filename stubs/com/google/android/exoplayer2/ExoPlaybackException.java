/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): a playback failure.
 * The stand-in never fails, so it never raises one; the type is here for Player.EventListener.
 */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(String message) {
        super(message);
    }
}
