/*
 * Loads today's deals once at start and lists them in a vertical RecyclerView. The reply is a JSON
 * array whose objects each carry eight string fields. Those fields are copied into a
 * TodaysdealModel, and DealsDayAdapter is attached after the whole array is read.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevex.earnezy.Adapter.DealsDayAdapter;
import com.tellevex.earnezy.Model.TodaysdealModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodaysDeal extends BaseActivity {
    private RecyclerView deals;
    private ArrayList<TodaysdealModel> todaysDealModels = new ArrayList<>();

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Todays Deal");
        deals = findViewById(R.id.deals);
        deals.setLayoutManager(new LinearLayoutManager(this));

        new ApiConsumer(this, AppUrl.TODAYS_DEAL, 0, "", true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String responseData, int requestCode) {
                try {
                    Log.w("responseData", responseData);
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
                        // The constructor takes the eight strings by position, so their order here
                        // must match its parameters; a swap would put, say, price into the link
                        // slot.
                        todaysDealModels.add(new TodaysdealModel(id, title, imageurl, price, link, ezcashback, date, status));
                    }
                    deals.setAdapter(new DealsDayAdapter(TodaysDeal.this, todaysDealModels));
                } catch (Exception w) {
                    w.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_todays_deal;
    }
}
