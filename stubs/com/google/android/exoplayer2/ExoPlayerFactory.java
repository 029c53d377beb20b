/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): the factory; it hands
 * out a StandInExoPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static ExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        // The track selector is ignored here. ExoPlayer's factory builds a SimpleExoPlayer that
        // picks its tracks with it.
        return new StandInExoPlayer(context);
    }
}
