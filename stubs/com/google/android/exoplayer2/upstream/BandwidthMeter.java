/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): estimates bandwidth.
 * The stand-in loads nothing, so nothing is measured.
 */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
