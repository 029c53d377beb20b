/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): a track selection and
 * its factory.
 */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
