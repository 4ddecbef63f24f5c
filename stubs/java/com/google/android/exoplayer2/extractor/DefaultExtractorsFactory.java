// Stand-in for ExoPlayer 2.x (old API) DefaultExtractorsFactory (renderer).
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory implements ExtractorsFactory {
}
