/*
 * On each finger lift, checks the right drawable's area first and then the left one. A hit goes to
 * the listener and consumes the event, and every other event gets normal EditText handling.
 */
package com.tellevex.earnezy.Utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports a tap on its left or right compound drawable to a DrawableClickListener.
 */
public class DrawableEditText extends AppCompatEditText {
    private DrawableClickListener clickListener;

    public DrawableEditText(Context context) {
        super(context);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawables = getCompoundDrawables();
            // Index 2 is the right drawable, in the order left, top, right, bottom.
            // getTotalPaddingRight includes the drawable's width, so the hit area runs inward from
            // the right edge by padding plus drawable.
            if (drawables[2] != null && event.getX() >= getWidth() - getTotalPaddingRight()) {
                clickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
                return true;
            }
            // Index 0 is the left drawable, which is hit when x falls within the total left
            // padding.
            if (drawables[0] != null && event.getX() <= getTotalPaddingLeft()) {
                clickListener.onClick(DrawableClickListener.DrawablePosition.LEFT);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
