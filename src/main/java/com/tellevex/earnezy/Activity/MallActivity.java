/*
 * Shows a grid of stores or products loaded from the server, with an auto-advancing banner pager
 * and tab indicator above it. onCreate sets the layout and calls initialize, which starts a Timer
 * that posts a pager step to the main thread every three seconds, then reads the "from" extra: "2"
 * loads through an inline callback and shows the banner, "1" loads by category through this
 * class's getApiResponse and hides it. Both loaders append to storeModelArrayList and give the
 * grid a SingleAdapter that refers back to this activity, whose getAdapterView binds each cell and
 * opens OfferDetailsActivity on tap. onDestroy cancels the timer.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Adapter.ViewAdapter;
import com.tellevex.earnezy.Model.StoreModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As a YouTube base activity and initialization listener, it receives the player callbacks
 * implemented further down.
 */
public class MallActivity extends YouTubeBaseActivity implements SingleAdapter.ReturnView
        , ApiResponse, YouTubePlayer.OnInitializedListener {
    private GridView gridview;
    private ViewAdapter viewAdapter;
    private ViewPager viewPager;
    /**
     * Index of the next banner page; it cycles through 0 to 3 and is changed only by the Update
     * runnable on the main thread.
     */
    int currentPage = 0;
    Timer timer;
    /**
     * The first banner step comes half a second after setup, then one every three seconds.
     */
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    /**
     * Shared by both loaders; items are appended and never cleared, so each response adds to
     * whatever earlier ones loaded.
     */
    private ArrayList<StoreModel> storeModelArrayList = new ArrayList<StoreModel>();

    TabLayout tabIndicator;

    public void initialize(Bundle savedInstanceState) {
        gridview = findViewById(R.id.gridview);

        viewPager = findViewById(R.id.viewPager);
        viewAdapter = new ViewAdapter(this);
        viewPager.setAdapter(viewAdapter);

        tabIndicator = findViewById(R.id.tab_indicator);
        tabIndicator.setupWithViewPager(viewPager);

        // This Handler is bound to the main thread, where initialize runs from onCreate, so Update
        // changes the pager on the UI thread although the Timer fires on its own thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // currentPage is used and then incremented, so the pages requested are 0, 1, 2, 3,
                // 0, 1 and so on.
                if (currentPage == 4) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

        Bundle bundle = getIntent().getExtras();
        // With no extras, or a from value other than "1" or "2", nothing is loaded and the grid
        // stays empty while the banner timer still runs.
        if (bundle != null) {
            String from = bundle.getString("from");
            if (from.equalsIgnoreCase("2")) {
                setTitle("Shop  & Share Product");
                loadDataFromServer();
                viewPager.setVisibility(View.VISIBLE);
            } else if (from.equalsIgnoreCase("1")) {
                setTitle("Download & Earn");
                loadDataFromServer(from);
                viewPager.setVisibility(View.GONE);
            }

        }

    }

    private Runnable slider = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

        }
    };

    /**
     * Expects a JSON object whose "msg" array holds the items, with the id read from pr_id; a
     * missing key in any item throws, and the catch drops the whole response, so the grid is set
     * only when every item parses.
     */
    private void loadDataFromServer() {
        ApiResponse response = new ApiResponse() {
            @Override
            public void getApiResponse(String data, int requestCode) {
                try {
                    Log.w("responseData", data);
                    JSONObject object=new JSONObject(data);
                    JSONArray array=object.getJSONArray("msg");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String imageurl = jsonObject.getString("pr_logo");
                        String title = jsonObject.getString("pr_title");
                        String comments = jsonObject.getString("pr_content");
                        String web_url = jsonObject.getString("pr_link");
                        String p_id = jsonObject.getString("pr_id");
                        String upto = jsonObject.getString("upto");
                        String share_text = jsonObject.getString("share_text");
                        String fromwh = jsonObject.getString("fromwh");
                        storeModelArrayList.add(new StoreModel(imageurl, title, p_id, comments, web_url, upto, share_text, fromwh));
                    }

                    gridview.setAdapter(new SingleAdapter(MallActivity.this, R.layout.layout_mall_singleitem, storeModelArrayList, MallActivity.this,0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String url = AppUrl.GETCATSTORE ;
        new ApiConsumer(MallActivity.this, url, 0, "", true, "loading ...", response).execute();
    }

    private void loadDataFromServer(String category) {
        // Category and user id go in the query string with empty post data; the reply arrives at
        // this activity's own getApiResponse.
        String url = AppUrl.GET_STORES + "?cat=" + category + "&user_id=" + AppPref.getInstance().getUSERID();
        new ApiConsumer(MallActivity.this, url, 0, "", true, "loading ...", MallActivity.this).execute();
    }

    @Override
    public void getAdapterView(View convtView, List list, int position, int from) {
        final StoreModel storeModel = (StoreModel) list.get(position);
        ImageView imageView = convtView.findViewById(R.id.image_store);
        // The logo is loaded only when the store has one; each cell is a new view, so none keeps
        // an earlier logo.
        if (storeModel.getImageName() != null && !storeModel.getImageName().equalsIgnoreCase("")) {
            Picasso.with(this)
                    .load(storeModel.getImageName())
                    .into(imageView);
        }
        // The listener captures this position's model, so the details screen receives that store's
        // fields as string extras; the id is not among them.
        convtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MallActivity.this, OfferDetailsActivity.class);
                intent.putExtra("title", storeModel.getStoreName());
                intent.putExtra("desc", storeModel.getComments());
                intent.putExtra("link", storeModel.getStore_url());
                intent.putExtra("logo", storeModel.getImageName());
                intent.putExtra("upto", storeModel.getUpto());
                intent.putExtra("share_text", storeModel.getShare_text());
                intent.putExtra("fromwh", storeModel.getFromwh());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getApiResponse(String data, int requestCode) {
        try {
            Log.w("responseData", data);
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String imageurl = jsonObject.getString("pr_logo");
                String title = jsonObject.getString("pr_title");
                String comments = jsonObject.getString("pr_content");
                String web_url = jsonObject.getString("pr_link");
                String p_id = jsonObject.getString("p_id");
                String upto = jsonObject.getString("upto");
                String share_text = jsonObject.getString("share_text");
                String fromwh = jsonObject.getString("fromwh");
                storeModelArrayList.add(new StoreModel(imageurl, title, p_id, comments, web_url, upto, share_text, fromwh));
            }

            gridview.setAdapter(new SingleAdapter(MallActivity.this, R.layout.layout_mall_singleitem, storeModelArrayList, MallActivity.this, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from getActivityLayout, so a subclass can supply its own layout while
        // reusing initialize.
        setContentView(getActivityLayout());
        initialize(savedInstanceState);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When the player restored its own state, the video is not cued again, so the restored
        // position is kept.
        if (!wasRestored) {
            player.cueVideo("L60Eg4g0bz0");
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Errors the user can fix show the library's own dialog; all others show a toast.
        if (result.isUserRecoverableError()) {
            // Request code 1 is the code the recovery result from the error dialog comes back
            // with.
            result.getErrorDialog(this, 1).show();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }
    }

    public int getActivityLayout() {
        return R.layout.activity_mall;
    }

    @Override
    protected void onDestroy() {
        // the banner timer would otherwise keep running after the screen is gone
        timer.cancel();
        super.onDestroy();
    }
}
