/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): a player that takes a
 * MediaSource.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

    void prepare(MediaSource mediaSource);
}
