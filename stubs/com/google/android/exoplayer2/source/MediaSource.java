/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): a source of media,
 * here just its address.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    Uri getUri();
}
