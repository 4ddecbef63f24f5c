// Stand-in for android-gif-drawable's GifDrawable (renderer; the real native decoder cannot load on the JVM): shows the GIF's first frame, not animated.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        super(null, decode(assets.open(assetName)));
    }

    private static android.graphics.Bitmap decode(InputStream stream) throws IOException {
        try {
            return BitmapFactory.decodeStream(stream);
        } finally {
            stream.close();
        }
    }

    /**
     * Never called here, unlike the real drawable, which calls it after each loop.
     */
    public void addAnimationListener(AnimationListener listener) {
    }

    public void stop() {
    }
}
