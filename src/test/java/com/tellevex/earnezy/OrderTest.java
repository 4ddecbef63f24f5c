/*
 * Tests delivery addresses and the hot-deal checkout as user 1, who is signed in before each test.
 * SEEDED is the address user 1 starts with, and the list, the form, the checkout and the order
 * history all show addresses joined as house, street, city, state, pincode. The hot-deal test goes
 * through details, review, a cancelled payment, a paid order and the history, then a review with
 * an empty id that is refused. The last test shows that a user without an address is sent to the
 * form first.
 */
package com.tellevex.earnezy;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.razorpay.Checkout;
import com.tellevex.earnezy.Activity.AddressActivity;
import com.tellevex.earnezy.Activity.DealDetailsActivity;
import com.tellevex.earnezy.Activity.DealReviewActivity;
import com.tellevex.earnezy.Activity.HotDealHistory;
import com.tellevex.earnezy.Activity.NewAddressActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Delivery addresses and buying a hot deal. */
public class OrderTest extends AppTestBase {

    /**
     * User 1's seeded address, in the joined form the rows and the checkout show.
     */
    private static final String SEEDED = "12, MG Road, Pune, MH, 411001";

    @Before
    public void signIn() {
        loginAs("1");
    }

    @Test
    public void newAddressIsCheckedSavedAndListed() {
        AddressActivity list = launch(AddressActivity.class);
        assertEquals(Arrays.asList(SEEDED), rows(list, R.id.addresses));
        click(list, R.id.add_new_address);
        NewAddressActivity form = open(nextStarted(list));
        type(form, R.id.houseNo, "7");
        type(form, R.id.street, "Park Street");
        click(form, R.id.save);
        // The city was left empty, so saving puts the error on the city field and leaves the form
        // open.
        assertEquals("Please enter city", ((EditText) form.findViewById(R.id.city)).getError().toString());
        type(form, R.id.city, "Kolkata");
        type(form, R.id.state, "WB");
        type(form, R.id.pincode, "700016");
        click(form, R.id.save);
        // The form finishes only after the save succeeds, and the toast is read after that.
        waitFor(form::isFinishing);
        assertEquals("Address Added SuccessFully", toast());
        AddressActivity again = launch(AddressActivity.class);
        // The new address is listed after the seeded one, joined in the same order as the form
        // fields.
        assertEquals(Arrays.asList(SEEDED, "7, Park Street, Kolkata, WB, 700016"), rows(again, R.id.addresses));
    }

    @Test
    public void hotDealIsRefusedUnpaidThenOrderedToTheAddressAndListed() {
        DealDetailsActivity deal = launch(DealDetailsActivity.class, "id;2", "title;Cotton Kurta", "content;Pure cotton", "price;499",
                "desc;Sizes S to XL", "image;" + server.url() + "/android_shop/uploads/deal2.png");
        assertTrue(texts(deal.getWindow().getDecorView()).containsAll(Arrays.asList("Cotton Kurta", "\u20b9 499", "Sizes S to XL")));
        ArrayList<View> buy = new ArrayList<>();
        // The buy button is found by its text rather than by an id.
        deal.getWindow().getDecorView().findViewsWithText(buy, "Buy Now", View.FIND_VIEWS_WITH_TEXT);
        buy.get(0).performClick();
        DealReviewActivity checkout = open(nextStarted(deal));
        TextView address = checkout.findViewById(R.id.delivery_address);
        // The checkout loads the saved address asynchronously, so it is polled until SEEDED
        // appears.
        waitFor(() -> SEEDED.equals(address.getText().toString()));
        assertEquals("Rs 499", text(checkout, R.id.totalCharges));
        click(checkout, R.id.bottom);
        waitForToast("Payment cancelled");
        // The cancelled payment must leave no order stored.
        assertTrue(server.rows("orders").isEmpty());
        Checkout.payNextWith("pay_9");
        click(checkout, R.id.bottom);
        waitFor(() -> "Your Order has been placed successfully".equals(alertMessage()));
        assertEquals(SEEDED, server.rows("orders").get(0).get("address"));
        HotDealHistory history = launch(HotDealHistory.class);
        assertTrue(rows(history, R.id.listview).containsAll(Arrays.asList("Txn Id : pay_9", "Pending", "Cotton Kurta", SEEDED)));
        // With an empty id the order is refused even though pay_10 is paid, and the toast names
        // that payment.
        DealReviewActivity refused = launch(DealReviewActivity.class, "id;", "price;499");
        waitFor(() -> SEEDED.equals(text(refused, R.id.delivery_address)));
        Checkout.payNextWith("pay_10");
        click(refused, R.id.bottom);
        waitForToast("Order not placed for payment pay_10");
    }

    @Test
    public void hotDealWithoutAddressAsksForOneFirst() {
        // This login replaces the @Before login; user 2 has no saved address, so paying opens
        // NewAddressActivity.
        loginAs("2");
        DealReviewActivity checkout = launch(DealReviewActivity.class, "id;2", "price;499");
        click(checkout, R.id.bottom);
        NewAddressActivity form = open(nextStarted(checkout));
        type(form, R.id.houseNo, "3");
        // The street contains "&", and the joined address must carry it through unchanged.
        type(form, R.id.street, "Lane 5 & 6");
        type(form, R.id.city, "Pune");
        type(form, R.id.state, "MH");
        type(form, R.id.pincode, "411002");
        click(form, R.id.save);
        waitFor(form::isFinishing);
        DealReviewActivity again = launch(DealReviewActivity.class, "id;2", "price;499");
        waitFor(() -> "3, Lane 5 & 6, Pune, MH, 411002".equals(text(again, R.id.delivery_address)));
    }
}
