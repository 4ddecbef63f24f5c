// Stand-in for ExoPlayer 2.x (old API) ExtractorsFactory (renderer).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
