/*
 * Tests the shopping screens as user 1: today's deals, the mall and download-app store lists,
 * category store lists, the offer screen with its shop and share actions, the cashback list and
 * the missing-cashback claim form. Most tests click a list row, open the intent it starts as the
 * next screen, and check its texts or extras. Outgoing actions are checked twice. The test checks
 * both the browser or chooser intent the screen starts and the tracking row the server stores for
 * it, which the cashback list later reads.
 */
package com.tellevex.earnezy;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tellevex.earnezy.Activity.CallbackHistoryActivity;
import com.tellevex.earnezy.Activity.CashbackActivity;
import com.tellevex.earnezy.Activity.CategoriesActivity;
import com.tellevex.earnezy.Activity.Categorywisestore;
import com.tellevex.earnezy.Activity.DownloadAppActivity;
import com.tellevex.earnezy.Activity.MallActivity;
import com.tellevex.earnezy.Activity.MissingCashbackActivity;
import com.tellevex.earnezy.Activity.OfferDetailsActivity;
import com.tellevex.earnezy.Activity.TodaysDeal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Deals of the day, stores and offers, categories, cashback and missing cashback. */
public class ShoppingTest extends AppTestBase {

    @Before
    public void signIn() {
        // Every test in this class runs as user 1, whose id appears as subid in the tracked links.
        loginAs("1");
    }

    @Test
    public void dealShopNowOpensDealLinkWithUserSubid() {
        TodaysDeal deals = launch(TodaysDeal.class);
        View first = row(deals, R.id.deals, 0);
        assertTrue(texts(first).containsAll(Arrays.asList("Wireless Earbuds", "999", "EZY CB : \u20b9 50")));
        first.findViewById(R.id.shop_button).performClick();
        Intent browser = nextStarted(deals);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // A tracked deal opens the redirect link with cid and source, user id 1 as subid, and the
        // store address as its url parameter.
        assertEquals("https://linksredirect.example/?cid=201&source=linkkit&subid=1&url=https://gadgetmart.example/earbuds", browser.getDataString());
        // The fifth deal opens at its plain store address, without the redirect wrapper.
        row(deals, R.id.deals, 4).findViewById(R.id.shop_button).performClick();
        assertEquals("https://homeneeds.example/mug", nextStarted(deals).getDataString());
    }

    @Test
    public void downloadStoreShopNowIsTrackedThenOpensBrowser() {
        // The from extra selects the store list; values 1 and 2 give different stores in these
        // tests.
        MallActivity mall = launch(MallActivity.class, "from;1");
        row(mall, R.id.gridview, 0).performClick();
        OfferDetailsActivity offer = open(nextStarted(mall));
        assertEquals("QuickPay App", text(offer, R.id.title));
        click(offer, R.id.shopnow);
        Intent browser = nextStarted(offer);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://linksredirect.example/?cid=101&source=linkkit&subid=1&url=https://quickpay.example/install", browser.getDataString());
        // Shop now stores a tracking row with the offer title, method continue, and the exact link
        // the browser received.
        Map<String, String> tracked = server.rows("tracking").get(0);
        assertEquals("QuickPay App", tracked.get("title"));
        assertEquals("continue", tracked.get("method"));
        assertEquals(browser.getDataString(), tracked.get("link"));
    }

    @Test
    public void downloadAppListOpensOfferOfPickedStore() {
        DownloadAppActivity apps = launch(DownloadAppActivity.class);
        row(apps, R.id.gridview, 3).performClick();
        Intent offer = nextStarted(apps);
        // The picked store's title, cashback text and source reach the offer screen as extras.
        assertEquals("FitTrack", offer.getStringExtra("title"));
        assertEquals("Rs 25", offer.getStringExtra("upto"));
        assertEquals("cuelinks", offer.getStringExtra("fromwh"));
        ImageView logo = row(apps, R.id.gridview, 4).findViewById(R.id.image_store);
        // Store logos load asynchronously, so the image is awaited rather than read at once.
        waitFor(() -> logo.getDrawable() != null);
    }

