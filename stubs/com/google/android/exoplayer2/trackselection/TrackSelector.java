/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): picks tracks for the
 * player. The stand-in player has no tracks to pick from.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
