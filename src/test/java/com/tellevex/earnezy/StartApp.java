/*
 * Walks the app from its launcher screen through the screens it opens, printing each one's title
 * and texts, for at most 10 screens. It stops at a screen that starts nothing within 5 seconds, or
 * one that starts an intent with no component.
 */
package com.tellevex.earnezy;

import android.app.Activity;
import android.content.Intent;

import com.tellevex.earnezy.Activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The start: runs the app from its launcher under Robolectric against the backend stand-in and prints each screen. */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("Backend stand-in at " + server.url());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int step = 0; step < 10; step++) {
            // Three seconds of delayed main-thread work run before printing, so timed screen
            // changes have happened.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            print(activity);
            Intent next = null;
            long end = System.currentTimeMillis() + 5000;
            while (next == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(Duration.ofMillis(50).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent with no component, such as a browser view, cannot be opened as a screen.
            if (next == null || next.getComponent() == null) return;
            activity = open(next);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " | title: " + activity.getTitle());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
