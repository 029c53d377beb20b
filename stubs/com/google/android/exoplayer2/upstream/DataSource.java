/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): reads media bytes, and
 * its factory. The stand-in player opens no data source.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
