package com.tellevex.earnezy;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.tellevex.earnezy.Activity.BankAccountActivity;
import com.tellevex.earnezy.Activity.ChangePasswordActivity;
import com.tellevex.earnezy.Activity.CompleteKyc;
import com.tellevex.earnezy.Activity.EditProfileActivity;
import com.tellevex.earnezy.Activity.KycPendingActivity;
import com.tellevex.earnezy.Activity.ProfileActivity;
import com.tellevex.earnezy.Activity.UploadAdharActivity;
import com.tellevex.earnezy.Utility.AppPref;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-13: profile and picture upload, edit profile, change password, bank account, KYC. */
public class AccountTest extends AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Gallery stand-in: content://gallery.test/<absolute path> gives a cursor whose _data is that path. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(cols);
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void gallery() {
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Clicks the picker button and answers the gallery request with a new image file of that name. */
    private void pick(Activity activity, int button, String name) throws Exception {
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(activity, button);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test" + file.getAbsolutePath())));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileShowsPaidUserAndUploadsNewPicture() throws Exception {
        loginAs("1");
        ProfileActivity profile = launch(ProfileActivity.class);
        waitFor(() -> profile.findViewById(R.id.gold_memeber).getVisibility() == View.VISIBLE);
        assertTrue(texts(profile.getWindow().getDecorView()).containsAll(java.util.List.of("Asha Verma", "asha@mail.example")));
        pick(profile, R.id.circleimage, "me.png");
        waitForToast("Profile Picture Updated SuccessFully");
        assertTrue(server.user("1", "profile_pic").matches("uploads/f\\d+_me\\.png"));
    }

    @Test
    public void editProfileSavesNameAndEmail() {
        loginAs("1");
        EditProfileActivity edit = launch(EditProfileActivity.class);
        type(edit, R.id.name, "Asha Rao");
        type(edit, R.id.email, "rao@mail.example");
        click(edit, R.id.save);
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
        assertEquals("Password does not match", ((EditText) change.findViewById(R.id.re_new_password)).getError().toString());
        assertNull("no request sent", ShadowDialog.getLatestDialog());
        assertEquals("asha1234", server.user("1", "password"));
    }

    @Test
    public void bankAccountSavedOnServerAndInPrefs() {
        loginAs("1");
        BankAccountActivity bank = launch(BankAccountActivity.class);
        type(bank, R.id.account_no, "123456789012");
        type(bank, R.id.re_account_no, "123456789012");
        type(bank, R.id.ifsc, "SBIN0001234");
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
        UploadAdharActivity upload = Robolectric.buildActivity(UploadAdharActivity.class, nextStarted(kyc)).setup().get();
        pick(upload, R.id.choose_front, "front.png");
        click(upload, R.id.upload);
        assertEquals("Please Choose Aadhaar Front and Back", ShadowToast.getTextOfLatestToast());
        pick(upload, R.id.choose_back, "back.png");
        click(upload, R.id.upload);
        Intent next = nextStarted(upload);
        assertEquals(KycPendingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", server.user("2", "kyc"));
        assertEquals("2", AppPref.getInstance().getKYC());
        KycPendingActivity pending = Robolectric.buildActivity(KycPendingActivity.class, next).setup().get();
        assertTrue(texts(pending.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("being verified")));
    }
}