    @Test
    public void shopListShareIsTrackedThenOpensChooser() throws Exception {
        MallActivity mall = launch(MallActivity.class, "from;2");
        row(mall, R.id.gridview, 4).performClick();
        OfferDetailsActivity offer = open(nextStarted(mall));
        click(offer, R.id.shares);
        Intent chooser = nextStarted(offer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the store name and link joined by a space, and the share is tracked
        // with method share.
        assertEquals("StyleHub sale https://stylehub.example/", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("share", server.rows("tracking").get(0).get("method"));
        ActivityController<MallActivity> left = Robolectric.buildActivity(MallActivity.class, new Intent().putExtra("from", "2")).setup().destroy();
        // timer is private, so reflection reads it from the destroyed screen.
        Field timer = MallActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // a cancelled banner timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> ((Timer) timer.get(left.get())).schedule(new TimerTask() { public void run() { } }, 0));
    }

    @Test
    public void categoryOpensItsStoresThenTheOffer() {
        CategoriesActivity categories = launch(CategoriesActivity.class);
        View fashion = row(categories, R.id.categories, 1);
        assertEquals(Arrays.asList("Fashion"), texts(fashion));
        fashion.performClick();
        Categorywisestore stores = open(nextStarted(categories));
        assertEquals("Fashion", text(stores, R.id.name));
        row(stores, R.id.gridview, 0).performClick();
        // The category's store grid holds only one store.
        assertEquals(1, ((android.widget.GridView) stores.findViewById(R.id.gridview)).getAdapter().getCount());
        OfferDetailsActivity offer = open(nextStarted(stores));
        assertEquals("StyleHub", text(offer, R.id.title));
        assertEquals("8%", text(offer, R.id.like_count));
    }

    @Test
    public void cashbackListsTrackedShopping() {
        CashbackActivity none = launch(CashbackActivity.class);
        // With no tracking rows yet, the empty-state view shows.
        waitFor(() -> none.findViewById(R.id.no_linear).getVisibility() == View.VISIBLE);
        OfferDetailsActivity offer = launch(OfferDetailsActivity.class, "title;StyleHub", "link;https://stylehub.example/", "fromwh;direct");
        click(offer, R.id.shopnow);
        nextStarted(offer);
        CashbackActivity cashback = launch(CashbackActivity.class);
        // The date is read from the server's row, so the expected text does not depend on the
        // clock.
        String date = server.rows("tracking").get(0).get("date");
        // The order id shown is the tracking row number, 1 for the first row.
        assertEquals(Arrays.asList("Order ID:  #1", "Retailer Name: StyleHub", "Date: " + date, "Status : continue"), rows(cashback, R.id.cashbacklist));
    }

    @Test
    public void missingCashbackClaimIsRefusedEmptyThenRaisedAndListed() {
        MissingCashbackActivity form = launch(MissingCashbackActivity.class);
        click(form, R.id.btn_submit);
        // Checks run in order, date first and then order id, so a retailer alone still fails on
        // the order id.
        assertEquals("Please enter the date", toast());
        pickDate(form, R.id.date, 2024, 2, 5);
        type(form, R.id.retailer, "StyleHub");
        click(form, R.id.btn_submit);
        assertEquals("Please enter the order ID", toast());
        type(form, R.id.order_id, "OD123");
        type(form, R.id.total_amount, "999");
        type(form, R.id.details, "Kurta & Dupatta");
        click(form, R.id.btn_submit);
        waitForToast("Token Generated SuccessFully");
        CallbackHistoryActivity history = launch(CallbackHistoryActivity.class);
        // pickDate's month is zero-based, so month 2 with day 5 shows as 5 /3 /2024.
        assertEquals(Arrays.asList("Order ID:  #OD123", "Retailer Name: StyleHub", "Amount: Rs 999", "Purchase Date: 5 /3 /2024",
                "Purchase Details: Kurta & Dupatta"), rows(history, R.id.history));
    }
}
