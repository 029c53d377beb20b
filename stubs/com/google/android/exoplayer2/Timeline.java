/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): the structure of the
 * media. The stand-in plays one source and reports no timeline; the type is here for
 * Player.EventListener.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
