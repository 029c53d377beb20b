/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): the tracks of a
 * source. The stand-in reports none; the type is here for Player.EventListener.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
