/*
 * Builds the home screen: initializeView finds the views, sends the clicks of those it registers
 * to one onClick switch, fills a social block and a rotating banner from static SplashActivity
 * fields, and starts two network loads for the hot-deals and deal-of-the-day rows. A
 * java.util.Timer posts a Runnable through a Handler to advance the banner, and onDestroyView
 * cancels that timer. onResume fetches the user profile on each resume to refresh the three wallet
 * balances and to store the paid flag and profile picture in AppPref. Each network result arrives
 * as a JSON string in an ApiResponse callback, is parsed with org.json into models, and is bound
 * to a horizontal RecyclerView.
 */
package com.tellevex.earnezy.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tellevex.earnezy.Activity.BuyGameActivity;
import com.tellevex.earnezy.Activity.DTHActivity;
import com.tellevex.earnezy.Activity.DownloadAppActivity;
import com.tellevex.earnezy.Activity.GamesActivity_firstpage;
import com.tellevex.earnezy.Activity.HistoryActivity;
import com.tellevex.earnezy.Activity.MainActivity;
import com.tellevex.earnezy.Activity.MallActivity;
import com.tellevex.earnezy.Activity.NewsActivity;
import com.tellevex.earnezy.Activity.NotificationActivity;
import com.tellevex.earnezy.Activity.PaymentDemo;
import com.tellevex.earnezy.Activity.RechargeActivity;
import com.tellevex.earnezy.Activity.ReferHistoryActivity;
import com.tellevex.earnezy.Activity.ShareActivity;
import com.tellevex.earnezy.Activity.SplashActivity;
import com.tellevex.earnezy.Activity.TaskActivity;
import com.tellevex.earnezy.Activity.TodaysDeal;
import com.tellevex.earnezy.Activity.WalletActivity;
import com.tellevex.earnezy.Adapter.CustomAdapter;
import com.tellevex.earnezy.Adapter.DealsDayAdapter;
import com.tellevex.earnezy.Adapter.HotDealsAdapter;
import com.tellevex.earnezy.Adapter.PostAdapter;
import com.tellevex.earnezy.Model.CategoryModel;
import com.tellevex.earnezy.Model.CityModel;
import com.tellevex.earnezy.Model.PostModel;
import com.tellevex.earnezy.Model.ProductModel;
import com.tellevex.earnezy.Model.StoreModel;
import com.tellevex.earnezy.Model.TodaysdealModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.UtilityClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so each registered view reaches the same onClick, which
 * tells them apart only by view id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener{

    private ImageView nav,notification;
    /**
     * The model lists are fields, so they outlive a single response; getDeals and getProducts
     * append to them without clearing, while getPosts clears postModels first.
     */
    private ArrayList<CityModel> cityModelArrayList = new ArrayList<>();
    private ArrayList<ProductModel> productModelArrayList = new ArrayList<>();
    private ArrayList<CategoryModel> categoryModelArrayList = new ArrayList<>();
    private ArrayList<PostModel> postModels = new ArrayList<>();
    private ArrayList<StoreModel> storeModels = new ArrayList<>();
    private ArrayList<TodaysdealModel> todaysDealModels = new ArrayList<>();
    private TextView book, bus, flight, hotel, refer, download, play;
    private TextView register;
    private TextView recharge, dth,gas,water,electricity,landline,see_more1,see_more2;
    /**
     * The timer is created in initializeView and must be cancelled in onDestroyView, or its thread
     * keeps posting banner updates after the view is gone.
     */
    private Timer timer;
    private ImageView image_social;
    private TextView content_social;
    /**
     * Index of the next banner page to show; it is shared between ticks of the banner Runnable and
     * reset to 0 once it reaches the banner count.
     */
    private int currentPage = 0;
    final private long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    /**
     * Interval between banner ticks: with DELAY_MS at 500, the first page change comes after half
     * a second and the rest follow every three seconds.
     */
    final private long PERIOD_MS = 3000;
    private LinearLayout play_games, watch_video,refer_wallet, main_wallet, points_wallet, shopping;
    private LinearLayout qrcode,referal,earning;
    private RecyclerView posts,deals_day,deals;
    private TextView refer_wallet_amt, main_wallet_amt, points_wallet_amt;
    private ImageView scratchgames;
    private LinearLayout bank,refer_friends;
    /**
     * Looks up every view by id, registers the click targets, fills the social and banner content,
     * starts the banner timer and then fires the stores and deals requests; all ids used here must
     * exist in the layout from getFragmentLayout, or findViewById returns null and the
     * setOnClickListener calls throw.
     */
    @Override
    public void initializeView(View view) {
        getActivity().setTitle("Home");
        ViewPager shopbanner = view.findViewById(R.id.viewpager);
        notification = view.findViewById(R.id.notification);
        nav = view.findViewById(R.id.nav);
        flight = view.findViewById(R.id.flight);
        hotel = view.findViewById(R.id.hotel);
        bus = view.findViewById(R.id.bus);
        refer = view.findViewById(R.id.refer);
        download = view.findViewById(R.id.download);
        play = view.findViewById(R.id.play);
        register = view.findViewById(R.id.register);
        book = view.findViewById(R.id.book);
        recharge =   view.findViewById(R.id.recharge);
        dth =   view.findViewById(R.id.dth);
        gas =   view.findViewById(R.id.gas);
        water =   view.findViewById(R.id.water);
        electricity =   view.findViewById(R.id.electricity);
        landline =   view.findViewById(R.id.landline);
        image_social =  view.findViewById(R.id.image_social);
        content_social =  view.findViewById(R.id.content_social);
        play_games =  view.findViewById(R.id.play_games);
        watch_video =  view.findViewById(R.id.watch_video);
        shopping =  view.findViewById(R.id.shopping);
        refer_wallet =  view.findViewById(R.id.refer_wallet);
        points_wallet =  view.findViewById(R.id.points_wallet);
        main_wallet =  view.findViewById(R.id.main_wallet);
        see_more1 = view.findViewById(R.id.see_more1);
        see_more2 =  view.findViewById(R.id.see_more2);
        refer_wallet_amt =  view.findViewById(R.id.refer_wallet_amt);
        main_wallet_amt =  view.findViewById(R.id.main_wallet_amt);
        points_wallet_amt =  view.findViewById(R.id.points_wallet_amt);
        posts =   view.findViewById(R.id.posts);
        deals_day =   view.findViewById(R.id.deals_day);
        deals =   view.findViewById(R.id.deals);

        play_games.setOnClickListener(this);
        watch_video.setOnClickListener(this);
        shopping.setOnClickListener(this);
        main_wallet.setOnClickListener(this);
        points_wallet.setOnClickListener(this);
        refer_wallet.setOnClickListener(this);
        book.setOnClickListener(this);
        bus.setOnClickListener(this);
        flight.setOnClickListener(this);
        hotel.setOnClickListener(this);
        register.setOnClickListener(this);
        play.setOnClickListener(this);
        refer.setOnClickListener(this);
        download.setOnClickListener(this);
        recharge.setOnClickListener(this);
        dth.setOnClickListener(this);
        gas.setOnClickListener(this);
        water.setOnClickListener(this);
        electricity.setOnClickListener(this);
        landline.setOnClickListener(this);
        see_more1.setOnClickListener(this);
        see_more2.setOnClickListener(this);
        nav.setOnClickListener(this);
        notification.setOnClickListener(this);

        // The social text, image and banner list are read from static fields on SplashActivity.
        // They stay empty when the splash could not load the app config; then no image is loaded.
        content_social.setText(SplashActivity.social_text);
        Picasso.with(getActivity()).load(SplashActivity.social_image.isEmpty() ? null : SplashActivity.social_image).into(image_social);

        // The banner pager and the Runnable below read the same SplashActivity.bannerModel list,
        // so the page count the timer wraps at matches what the adapter shows.
        shopbanner.setAdapter(new CustomAdapter(getActivity(), SplashActivity.bannerModel));
        /*After setting the adapter use the timer */
        final Handler handler = new Handler();
        // Runs on the thread whose looper the Handler above was bound to, the one running
        // initializeView, which lets it touch the ViewPager, while the TimerTask itself runs on
        // the Timer's own thread.
        final Runnable Update = new Runnable() {
            public void run() {
                // With three banners the ticks show pages 0, 1 and 2, then one tick only resets
                // currentPage to 0 without moving, so the last page stays for two periods before
                // page 0 returns. With no banners the size is 0, so every tick just resets and
                // setCurrentItem is never called.
                if (currentPage == SplashActivity.bannerModel.size()) {
                    currentPage = 0;
                } else {
                    shopbanner.setCurrentItem(currentPage++, true);
                }
            }
        };

        timer = new Timer(); // This will create a new Thread
        // The TimerTask does no UI work itself; it only hands Update to the handler, because the
        // ViewPager may only be changed from the thread that owns it.
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);


        // Requests the stores of category "1" for the hot-deals row; this request and the deals
        // request are started back to back and fill different RecyclerViews, so either may finish
        // first.
        getProducts("1");
        getDeals();
    }

    // The banner timer belongs to this view; the next view starts its own.
    @Override
    public void onDestroyView() {
        // Cancelling stops all future ticks; a Timer cannot be restarted, which is why
        // initializeView always builds a new one.
        timer.cancel();
        super.onDestroyView();
    }

    /**
     * Loads today's deals, keeps the first four array entries and shows them in the horizontal
     * deals_day row.
     */
    private void getDeals() {
        new ApiConsumer(getActivity(), AppUrl.TODAYS_DEAL, 0, "", true, "loading ...",
                new ApiResponse() {
                    @Override
                    public void getApiResponse(String responseData, int requestCode) {
                        try {
                            Log.w("responseData", responseData);
                            // The response must be a JSON array; getString throws for any missing
                            // key, even in an entry past the fourth, and the catch below then
                            // skips binding the adapter, so the row stays empty.
                            JSONArray array = new JSONArray(responseData);
                            for (int d = 0; d < array.length(); d++) {
                                JSONObject j = array.getJSONObject(d);
                                String id = j.getString("id");
                                String title = j.getString("title");
                                String imageurl = j.getString("imageurl");
                                String price = j.getString("price");
                                String link = j.getString("link");
                                String ezcashback = j.getString("ezcashback");
                                String date = j.getString("date");
                                String status = j.getString("status");

                                // Only indices 0 to 3 are kept, so an array of ten deals yields
                                // four models; later entries are still parsed and checked for
                                // every key.
                                if (d <= 3) {
                                    todaysDealModels.add(new TodaysdealModel(id, title, imageurl, price, link, ezcashback, date, status));
                                }
                            }

                            DealsDayAdapter adapter = new DealsDayAdapter(getActivity(), todaysDealModels);
                            deals_day.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                            deals_day.setAdapter(adapter);

                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                    }

                }).execute();
    }

    /**
     * Loads the stores of the given category for the current user and shows the first four in the
     * horizontal deals row through HotDealsAdapter.
     */
    private void getProducts(String category) {

        // The category and user id are appended to the query string without URL encoding, so they
        // must not contain characters such as & or =.
        String storesUrl = AppUrl.GET_STORES + "?cat=" + category + "&user_id=" + AppPref.getInstance().getUSERID();


        new ApiConsumer(getActivity(), storesUrl, 0, "", true, "loading ...",
                new ApiResponse() {
                    @Override
                    public void getApiResponse(String responseData, int requestCode) {
                        try {
                            Log.w("responseData", responseData);
                            JSONArray array = new JSONArray(responseData);
                            for (int d = 0; d < array.length(); d++) {
                                JSONObject j = array.getJSONObject(d);
                                String pr_logo = j.getString("pr_logo");
                                String pr_title = j.getString("pr_title");
                                String pr_content = j.getString("pr_content");
                                String pr_link = j.getString("pr_link");
                                String p_id = j.getString("p_id");
                                String upto = j.getString("upto");
                                String share_text = j.getString("share_text");
                                String fromwh = j.getString("fromwh");

                                // As in getDeals, entries 0 to 3 become StoreModels and the rest
                                // are only parsed, so a missing key anywhere aborts the whole
                                // list.
                                if (d <= 3) {
                                    storeModels.add(new StoreModel(pr_logo, pr_title, p_id, pr_content, pr_link, upto, share_text, fromwh));
                                }
                            }

                            HotDealsAdapter adapter = new HotDealsAdapter(getActivity(), storeModels);
                            deals.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                            deals.setAdapter(adapter);

                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                    }

                }).execute();

    }

    /**
     * Fetches the top posts for the user, formats their dates and binds the posts that are not
     * videos to the horizontal posts row.
     */
    private void getPosts() {


        // The user id goes in the data argument of ApiConsumer, where the other list requests pass
        // an empty string and put their parameters in the URL.
        String PostData="user_id="+ AppPref.getInstance().getUSERID();
        new ApiConsumer(getActivity(), AppUrl.TOP_POSTS,
                0, PostData, true, "loading ...",
                new ApiResponse() {
                    @Override
                    public void getApiResponse(String responseData, int requestCode) {
                        try {
                            // Clearing first means a repeated call replaces the list instead of
                            // appending, unlike the deals and stores lists.
                            postModels.clear();
                            Log.d("responseData", responseData);
                            JSONArray array = new JSONArray(responseData);
                            for (int d = 0; d < array.length(); d++) {
                                JSONObject j = array.getJSONObject(d);
                                String id = j.getString("id");
                                String name = j.getString("name");
                                String title = j.getString("title");
                                String filepath = j.getString("filepath");
                                String type = j.getString("type");
                                String upvote = j.getString("upvote");
                                String comments = j.getString("comments");
                                String date = j.getString("date");
                                // The vote flag is read from the key named "0" in each post
                                // object.
                                String isVote = j.getString("0");
                                // The thumbnail value is discarded, but a post without that key
                                // still throws here and ends the parse before any adapter is set.
                                j.getString("thumbnail");
                                String user_id = j.getString("user_id");
                                String profile_pic = j.getString("profile_pic");

                                // UtilityClass.getDate is applied only to a non-empty date, so an
                                // empty string is kept as it is.
                                if (date != null && !date.equalsIgnoreCase("")) {
                                    date = UtilityClass.getDate(date);
                                }

                                // Posts whose type is "video", in any letter case, are skipped, so
                                // the row can hold fewer posts than the response.
                                if (!type.equalsIgnoreCase("video")) {
                                    postModels.add(new PostModel(id, name, title, filepath, type, upvote, comments, date, isVote, null, user_id, profile_pic));
                                }
                            }

                            PostAdapter adapter = new PostAdapter(getActivity(), postModels);
                            posts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                            posts.setAdapter(adapter);
                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                    }

                }).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the user id and the session token from AppPref are sent, built as a
        // key=value&key=value string.
        String userData="user_id="+ AppPref.getInstance().getUSERID()+"&token="+AppPref.getInstance().getUSERTOKEN();
        new ApiConsumer(getActivity(), "https://shop-rewards.example/android_shop/getuserprofile.php",
                0, userData, true, "loading ...",
                new ApiResponse() {
                    @Override
                    public void getApiResponse(String responseData, int requestCode) {

                        try {
                            Log.d("responsedata",responseData);
                            JSONObject jsonObject = new JSONObject(responseData);
                            String wallet = jsonObject.getString("wallet");
                            String main_wallet = jsonObject.getString("main_wallet");
                            String refer_wallet = jsonObject.getString("refer_wallet");
                            String profile_pic = jsonObject.getString("profile_pic");
                            String paid = jsonObject.getString("paid");

                            // The JSON keys and the views do not line up by name: "wallet" fills
                            // main_wallet_amt and "main_wallet" fills points_wallet_amt, while
                            // "refer_wallet" fills refer_wallet_amt.
                            refer_wallet_amt.setText(refer_wallet);
                            main_wallet_amt.setText(wallet);
                            points_wallet_amt.setText(main_wallet);

                            // The paid flag and profile picture are written to AppPref only after
                            // all five keys have been read, so a response missing any of them
                            // leaves AppPref and the balances unchanged.
                            AppPref.getInstance().setPAID(paid);
                            AppPref.getInstance().setPROFILE_PIC(profile_pic);
                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                    }

                }).execute();
    }

    @Override
    public void onClick(View v) {

        // Ids without a case here, including those of views with no registered listener, fall
        // through with no action.
        switch (v.getId()) {

            case R.id.book:
                toastMessage("Coming Soon");
                break;

            case R.id.earning:
                sendToActivity(HistoryActivity.class);
                break;
            case R.id.bus:
                toastMessage("Coming Soon");
                break;
            case R.id.nav:
                // The drawer is reached through the static MainActivity.drawer field and opens
                // from the left edge.
                MainActivity.drawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.referal:
                sendToActivity(WalletActivity.class);
                break;
            case R.id.flight:
                // ACTION_VIEW hands the link to whatever app handles web URLs; if none is
                // installed, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://linksredirect.com/?cid=AFFILIATE_ID&source=linkkit&url=https%3A%2F%2Fwww.goibibo.com%2Fflights%2F"));
                startActivity(intent);
                break;
            case R.id.hotel:
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://linksredirect.com/?cid=AFFILIATE_ID&source=linkkit&url=https%3A%2F%2Fwww.goibibo.com%2Fhotels%2F"));
                startActivity(intent2);
                break;
            case R.id.download:
                // Download and shopping both open MallActivity and differ only in the extra
                // string, from;1 here and from;2 for shopping.
                sendToActivity(MallActivity.class, new String[]{"from;1"});
                break;
            case R.id.notification:
                sendToActivity(NotificationActivity.class);
                break;
            case R.id.play:
               sendToActivity(BuyGameActivity.class);
                break;
            case R.id.register:
                sendToActivity(GamesActivity_firstpage.class);
                break;
            case R.id.recharge:
                sendToActivity(RechargeActivity.class);
                break;

            case R.id.dth:
                sendToActivity(DTHActivity.class);
                break;

            case R.id.gas:
                toastMessage("Coming Soon");
                break;

            case R.id.water:
                toastMessage("Coming Soon");
                break;

            case R.id.landline:
                toastMessage("Coming Soon");
                break;

            case R.id.electricity:
                toastMessage("Coming Soon");
                break;

            case R.id.play_games:
                // The play_games tile opens PaymentDemo, while the play text opens
                // BuyGameActivity.
                sendToActivity(PaymentDemo.class);
                break;

            case R.id.watch_video:
                sendToActivity(TaskActivity.class);
                break;

            case R.id.shopping:
                sendToActivity(MallActivity.class, new String[]{"from;2"});
                break;

            // Same target and extra as the shopping tile.
            case R.id.shopnow:
                sendToActivity(MallActivity.class, new String[]{"from;2"});
                break;

            case R.id.refer:
                sendToActivity(ShareActivity.class);
                break;

            case R.id.main_wallet:
                sendToActivity(WalletActivity.class);
                break;

            // The points wallet opens HistoryActivity, and the main wallet opens WalletActivity.
            case R.id.points_wallet:
                sendToActivity(HistoryActivity.class);
                break;


            case R.id.refer_wallet:
                sendToActivity(ReferHistoryActivity.class);
                break;

            // The first see-more link leads to the full list of today's deals, of which the row
            // above shows at most four.
            case R.id.see_more1:
                sendToActivity(TodaysDeal.class);
                break;

            case R.id.see_more2:
                sendToActivity(DownloadAppActivity.class);
                break;
            case R.id.see_more:
                sendToActivity(NewsActivity.class);
                break;
        }
    }

    @Override
    public int getFragmentLayout() {
        // The layout returned here must contain every id that initializeView looks up.
        return R.layout.fragment_home;
    }
}
