// Stand-in for ExoPlayer 2.x (old API) SimpleExoPlayer (renderer): keeps the source and plays nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {

    private MediaSource mediaSource;

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void release() {
        mediaSource = null;
    }
}
