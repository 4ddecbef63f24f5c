/*
 * Tests mobile and DTH recharges as user 1 against the test server's wallet field and recharges
 * table. A mobile recharge goes from RechargeActivity to RechargeDetailActivity to
 * RechargeOptions, each opened from the intent the previous screen started. DETAILS holds the
 * extras for launching the later screens directly. Payment either comes from the wallet, lowering
 * it, or goes through Razorpay, where a payment queued with Checkout.payNextWith is recorded and a
 * recharge without one is cancelled.
 */
package com.tellevex.earnezy;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.razorpay.Checkout;
import com.tellevex.earnezy.Activity.DTHActivity;
import com.tellevex.earnezy.Activity.RechargeActivity;
import com.tellevex.earnezy.Activity.RechargeDetailActivity;
import com.tellevex.earnezy.Activity.RechargeHistory;
import com.tellevex.earnezy.Activity.RechargeOptions;
import com.tellevex.earnezy.Utility.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mobile recharge (operator, coupon, wallet or Razorpay, history) and DTH recharge. */
public class RechargeTest extends AppTestBase {

    /**
     * Extras as "key;value" pairs: number, operator name, operator code and amount for a 49
     * recharge on Jio.
     */
    private static final String[] DETAILS = {"number;9876543210", "operatorname;Jio", "operator;RJ", "amount;49"};

    @Before
    public void signIn() {
        loginAs("1");
    }

    /** Picks the operator at row i through SelectOperatorActivity and comes back to the screen. */
    private String pickOperator(ActivityController<? extends BaseActivity> screen, String type, int i) {
        click(screen.get(), R.id.edt_select_operator);
        Intent select = nextStarted(screen.get());
        // The type extra tells the operator list which operators to show: "recharge" for mobile or
        // "dth" for DTH.
        assertEquals(type, select.getStringExtra("type"));
        BaseActivity operators = open(select);
        row(operators, R.id.listview, i).performClick();
        // Picking a row must finish the operator screen.
        assertTrue(operators.isFinishing());
        // Pausing and resuming the caller plays the return from the operator screen, after which
        // the field shows the picked name.
        screen.pause().resume();
        return text(screen.get(), R.id.edt_select_operator);
    }

    @Test
    public void walletRechargeLowersWalletShowsSuccessAndIsListed() {
        ActivityController<RechargeActivity> screen = Robolectric.buildActivity(RechargeActivity.class).setup();
        click(screen.get(), R.id.btn_recharge);
        // Recharging before an operator is picked only shows a toast.
        assertEquals("Please Select Operator", toast());
        assertEquals("Jio", pickOperator(screen, "recharge", 1));
        type(screen.get(), R.id.auto_value, "9876543210");
        type(screen.get(), R.id.edt_amount, "49");
        click(screen.get(), R.id.btn_recharge);
        RechargeDetailActivity detail = open(nextStarted(screen.get()));
        click(detail, R.id.btn_confirm_payment);
        RechargeOptions options = open(nextStarted(detail));
        click(options, R.id.paynow);
        // User 1's wallet starts at 500, so paying 49 from it leaves 451.
        waitFor(() -> "451".equals(server.user("1", "wallet")));
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Recharge SuccessFully Done"));
        RechargeHistory history = launch(RechargeHistory.class);
        // The first recharge has transaction id RC1 and is listed with its number, amount and
        // status.
        assertTrue(rows(history, R.id.listview).containsAll(Arrays.asList("Trans Id : RC1", "Mobile : 9876543210", "\u20b949", "Success")));
        assertEquals("RJ", server.rows("recharges").get(0).get("operator_code"));
    }

    @Test
    public void couponSave10IsAcceptedAndUnknownCouponRefused() {
        RechargeDetailActivity detail = launch(RechargeDetailActivity.class, DETAILS);
        click(detail, R.id.promo_code);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText code = dialog.findViewById(R.id.edt_promo_code);
        code.setText("NOPE");
        dialog.findViewById(R.id.btn_apply_promocode).performClick();
        // The error appears only once the server answers, so it is polled; String.valueOf turns a
        // null error into "null" instead of throwing.
        waitFor(() -> "Coupon Code Not Found".equals(String.valueOf(code.getError())));
        // The lower-case code is accepted and kept as typed, both on the button and in the coupon
        // extra passed on.
        code.setText("save10");
        dialog.findViewById(R.id.btn_apply_promocode).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("save10", text(detail, R.id.promo_code));
        click(detail, R.id.btn_confirm_payment);
        assertEquals("save10", nextStarted(detail).getStringExtra("coupon"));
    }

    @Test
    public void razorpayRechargeIsRefusedUntilPaidThenRecorded() {
        RechargeOptions options = launch(RechargeOptions.class, DETAILS);
        ((RadioButton) options.findViewById(R.id.razorpay)).setChecked(true);
        click(options, R.id.paynow);
        waitForToast("Payment cancelled");
        assertTrue(server.rows("recharges").isEmpty());
        Checkout.payNextWith("pay_1");
        click(options, R.id.paynow);
        waitForToast("Recharge SuccessFull");
        assertEquals("9876543210", server.rows("recharges").get(0).get("number"));
        assertEquals("pay_1", server.rows("recharges").get(0).get("payment_id"));
        // The wallet stays at 500, because a Razorpay recharge does not draw on it.
        assertEquals("500", server.user("1", "wallet"));
    }

    @Test
    public void dthRechargeWithPickedOperatorIsPaidFromWalletAndListed() {
        ActivityController<DTHActivity> screen = Robolectric.buildActivity(DTHActivity.class).setup();
        // Row 0 of the DTH operators is Tata Sky, which is stored with code TS.
        assertEquals("Tata Sky", pickOperator(screen, "dth", 0));
        type(screen.get(), R.id.auto_value, "1234567890");
        type(screen.get(), R.id.edt_amount, "300");
        click(screen.get(), R.id.btn_recharge);
        waitForToast("Recharge SuccessFull");
        // Paying 300 from the wallet of 500 leaves 200.
        assertEquals("200", server.user("1", "wallet"));
        DTHActivity again = launch(DTHActivity.class);
        assertTrue(rows(again, R.id.listview).containsAll(Arrays.asList("Number : 1234567890", "Amount : 300", "Status : Success")));
        assertEquals("TS", server.rows("recharges").get(0).get("operator_code"));
    }
}
