/*
 * An EditText whose getValue returns the text trimmed at both ends, so "  a b " reads as "a b".
 * setError passes straight to the standard error display.
 */
package com.tellevex.earnezy.Utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getValue() {
        return getText().toString().trim();
    }

    public void setError(String error) {
        super.setError(error);
    }
}
