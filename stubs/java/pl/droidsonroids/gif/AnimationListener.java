// Stand-in for android-gif-drawable's AnimationListener (renderer).
package pl.droidsonroids.gif;

public interface AnimationListener {

    void onAnimationCompleted(int loopNumber);
}
