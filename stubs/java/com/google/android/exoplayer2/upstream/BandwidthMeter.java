// Stand-in for ExoPlayer 2.x (old API) BandwidthMeter (renderer).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
