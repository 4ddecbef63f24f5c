/*
 * Applies a font bundled in the app's assets to a set of text views, creating the Typeface once
 * per call and sharing it across every view passed.
 */
package com.tellevex.earnezy.Games.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontLoader {

	public enum Font {
		GROBOLD("fonts/grobold.ttf");

		private final String mPath;

		Font(String path) {
			mPath = path;
		}
	}

	public static void setTypeface(Context context, TextView[] textViews, Font font) {
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.mPath);
		for (TextView textView : textViews) {
			textView.setTypeface(typeface);
		}
	}
}
