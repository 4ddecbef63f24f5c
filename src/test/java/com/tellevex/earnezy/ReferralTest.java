package com.tellevex.earnezy;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellevex.earnezy.Activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18 (refer wallet), 39 (direct referrals), 40 (commission members), 41 (refer and share). */
public class ReferralTest extends AppTestBase {

    private ReferHistoryActivity openReferWallet() {
        loginAs("1");
        ReferHistoryActivity refer = launch(ReferHistoryActivity.class);
        View screen = refer.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("02 Mar 2024, 10:00 AM"));
        return refer;
    }

    private String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    private void pickDate(MyCommissionMember screen, int id, int year, int month, int day) {
        click(screen, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referWalletShowsBalanceReferralsAndTerms() {
        ReferHistoryActivity refer = openReferWallet();
        List<String> shown = texts(refer.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("₹ 75") && shown.contains("3"));
        click(refer, R.id.tc);
        waitFor(() -> alertMessage().startsWith("Refer a friend"));
        assertEquals("Terms For Refer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void transferMovesReferWalletToMainOnServer() {
        ReferHistoryActivity refer = openReferWallet();
        click(refer, R.id.withdraw);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.edt_promo_code);
        amount.setText("100");
        dialog.findViewById(R.id.btn_apply_promocode).performClick();
        assertEquals("Withdrawl Amount cannot be greater than current Amount available.", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        dialog.findViewById(R.id.btn_apply_promocode).performClick();
        waitFor(() -> "25".equals(server.user("1", "refer_wallet")));
        assertEquals("550", server.user("1", "wallet"));
        waitFor(() -> alertMessage().equals("Amount Transferred Successfully, to Main Wallet"));
    }

    @Test
    public void directReferralsListUserOnesTeam() {
        loginAs("1");
        View screen = launch(GetDirectSponsers.class, "code;9000000001").getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("Member Name : Ravi Kumar"));
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("Member Name : Meena Iyer") && shown.contains("UNPAID") && shown.contains("PAID"));
        assertTrue(shown.contains("Sponser Name : Asha Verma") && shown.contains("10-02-2024"));
        assertFalse(shown.contains("Member Name : Neha Gupta"));
    }

    @Test
    public void commissionMembersListedAndFilteredByDate() throws Exception {
        new URL(server.url() + "/android_shop/update_membership.php?user_id=2").openStream().close();
        loginAs("1");
        MyCommissionMember screen = launch(MyCommissionMember.class);
        View view = screen.getWindow().getDecorView();
        waitFor(() -> texts(view).contains("Members Name : Ravi Kumar") && texts(view).contains("Members Name : Meena Iyer"));
        click(screen, R.id.search);
        assertEquals("Please Select From Date", ShadowToast.getTextOfLatestToast());
        pickDate(screen, R.id.fromdate, 2024, 2, 1);
        pickDate(screen, R.id.todate, 2024, 2, 31);
        click(screen, R.id.search);
        waitFor(() -> !texts(view).contains("Members Name : Ravi Kumar"));
        assertTrue(texts(view).contains("Members Name : Meena Iyer") && texts(view).contains("02-03-2024"));
    }

    @Test
    public void shareShowsCodeAndOpensChooser() {
        loginAs("1");
        ShareActivity share = launch(ShareActivity.class);
        assertEquals("9000000001", ((TextView) share.findViewById(R.id.code)).getText().toString());
        click(share, R.id.share);
        Intent chooser = nextStarted(share);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("9000000001"));
    }
}
