package com.tellevex.earnezy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellevex.earnezy.Activity.SplashActivity;
import com.tellevex.earnezy.Utility.AppPref;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty("earnezy.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the seeded user's session as LoginActivity would. */
    protected void loginAs(String id) {
        AppPref pref = AppPref.getInstance();
        pref.setUSERID(id);
        pref.setNAME(server.user(id, "name"));
        pref.setEMAIL(server.user(id, "email"));
        pref.setMOBILE(server.user(id, "mobile"));
        pref.setVERIFIED(server.user(id, "verified"));
        pref.setPAID(server.user(id, "paid"));
        pref.setKYC(server.user(id, "kyc"));
        pref.setMINAMT("100");
    }

    /** Runs the main looper until the condition holds (server replies arrive on background threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> cls, String... keyValue) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        for (String kv : keyValue) {
            String[] p = kv.split(";", 2);
            intent.putExtra(p[0], p[1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the launcher (version check and app config fill the statics the home screen reads); returns what it starts. */
    protected Intent runSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return nextStarted(splash);
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
