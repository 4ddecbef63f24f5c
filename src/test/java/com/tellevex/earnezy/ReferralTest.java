/*
 * Drives the referral screens under Robolectric against the server: the refer wallet with its
 * balance, terms dialog and transfer to the main wallet, the direct referral list, the commission
 * member list with its date filter, and the share screen. Each test logs in as user 1, launches a
 * screen and waits for server data to reach the view tree. It then checks the shown texts, the
 * values the server stored, or the intent the screen starts.
 */
package com.tellevex.earnezy;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tellevex.earnezy.Activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The refer wallet, direct referrals, commission members, refer and share. */
public class ReferralTest extends AppTestBase {

    /**
     * Shared setup for the wallet tests. It returns only after a history row from the server is
     * drawn, so the balance and referral count read next come from the reply and not from the bare
     * layout.
     */
    private ReferHistoryActivity openReferWallet() {
        loginAs("1");
        ReferHistoryActivity refer = launch(ReferHistoryActivity.class);
        View screen = refer.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("02 Mar 2024, 10:00 AM"));
        return refer;
    }

    @Test
    public void referWalletShowsBalanceReferralsAndTerms() {
        ReferHistoryActivity refer = openReferWallet();
        List<String> shown = texts(refer.getWindow().getDecorView());
        // The balance shows as 75 and the referral count as 3. The whole text list is the failure
        // message, so a miss prints what was on screen.
        assertTrue(shown.toString(), shown.contains("₹ 75") && shown.contains("3"));
        click(refer, R.id.tc);
        waitFor(() -> alertMessage().startsWith("Refer a friend"));
        assertEquals("Terms For Refer", alertTitle());
    }

    @Test
    public void transferMovesReferWalletToMainOnServer() {
        ReferHistoryActivity refer = openReferWallet();
        click(refer, R.id.withdraw);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.edt_promo_code);
        amount.setText("100");
        dialog.findViewById(R.id.btn_apply_promocode).performClick();
        // 100 is above the shown balance of 75, so it is refused with this toast.
        assertEquals("Withdrawl Amount cannot be greater than current Amount available.", toast());
        amount.setText("50");
        dialog.findViewById(R.id.btn_apply_promocode).performClick();
        // Moving 50 leaves 75 - 50 = 25 in the refer wallet, and the main wallet ends at 550 on
        // the server.
        waitFor(() -> "25".equals(server.user("1", "refer_wallet")));
        assertEquals("550", server.user("1", "wallet"));
        waitFor(() -> alertMessage().equals("Amount Transferred Successfully, to Main Wallet"));
        // With the server down, the new screen loads no balance, so even 10 is refused. The toast
        // record is reset first so that toast() reads this refusal and not the earlier one.
        serverUnreachable();
        ShadowToast.reset();
        click(launch(ReferHistoryActivity.class), R.id.withdraw);
        Dialog unloaded = ShadowDialog.getLatestDialog();
        ((EditText) unloaded.findViewById(R.id.edt_promo_code)).setText("10");
        unloaded.findViewById(R.id.btn_apply_promocode).performClick();
        assertEquals("Withdrawl Amount cannot be greater than current Amount available.", toast());
    }

    @Test
    public void directReferralsListUserOnesTeam() {
        loginAs("1");
        View screen = launch(GetDirectSponsers.class, "code;9000000001").getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("Member Name : Ravi Kumar"));
        List<String> shown = texts(screen);
        // Paid and unpaid members both show, and a user outside user 1's team does not.
        assertTrue(shown.toString(), shown.contains("Member Name : Meena Iyer") && shown.contains("UNPAID") && shown.contains("PAID"));
        assertTrue(shown.contains("Sponser Name : Asha Verma") && shown.contains("10-02-2024"));
        assertFalse(shown.contains("Member Name : Neha Gupta"));
    }

    @Test
    public void commissionMembersListedAndFilteredByDate() throws Exception {
        callServer("update_membership.php?user_id=2");
        loginAs("1");
        MyCommissionMember screen = launch(MyCommissionMember.class);
        View view = screen.getWindow().getDecorView();
        waitFor(() -> texts(view).contains("Members Name : Ravi Kumar") && texts(view).contains("Members Name : Meena Iyer"));
        click(screen, R.id.search);
        assertEquals("Please Select From Date", toast());
        // The month argument is zero-based, so 2 picks March and the range covers that whole
        // month. The search then drops the member who joined outside it.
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
        assertEquals("9000000001", text(share, R.id.code));
        click(share, R.id.share);
        // Share starts a chooser wrapping an ACTION_SEND whose text holds the referral code, the
        // mobile number shown in the code field.
        Intent chooser = nextStarted(share);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("9000000001"));
    }
}
