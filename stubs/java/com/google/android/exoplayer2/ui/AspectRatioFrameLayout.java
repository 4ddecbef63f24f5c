// Stand-in for ExoPlayer 2.x (old API) AspectRatioFrameLayout (renderer): only the resize-mode constant is used.
package com.google.android.exoplayer2.ui;

public class AspectRatioFrameLayout {

    public static final int RESIZE_MODE_FIT = 0;
}
