/*
 * Robolectric tests that drive the account screens against a local backend server started by
 * AppTestBase, then check what the UI shows and what the server and AppPref stored. Each test
 * stores a seeded user's session with loginAs, launches a screen, fills in fields and clicks. It
 * then runs the main looper until the asynchronous reply shows up, usually as a toast text.
 */
package com.tellevex.earnezy;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tellevex.earnezy.Activity.BankAccountActivity;
import com.tellevex.earnezy.Activity.ChangePasswordActivity;
import com.tellevex.earnezy.Activity.CompleteKyc;
import com.tellevex.earnezy.Activity.EditProfileActivity;
import com.tellevex.earnezy.Activity.KycPendingActivity;
import com.tellevex.earnezy.Activity.MainActivity;
import com.tellevex.earnezy.Activity.ProfileActivity;
import com.tellevex.earnezy.Activity.UploadAdharActivity;
import com.tellevex.earnezy.Fragment.ProfileFragment;
import com.tellevex.earnezy.Utility.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Profile and picture upload, edit profile, change password, bank account, KYC. */
public class AccountTest extends AppTestBase {

    @Test
    public void profileShowsPaidUserAndUploadsNewPicture() throws Exception {
        loginAs("1");
        ProfileActivity profile = launch(ProfileActivity.class);
        // The gold badge becoming visible is the sign that the profile reply has been applied,
        // before the name and email are checked.
        waitFor(() -> profile.findViewById(R.id.gold_memeber).getVisibility() == View.VISIBLE);
        assertTrue(texts(profile.getWindow().getDecorView()).containsAll(java.util.List.of("Asha Verma", "asha@mail.example")));
        ImageView picture = profile.findViewById(R.id.circleimage);
        // the stand-in's 1x1 picture replaces the 48x48 placeholder; Picasso hands it over with a delayed message
        waitFor(() -> {
            // Advancing the main looper's clock by 250 ms on each try lets delayed messages run,
            // which a plain idle would not.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 1;
        });
        // pick writes a 40x40 PNG under that name and answers the gallery request with it.
        pick(profile, R.id.circleimage, "me.png");
        waitForToast("Profile Picture Updated SuccessFully");
        // The server stores the path as "uploads/f", some digits and the original name, so only
        // that pattern can be checked.
        assertTrue(server.user("1", "profile_pic").matches("uploads/f\\d+_me\\.png"));
        // Bytes 1 to 3 of a PNG file are the letters "PNG", so this shows the upload left the
        // local file as it was.
        assertEquals("the picked file stays a PNG", "PNG", new String(Files.readAllBytes(new File(tmp.getRoot(), "me.png").toPath()), 1, 3));
    }

    @Test
    public void profileFragmentUploadEndsAfterLeavingTheScreen() throws Exception {
        loginAs("1");
        // Fills the statics MainActivity reads, before MainActivity is launched.
        runSplash();
        MainActivity main = launch(MainActivity.class);
        ProfileFragment profile = new ProfileFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, profile).commitNow();
        pick(main, R.id.circleimage, "me.png");
        // The fragment is removed right after the pick, and the toast must still appear, so the
        // upload callback must not rely on the fragment staying attached.
        main.getSupportFragmentManager().beginTransaction().remove(profile).commitNow();
        waitForToast("Profile Picture Updated SuccessFully");
    }

    @Test
    public void editProfileSavesNameAndEmail() {
        loginAs("1");
        EditProfileActivity edit = launch(EditProfileActivity.class);
        type(edit, R.id.name, "Asha Rao");
        type(edit, R.id.email, "rao@mail.example");
        click(edit, R.id.save);
        // Saving closes the screen, so waiting for isFinishing means the reply has been handled.
        waitFor(edit::isFinishing);
        assertEquals("Asha Rao", server.user("1", "name"));
        assertEquals("rao@mail.example", server.user("1", "email"));
        assertEquals("Asha Rao", AppPref.getInstance().getNAME());
    }

    @Test
    public void changePasswordWithRightOldPassword() {
        loginAs("1");
        ChangePasswordActivity change = launch(ChangePasswordActivity.class);
        type(change, R.id.old_password, "asha1234");
        type(change, R.id.new_password, "fresh5678");
        type(change, R.id.re_new_password, "fresh5678");
        click(change, R.id.btn_update_password);
        waitForToast("Password Changed SuccessFully");
        assertEquals("fresh5678", server.user("1", "password"));
    }

    @Test
    public void changePasswordRefusesMismatch() {
        loginAs("1");
        ChangePasswordActivity change = launch(ChangePasswordActivity.class);
        type(change, R.id.old_password, "asha1234");
        type(change, R.id.new_password, "fresh5678");
        type(change, R.id.re_new_password, "fresh9999");
        click(change, R.id.btn_update_password);
        // The mismatch must be caught on the device: the error sits on the repeat field, no
        // progress dialog opens, and the server password stays unchanged.
        assertEquals("Password does not match", ((EditText) change.findViewById(R.id.re_new_password)).getError().toString());
        assertNull("no request sent", ShadowDialog.getLatestDialog());
        assertEquals("asha1234", server.user("1", "password"));
    }

    @Test
    public void bankAccountSavedOnServerAndInPrefs() {
        loginAs("1");
        BankAccountActivity bank = launch(BankAccountActivity.class);
        type(bank, R.id.account_no, "123456789012");
        type(bank, R.id.re_account_no, "123456789021");
        type(bank, R.id.ifsc, "SBIN0001234");
        click(bank, R.id.add_bank_account);
        // The first try has the last two digits swapped and must be refused before any request.
        // The retry corrects only the repeat field.
        assertEquals("Account No does not match", ((EditText) bank.findViewById(R.id.re_account_no)).getError().toString());
        type(bank, R.id.re_account_no, "123456789012");
        click(bank, R.id.add_bank_account);
        waitForToast("Bank Account Updated SuccessFully");
        assertEquals("123456789012", server.user("1", "account_no"));
        assertEquals("SBIN0001234", server.user("1", "ifsc"));
        assertEquals("123456789012", AppPref.getInstance().getACCOUNT());
        assertEquals("SBIN0001234", AppPref.getInstance().getIFSC());
    }

    @Test
    public void kycUploadBothSidesThenPending() throws Exception {
        loginAs("2");
        CompleteKyc kyc = launch(CompleteKyc.class);
        click(kyc, R.id.upload_now);
        // The screen is built from the intent that Upload Now started, so any extras on it carry
        // over.
        UploadAdharActivity upload = Robolectric.buildActivity(UploadAdharActivity.class, nextStarted(kyc)).setup().get();
        pick(upload, R.id.choose_front, "front.png");
        click(upload, R.id.upload);
        // Choosing only the front side must be refused with this toast.
        assertEquals("Please Choose Aadhaar Front and Back", toast());
        pick(upload, R.id.choose_back, "back.png");
        click(upload, R.id.upload);
        Intent next = nextStarted(upload);
        assertEquals(KycPendingActivity.class.getName(), next.getComponent().getClassName());
        // Once both sides are uploaded, KYC status "2" is expected on the server and in the
        // session, and the pending screen follows.
        assertEquals("2", server.user("2", "kyc"));
        assertEquals("2", AppPref.getInstance().getKYC());
        KycPendingActivity pending = open(next);
        // The pending screen's visible text must say that verification is under way.
        assertTrue(texts(pending.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("being verified")));
    }
}
