package com.tellevex.earnezy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellevex.earnezy.Activity.SplashActivity;
import com.tellevex.earnezy.Utility.AppPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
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

    /**
     * A fresh backend for each test, so the data changes one test makes never reach another.
     */
    protected BackendServer server;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        // AppUrl.onServer reads this on every request, so all app traffic, including Picasso's,
        // goes to this server.
        System.setProperty("earnezy.server", server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // each test gets a new Application, which sets up its own Picasso singleton
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Picasso old = (Picasso) singleton.get(null);
        // The field is cleared so the next test's AppController can install its own Picasso.
        // setSingletonInstance refuses when one already exists.
        singleton.set(null, null);
        old.shutdown();
    }

    /** Points the app at a closed local port, so every request fails as with no network. */
    protected static void serverUnreachable() {
        // Nothing listens on port 1, so connections are refused. ApiConsumer then returns "" and
        // Retrofit calls onFailure.
        System.setProperty("earnezy.server", "http://127.0.0.1:1");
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
        // The minimum amount is fixed here rather than taken from the server.
        pref.setMINAMT("100");
    }

    /** Runs the main looper until the condition holds (server replies arrive on background threads). */
    protected void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds. The 20 ms sleep lets background requests progress between
        // checks.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Posted callbacks run before each check, so a reply that has arrived is seen at once.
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

    /**
     * Extras are "key;value" strings, split as BaseActivity.sendToActivity does, so a value may
     * contain ";".
     */
    protected <T extends Activity> T launch(Class<T> cls, String... keyValue) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (String kv : keyValue) {
            String[] p = kv.split(";", 2);
            intent.putExtra(p[0], p[1]);
        }
        return open(intent);
    }

    /** Starts the activity an intent names, with that intent's extras. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name a component, because the class is resolved from it.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the launcher (version check and app config fill the statics the home screen reads); returns what it starts. */
    protected Intent runSplash() {
        Activity splash = launch(SplashActivity.class);
        // Moves the main looper's clock two seconds ahead, so anything posted with a delay up to
        // that runs now.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return nextStarted(splash);
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in the array.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        // This is null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected void waitForToast(String text) {
        // equals on the expected text also copes with a null toast.
        waitFor(() -> text.equals(toast()));
    }

    /** The latest AlertDialog's title, "" while there is none. */
    protected static String alertTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getTitle());
    }

    /** The latest AlertDialog's message, "" while there is none. */
    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Sends one GET to the backend stand-in, as another user or screen would. */
    protected void callServer(String pathAndQuery) throws IOException {
        // The path repeats BASE's "/android_shop/". Opening the stream sends the GET, and the
        // reply is not read.
        new URL(server.url() + "/android_shop/" + pathAndQuery).openStream().close();
    }

    /** How many rows of a server table have that value in that field. */
    protected long serverCount(String table, String field, String value) {
        return server.rows(table).stream().filter(r -> value.equals(r.get(field))).count();
    }

    /** Clicks the date field and sets that date in its picker (month from 0). */
    protected void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month counts from 0, so 5 is June.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !picker.isShowing());
    }

    /** Clicks the picker button and answers the gallery request with a new image file of that name. */
    protected void pick(Activity activity, int button, String name) throws IOException {
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40x40 PNG, so code that decodes or uploads it gets valid image bytes.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This URI is only a key for the cursor faked below.
        Uri picked = Uri.parse("content://gallery.example/images/" + name);
        // Answers the query in BaseActivity.pickedImagePath: one row whose DATA column is the
        // file's path.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
            @Override public String getString(int column) { return file.getPath(); }
            @Override public void close() { }
        });
        // Granted so pickImage opens the gallery instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, button);
        // Takes the gallery intent the click started and answers it as a successful pick.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Lays the list out tall enough for all its rows and returns how many it shows. */
    protected static int rowCount(Activity activity, int listId) {
        ViewGroup list = activity.findViewById(listId);
        // 1080 by 20000 pixels, tall enough that the list lays out every row instead of only the
        // visible ones.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildCount();
    }

    /** Waits until the list shows row i (rows come from the server) and returns it. */
    protected View row(Activity activity, int listId, int i) {
        // i counts from 0, so row i exists once the count exceeds i.
        waitFor(() -> rowCount(activity, listId) > i);
        return ((ViewGroup) activity.findViewById(listId)).getChildAt(i);
    }

    /** The texts of every row of a list, once it shows rows. */
    protected List<String> rows(Activity activity, int listId) {
        return texts((View) row(activity, listId, 0).getParent());
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden views are skipped along with all their children.
        if (!view.isShown()) return out;
        // Empty texts are left out.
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
