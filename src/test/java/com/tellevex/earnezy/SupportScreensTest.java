/*
 * Runs the help, FAQ, static and hotel screens under the AppTestBase helpers and checks what each
 * one starts or shows, plus what reaches the stub backend. Each test launches a screen and acts on
 * views by id. It then reads the started intents, toasts, list rows or server rows. The hotel test
 * logs in as user 1 first, and user 1 is the user_id the recorded enquiry is expected to carry.
 */
package com.tellevex.earnezy;

import android.content.Intent;

import com.tellevex.earnezy.Activity.ConvertToPremium;
import com.tellevex.earnezy.Activity.FaqActivity;
import com.tellevex.earnezy.Activity.HelpActivity;
import com.tellevex.earnezy.Activity.HotelActivity;
import com.tellevex.earnezy.Activity.HotelEnquiryActivity;
import com.tellevex.earnezy.Activity.MoreActivity;
import com.tellevex.earnezy.Activity.NotificationActivity;
import com.tellevex.earnezy.Activity.TermsandConditionsActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Help contacts, FAQ, the static screens and the hotel enquiry. */
public class SupportScreensTest extends AppTestBase {

    @Test
    public void helpContactsOpenMailAndDialer() {
        HelpActivity help = launch(HelpActivity.class);
        // The email and phone views are checked one after the other, and each check reads the
        // intent that nextStarted returns for its own click.
        click(help, R.id.email);
        Intent mail = nextStarted(help);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:care@support.example", mail.getDataString());
        click(help, R.id.phone);
        Intent dial = nextStarted(help);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919000000000", dial.getDataString());
    }

    @Test
    public void faqShowsNumberedQuestionsWithTheirAnswers() {
        FaqActivity faq = launch(FaqActivity.class);
        row(faq, R.id.faq, 1);
        // The test expects rows to give each item's texts in order, question then answer, with the
        // screen putting the item's 1-based position in front of each question.
        assertEquals(Arrays.asList("1. How do I earn points?", "Open the app daily, watch videos and play games.",
                "2. When can I withdraw?", "When your main wallet reaches the minimum of 100."), rows(faq, R.id.faq));
    }

    @Test
    public void staticScreensOpen() {
        // The first two screens are identified by their titles; the last two only by a visible
        // action bar.
        assertEquals("Services", launch(MoreActivity.class).getTitle().toString());
        assertEquals("Convert To Premium", launch(ConvertToPremium.class).getTitle().toString());
        assertTrue(launch(NotificationActivity.class).getSupportActionBar().isShowing());
        assertTrue(launch(TermsandConditionsActivity.class).getSupportActionBar().isShowing());
    }

    @Test
    public void hotelEnquiryRefusesEmptyCityThenIsRecorded() {
        loginAs("1");
        HotelActivity hotel = launch(HotelActivity.class);
        assertTrue(text(hotel, R.id.offer).contains("Book for weekly games"));
        click(hotel, R.id.enquire_now);
        HotelEnquiryActivity enquiry = open(nextStarted(hotel));
        // BackendServer's hotel_enquiry.php answers an empty city with status 0 and this same
        // message, and returns before adding any row.
        click(enquiry, R.id.submit);
        assertEquals("Please Enter City", toast());
        type(enquiry, R.id.city, "Goa");
        type(enquiry, R.id.checkin, "2024-06-01");
        type(enquiry, R.id.guests, "2");
        click(enquiry, R.id.submit);
        // Waiting until the enquiry screen finishes makes sure the success reply has been handled
        // before the toast is read.
        waitFor(enquiry::isFinishing);
        assertEquals("Enquiry Submitted SuccessFully", toast());
        // get(0) is the accepted enquiry, because the refused attempt added no row, provided the
        // table held none before.
        Map<String, String> row = server.rows("enquiries").get(0);
        // The server also stores a date taken from the clock, so it is left out of the comparison.
        assertEquals(Arrays.asList("1", "Goa", "2024-06-01", "2"), Arrays.asList(row.get("user_id"), row.get("city"), row.get("checkin"), row.get("guests")));
    }
}
