/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): the default bandwidth
 * meter.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
