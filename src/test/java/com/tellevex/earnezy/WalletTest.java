/*
 * Tests the wallet screens against the stub backend as user 1, whose wallet the tests expect to
 * start at 500. openWallet waits for the "₹ 500" balance so that later clicks act on loaded data.
 * withdraw submits an amount through the withdraw dialog, and shown finds a TextView by its text.
 * Results are read from server fields and rows, toasts, alerts and started intents. Payments go
 * through the stub Checkout, which cancels every payment unless payNextWith was called first.
 */
package com.tellevex.earnezy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.razorpay.Checkout;
import com.tellevex.earnezy.Activity.*;
import com.tellevex.earnezy.Utility.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main wallet, wallet transactions, add money and points history. */
public class WalletTest extends AppTestBase {

    private WalletActivity openWallet() {
        loginAs("1");
        WalletActivity wallet = launch(WalletActivity.class);
        TextView balance = wallet.findViewById(R.id.balance);
        // contentEquals is used because getText returns a CharSequence, not a String.
        waitFor(() -> "₹ 500".contentEquals(balance.getText()));
        return wallet;
    }

    private void withdraw(WalletActivity wallet, String amount) {
        click(wallet, R.id.withdraw);
        // This assumes the click opened the withdraw dialog; with no bank account set, the click
        // starts BankAccountActivity instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_promo_code)).setText(amount);
        dialog.findViewById(R.id.btn_apply_promocode).performClick();
    }

    private TextView shown(View view, String text) {
        // The search is depth-first in child order and returns the first match, or null when none
        // is found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void withdrawLowersServerWalletAndShowsInHistory() {
        // An account is set before opening the wallet, so the withdraw click shows the dialog
        // rather than the bank account screen.
        AppPref.getInstance().setACCOUNT("1234567890");
        WalletActivity wallet = openWallet();
        withdraw(wallet, "200");
        // withdraw_request.php checks the amount against the minimum and the wallet, then debits
        // 500 − 200 = 300 through walletTxn.
        waitFor(() -> "300".equals(server.user("1", "wallet")));
        waitFor(() -> alertMessage().equals("Withdraw Request Generated SuccessFully"));
        View again = launch(WalletActivity.class).getWindow().getDecorView();
        // A fresh wallet screen is expected to list the request as 200 PENDING; the server stores
        // its status as "0".
        waitFor(() -> texts(again).contains("₹ 200") && texts(again).contains("PENDING"));
    }

    @Test
    public void withdrawRefusedWithoutBankAccountBelowMinimumOrAboveBalance() {
        WalletActivity wallet = openWallet();
        click(wallet, R.id.withdraw);
        assertEquals(BankAccountActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());
        // The account is set only after the first click, so later clicks on this same screen reach
        // the dialog.
        AppPref.getInstance().setACCOUNT("1234567890");
        // 50 is below the 100 minimum and 600 exceeds the 500 balance; the unchanged server wallet
        // and the empty withdraws table show that both amounts were refused before any request was
        // sent.
        withdraw(wallet, "50");
        assertEquals("Minimum Withdrawl Amount Rs 100", toast());
        withdraw(wallet, "600");
        assertEquals("Withdrawl amount cannot be greater than current balance.", toast());
        assertEquals("500", server.user("1", "wallet"));
        assertTrue(server.rows("withdraws").isEmpty());
        // With the server unreachable, the new screen cannot load a balance, so 200 is expected to
        // be refused as above it. reset clears earlier toasts, so toast() reads the new one.
        serverUnreachable();
        ShadowToast.reset();
        withdraw(launch(WalletActivity.class), "200");
        assertEquals("Withdrawl amount cannot be greater than current balance.", toast());
    }

    @Test
    public void walletTransactionsListCreditsAndDebits() throws Exception {
        // Calling the server directly adds a 200 debit. The 500 credit with id pay_seed001 is
        // expected to be there already.
        callServer("withdraw_request.php?user_id=1&amount=200");
        loginAs("1");
        View screen = launch(WalletTransactions.class).getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("- ₹ 200"));
        assertTrue(texts(screen).contains("+ ₹ 500"));
        assertTrue(texts(screen).contains("Txn Id : pay_seed001"));
    }

    @Test
    public void addMoneyFromWalletListsCouponsAndRefusesUnpaidPayment() {
        WalletActivity wallet = openWallet();
        click(wallet, R.id.add_money);
        Intent next = nextStarted(wallet);
        // The activity is built from the intent that the add-money click started, so whatever that
        // intent carries reaches PaymentDemo.
        PaymentDemo pay = Robolectric.buildActivity(PaymentDemo.class, next).setup().get();
        waitFor(() -> texts(pay.getWindow().getDecorView()).contains("ADD100"));
        type(pay, R.id.amount, "100");
        click(pay, R.id.add_money);
        // No payNextWith was called, so Checkout reports a cancelled payment and the wallet must
        // stay at 500.
        waitForToast("Payment failed");
        assertEquals("500", server.user("1", "wallet"));
    }

    @Test
    public void paidAddMoneyRaisesServerWallet() {
        loginAs("1");
        PaymentDemo pay = launch(PaymentDemo.class);
        type(pay, R.id.amount, "250");
        // payNextWith is consumed by the next open() only, so it must come right before the click;
        // add_money.php then credits 500 + 250 = 750.
        Checkout.payNextWith("pay_2");
        click(pay, R.id.add_money);
        waitFor(() -> "750".equals(server.user("1", "wallet")));
        waitFor(pay::isFinishing);
        assertEquals("Money Added SuccessFully", toast());
    }

    @Test
    public void pointsHistoryShowsCreditsAndDebits() throws Exception {
        // playgame_1.php takes 10 from main_wallet and adds an earnings row of type "Game Entry"
        // with txn_type debit, which the history is expected to show as red "-10".
        callServer("playgame_1.php?user_id=1&point=10");
        loginAs("1");
        View screen = launch(HistoryActivity.class).getWindow().getDecorView();
        waitFor(() -> shown(screen, "-10") != null);
        assertEquals(Color.RED, shown(screen, "-10").getCurrentTextColor());
        assertTrue(texts(screen).contains("Game Entry"));
        assertTrue(texts(screen).contains("+40"));
    }
}
