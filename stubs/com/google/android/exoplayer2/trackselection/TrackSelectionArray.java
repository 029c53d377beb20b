/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): the selected tracks.
 * The stand-in reports none; the type is here for Player.EventListener.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}
