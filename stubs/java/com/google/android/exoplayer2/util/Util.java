// Stand-in for ExoPlayer 2.x (old API) Util (renderer).
package com.google.android.exoplayer2.util;

import android.content.Context;

public class Util {

    /**
     * Returns the name as is. ExoPlayer adds version details.
     */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName;
    }
}
