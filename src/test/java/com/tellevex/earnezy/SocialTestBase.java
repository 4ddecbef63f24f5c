package com.tellevex.earnezy;

import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests of jobs 27-38. */
public abstract class SocialTestBase extends AppTestBase {

    /** Waits for the list to hold count rows, lays it out tall enough for all of them and returns row i. */
    protected View row(ViewGroup list, int count, int i) {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return list.getChildCount() == count;
        });
        return list.getChildAt(i);
    }

    protected static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String alertTitle() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
