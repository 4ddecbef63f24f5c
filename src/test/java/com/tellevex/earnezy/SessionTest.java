/*
 * Tests the session lifecycle: the screen the launcher opens for no session, an unverified session
 * and a verified one; the update prompt for an old install; password log in and OTP verification;
 * forgot password; log out; and the timed daily reward on the home screen. State is set through
 * loginAs and AppPref, and screens are driven by typing and clicking. Tests then check the next
 * started activity, the stored preferences and the server's rows. Dialogs are read from
 * Robolectric's latest-dialog record, filtered so a request's progress spinner is not taken for
 * the alert under test.
 */
package com.tellevex.earnezy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.tellevex.earnezy.Activity.ForgetPasswordActivity;
import com.tellevex.earnezy.Activity.LoginActivity;
import com.tellevex.earnezy.Activity.MainActivity;
import com.tellevex.earnezy.Activity.OtpActivity;
import com.tellevex.earnezy.Activity.SplashActivity;
import com.tellevex.earnezy.Utility.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, log in, OTP, forgot password, log out, daily app-open reward. */
public class SessionTest extends AppTestBase {

    /**
     * Gives the class name of the screen an explicit intent opens. An implicit intent has no
     * component and would throw here.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The latest AlertDialog that is not a request's progress dialog. */
    private static AlertDialog alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is a subclass of AlertDialog, so without this check a request's spinner
        // would count as the alert. Null therefore means no alert is up yet, which the waits rely
        // on.
        return d instanceof ProgressDialog ? null : d;
    }

    @Test
    public void startupOpensScreenByStoredSession() {
        // No stored session leads to login, user 2 (stored but not yet verified) to OTP, and user
        // 1 to the home screen.
        assertEquals(LoginActivity.class.getName(), target(runSplash()));
        loginAs("2");
        assertEquals(OtpActivity.class.getName(), target(runSplash()));
        loginAs("1");
        assertEquals(MainActivity.class.getName(), target(runSplash()));
        // A successful start also stores the minimum amount and two banners from the server's
        // config.
        assertEquals("100", AppPref.getInstance().getMINAMT());
        assertEquals(2, SplashActivity.bannerModel.size());
        // no server on a first start: the launcher still moves on, and home opens without the config
        serverUnreachable();
        // These SplashActivity fields are static and keep their values between launches in one
        // test, so this one is reset before the offline start.
        SplashActivity.social_image = "";
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), target(next));
        // Opening the home screen must not fail even though no config was loaded.
        open(next);
    }

    @Test
    public void startupWithTooOldVersionAsksForUpdate() {
        // Version code 0 makes the installed version older than the start-up check accepts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        loginAs("1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the splash screen's delayed work. The update dialog must then appear, and no next
        // screen may start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> alert() != null);
        assertEquals("Update", shadowOf(alert()).getTitle().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginWithRightPasswordStoresSessionAndOpensMain() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.mobile, "9000000001");
        type(login, R.id.password, "asha1234");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), target(nextStarted(login)));
        assertEquals("1", AppPref.getInstance().getUSERID());
        assertEquals("Asha Verma", AppPref.getInstance().getNAME());
        assertEquals(server.user("1", "token"), AppPref.getInstance().getUSERTOKEN());
    }

    @Test
    public void loginRefusesEmptyInputAndWrongPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btn_login);
        // With both fields empty, the mobile check fires first and sets its error on that field.
        assertEquals("Please Enter Mobile No", ((EditText) login.findViewById(R.id.mobile)).getError().toString());
        type(login, R.id.mobile, "9000000001");
        type(login, R.id.password, "wrong");
        click(login, R.id.btn_login);
        waitForToast("Invalid Mobile or Password");
        assertEquals("", AppPref.getInstance().getUSERID());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void otpFromServerVerifiesAndOpensMain() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.mobile, "9000000002");
        type(login, R.id.password, "ravi1234");
        click(login, R.id.btn_login);
        assertEquals(OtpActivity.class.getName(), target(nextStarted(login)));
        // The started OtpActivity is launched directly so that its OTP request actually runs.
        OtpActivity otp = launch(OtpActivity.class);
        waitForToast("OTP Sent");
        type(otp, R.id.otp, "99999");
        click(otp, R.id.btn_verify);
        waitForToast("Invalid OTP");
        assertNull(shadowOf(otp).getNextStartedActivity());
        // lastOtp reads the code the server sent, so the test needs no fixed OTP.
        type(otp, R.id.otp, server.lastOtp("9000000002"));
        click(otp, R.id.btn_verify);
        assertEquals(MainActivity.class.getName(), target(nextStarted(otp)));
        // Verification is stored both on the server and in the local preference.
        assertEquals("1", server.user("2", "verified"));
        assertEquals("1", AppPref.getInstance().getVerified());
    }

    @Test
    public void forgotPasswordSendsPassword() {
        ForgetPasswordActivity forgot = launch(ForgetPasswordActivity.class);
        type(forgot, R.id.email_id, "9000000005");
        click(forgot, R.id.btn_get_otp);
        waitFor(() -> alert() != null);
        assertEquals("Password sent on your registered Phone Number",
                shadowOf(alert()).getMessage().toString());
        // The SMS the server queued carries the account's password as its content.
        assertEquals("kite&sky9", server.rows("sms").get(0).get("content"));
    }

    @Test
    public void forgotPasswordRefusesUnknownMobile() {
        ForgetPasswordActivity forgot = launch(ForgetPasswordActivity.class);
        type(forgot, R.id.email_id, "9999999999");
        click(forgot, R.id.btn_get_otp);
        waitForToast("Mobile Not Found");
        assertNull(alert());
        // An unknown number gets only a toast, no alert, and the screen closes.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        loginAs("1");
        // Account and picture are set first, so the final loop proves logout clears them rather
        // than that they started empty.
        AppPref.getInstance().setACCOUNT("123");
        AppPref.getInstance().setPROFILE_PIC("uploads/user1.png");
        runSplash();
        MainActivity main = launch(MainActivity.class);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_logout));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), target(nextStarted(main)));
        AppPref p = AppPref.getInstance();
        for (String v : new String[]{p.getUSERID(), p.getNAME(), p.getEMAIL(), p.getMOBILE(), p.getVerified(), p.getPAID(),
                p.getACCOUNT(), p.getIFSC(), p.getPROFILE_PIC()}) {
            assertEquals("", v);
        }
    }

    @Test
    public void firstOpenOfDayShowsRewardAndCreditsPoints() {
        loginAs("1");
        runSplash();
        // leaving within the 20 seconds asks for no reward
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        launch(MainActivity.class);
        // Each home launch records an open, so there are two. The main wallet holds 40 before the
        // reward.
        waitFor(() -> serverCount("opens", "user_id", "1") == 2);
        assertEquals("40", server.user("1", "main_wallet"));
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        waitFor(() -> alert() != null);
        assertTrue(alert().isShowing());
        assertTrue(alert().findViewById(R.id.gifview) != null);
        // After 20 seconds on screen, the reward dialog with its animation shows and the wallet
        // rises by 5, from 40 to 45.
        assertEquals("45", server.user("1", "main_wallet"));
    }
}
