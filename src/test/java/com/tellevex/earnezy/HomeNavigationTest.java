/*
 * Checks the logged-in home screen: wallet balances from the test server, the deals and stores
 * lists, its tiles and banner timer, then each bottom-bar and drawer entry by the activity it
 * starts, and a post row reused from a text post to an image post. openHome logs user 1 in, runs
 * the splash and waits until the main wallet shows 500, so each test starts with loaded balances.
 * opened turns the next started intent into a bare class name for comparison.
 */
package com.tellevex.earnezy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.tellevex.earnezy.Activity.*;
import com.tellevex.earnezy.Adapter.PostAdapter;
import com.tellevex.earnezy.Fragment.HomeFragment;
import com.tellevex.earnezy.Model.PostModel;
import com.tellevex.earnezy.Utility.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home screen, the bottom bar and the drawer. */
public class HomeNavigationTest extends AppTestBase {

    private MainActivity openHome() {
        loginAs("1");
        runSplash();
        MainActivity main = launch(MainActivity.class);
        TextView amount = main.findViewById(R.id.main_wallet_amt);
        // 500 is user 1's main wallet; the points and refer balances are read only after this
        // figure has loaded.
        waitFor(() -> "500".contentEquals(amount.getText()));
        return main;
    }

    private String opened(Activity activity) {
        // Strips everything up to the last dot, so ".Activity.TodaysDeal" becomes "TodaysDeal"
        // whatever package the screen is in.
        return nextStarted(activity).getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void homeShowsBalancesDealsStoresAndTiles() {
        MainActivity main = openHome();
        assertEquals("40", text(main, R.id.points_wallet_amt));
        assertEquals("75", text(main, R.id.refer_wallet_amt));
        RecyclerView deals = main.findViewById(R.id.deals_day);
        RecyclerView stores = main.findViewById(R.id.deals);
        // Both lists fill asynchronously, so the texts of the whole window are read only once each
        // has at least one child.
        waitFor(() -> deals.getChildCount() > 0 && stores.getChildCount() > 0);
        List<String> shown = texts(main.getWindow().getDecorView());
        // The assertion message is the full list of texts, so a failure shows what was on screen.
        assertTrue(shown.toString(), shown.contains("Wireless Earbuds") && shown.contains("Rs 50"));
        click(main, R.id.refer_wallet);
        assertEquals("ReferHistoryActivity", opened(main));
        click(main, R.id.gas);
        assertEquals("Coming Soon", toast());
        // a rebuilt home screen leaves no banner timer behind
        long timers = timerThreads();
        main.setFragment(new HomeFragment(), R.id.frame);
        // Polled rather than checked once, because the replaced fragment's timer thread may still
        // be ending when setFragment returns.
        waitFor(() -> timerThreads() == timers);
    }

    /**
     * Counts live threads whose names start with "Timer-", the prefix java.util.Timer gives
     * threads it names itself; the count is a snapshot at the moment of the call.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void bottomBarAndDrawerOpenTheirScreens() {
        MainActivity main = openHome();
        ViewGroup bar = main.findViewById(R.id.space);
        String[] barScreens = {"RechargeActivity", "NewsActivity", "TaskActivity", "ProfileActivity"};
        for (int i = 0; i < barScreens.length; i++) {
            // Child 0 of the bar is skipped; children 1 to 4 match barScreens in order, so child 1
            // starts RechargeActivity.
            bar.getChildAt(i + 1).performClick();
            assertEquals(barScreens[i], opened(main));
        }
        NavigationView nav = main.findViewById(R.id.nav_view);
        // items and screens are parallel arrays, and some entries share a screen: two lead to
        // TodaysDeal, two to MallActivity and two to GetDirectSponsers.
        int[] items = {R.id.todays_deal, R.id.nav_todays_deal, R.id.nav_shop, R.id.nav_stores, R.id.nav_categories, R.id.nav_game,
                R.id.nav_commission, R.id.nav_team, R.id.nav_members, R.id.nav_business, R.id.nav_missing_cashback, R.id.nav_share,
                R.id.nav_support, R.id.nav_faq, R.id.nav_terms};
        String[] screens = {"TodaysDeal", "TodaysDeal", "MallActivity", "MallActivity", "CategoriesActivity", "BuyGameActivity",
                "MyCommissionMember", "GetDirectSponsers", "GetDirectSponsers", "BuyMembership", "CashbackActivity", "ShareActivity",
                "HelpActivity", "FaqActivity", "TermsandConditionsActivity"};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i], opened(main));
        }
    }

    @Test
    public void drawerTransactionsGoesByPaidAndKyc() {
        MainActivity main = openHome();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Each case is PAID, KYC and the expected screen: a paid user goes to WalletTransactions
        // with KYC 1, CompleteKyc with 0 and KycPendingActivity with 2, while an unpaid user goes
        // to BuyMembership.
        String[][] cases = {{"1", "1", "WalletTransactions"}, {"1", "0", "CompleteKyc"}, {"1", "2", "KycPendingActivity"}, {"0", "1", "BuyMembership"}};
        for (String[] c : cases) {
            // The flags change after the home screen is open, so the drawer must read them when
            // the item is triggered.
            AppPref.getInstance().setPAID(c[0]);
            AppPref.getInstance().setKYC(c[1]);
            nav.getMenu().performIdentifierAction(R.id.nav_transactions, 0);
            assertEquals(c[2], opened(main));
        }
    }

    @Test
    public void postPreviewRowReusedForAnImageShowsIt() {
        // A bare Activity only supplies a context, and the holder is created and bound by hand
        // without any list view.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PostAdapter adapter = new PostAdapter(home, Arrays.asList(new PostModel("1", "Ravi Kumar", "Hi", "", "text", "0", "0", "", "Unliked", null, "2", ""),
                new PostModel("2", "Meena Iyer", "Sunset", "uploads/post2.png", "image", "0", "0", "", "Unliked", null, "3", "")));
        // One holder is bound to the text post and then to the image post, as a recycled row would
        // be, and the image view must be visible after the second bind.
        PostAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(home), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.image).getVisibility());
    }
}
