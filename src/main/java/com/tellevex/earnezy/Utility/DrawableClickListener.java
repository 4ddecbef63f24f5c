/*
 * Callback for taps on an edit field's compound drawables, naming the side that was hit.
 */
package com.tellevex.earnezy.Utility;

public interface DrawableClickListener {
    enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT }

    void onClick(DrawablePosition target);
}
