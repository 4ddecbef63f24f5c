/*
 * Checks buying the gold membership as user 2, who starts unpaid. With no payment queued the
 * checkout ends cancelled, and neither the server's paid field nor AppPref's PAID flag changes.
 * After the SAVE10 promo is applied and pay_1 is queued with Checkout.payNextWith, the server
 * records the order, coupon and payment id, AppPref turns paid, and a Success dialog shows.
 */
package com.tellevex.earnezy;

import android.app.Dialog;
import android.widget.EditText;

import com.razorpay.Checkout;
import com.tellevex.earnezy.Activity.BuyMembership;
import com.tellevex.earnezy.Utility.AppPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Buying the membership. */
public class MembershipTest extends AppTestBase {

    @Test
    public void unpaidPaymentLeavesMembershipUnbought() {
        loginAs("2");
        BuyMembership buy = launch(BuyMembership.class);
        click(buy, R.id.buy_gold);
        // Without a payment queued by Checkout.payNextWith, the checkout ends with "Payment
        // cancelled".
        waitForToast("Payment cancelled");
        assertEquals("0", server.user("2", "paid"));
        assertEquals("0", AppPref.getInstance().getPAID());
    }

    @Test
    public void paidMembershipWithPromoCodeIsRecorded() {
        loginAs("2");
        BuyMembership buy = launch(BuyMembership.class);
        click(buy, R.id.promo_code);
        Dialog promo = ShadowDialog.getLatestDialog();
        ((EditText) promo.findViewById(R.id.edt_promo_code)).setText("SAVE10");
        promo.findViewById(R.id.btn_apply_promocode).performClick();
        // The applied code is copied from the dialog onto the screen's couponcode view.
        assertEquals("SAVE10", text(buy, R.id.couponcode));
        Checkout.payNextWith("pay_1");
        click(buy, R.id.buy_gold);
        waitFor(() -> "1".equals(server.user("2", "paid")));
        // get(0) reads the first stored order, so this test expects the paid purchase to be the
        // only one.
        assertEquals("99900", server.rows("razor_orders").get(0).get("amount"));
        assertEquals("SAVE10", server.user("2", "coupon"));
        assertEquals("pay_1", server.user("2", "payment_id"));
        waitFor(() -> "1".equals(AppPref.getInstance().getPAID()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing() && texts(done.getWindow().getDecorView()).contains("Success"));
    }
}
