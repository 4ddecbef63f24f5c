// Stand-in for ExoPlayer 2.x (old API) TrackSelector (renderer).
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
