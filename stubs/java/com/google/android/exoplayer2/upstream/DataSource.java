// Stand-in for ExoPlayer 2.x (old API) DataSource (renderer).
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
