// Stand-in for ExoPlayer 2.x (old API) DefaultBandwidthMeter (renderer).
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {
}
