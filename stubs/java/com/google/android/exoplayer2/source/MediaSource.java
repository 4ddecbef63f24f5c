// Stand-in for ExoPlayer 2.x (old API) MediaSource (renderer).
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
