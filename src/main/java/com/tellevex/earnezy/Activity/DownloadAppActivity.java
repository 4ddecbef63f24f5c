/*
 * Loads the stores of category 1 for the current user and shows their logos in a grid. A tap on a
 * cell opens OfferDetailsActivity with that store's details. The request goes out with this
 * activity as the callback, and getApiResponse parses the reply and sets the adapter.
 * SingleAdapter then calls getAdapterView for each cell, passing the model list back in as
 * dataList.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.StoreModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadAppActivity extends BaseActivity implements ApiResponse, SingleAdapter.ReturnView
{

    private GridView gridview;
    private ArrayList<StoreModel> storeModelArrayList = new ArrayList<>();
    @Override
    public void initialize(Bundle savedInstanceState) {
        // Makes the layout's toolbar the action bar and shows the up arrow.
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        gridview = findViewById(R.id.gridview);


        loadDataFromServer("1");
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_app_download;
    }

    private void loadDataFromServer(String cat) {
        // The category and user id travel in the query string, so the request body below is empty.
        String apiToCall = AppUrl.GET_STORES + "?cat=" + cat +"&user_id="+ AppPref.getInstance().getUSERID();
        new ApiConsumer(this, apiToCall, 0, "", true, "loading ...", this).execute();
    }

    @Override
    public void getAdapterView(View item, List dataList, int position, int listCode) {
        // final so the click listener below can capture this cell's model.
        final StoreModel storeModel = (StoreModel) dataList.get(position);
        ImageView store_image = item.findViewById(R.id.image_store);
        // Null or empty image names are skipped, so the cell keeps the image from its layout.
        if (storeModel.getImageName() != null && !storeModel.getImageName().equalsIgnoreCase("")) {
            Picasso.with(DownloadAppActivity.this).load(storeModel.getImageName()).into(store_image);
        }
        // The listener is set on every bind and replaces the earlier one, so a reused cell opens
        // the store it currently shows.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These extra keys are the ones OfferDetailsActivity is given; p_id is not passed.
                Intent intent = new Intent(DownloadAppActivity.this, OfferDetailsActivity.class);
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
    public void getApiResponse(String responseData, int callCode) {
        try {
            Log.w("responseData",responseData);
            // Expects a JSON array. A missing key throws from getString, which ends parsing, so
            // the grid never gets an adapter.
            JSONArray jsonarray = new JSONArray(responseData);
            for(int i=0; i<jsonarray.length(); i++ )
            {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                String logourl = jsonobject.getString("pr_logo");
                String title = jsonobject.getString("pr_title");
                String content = jsonobject.getString("pr_content");
                String link = jsonobject.getString("pr_link");
                String id = jsonobject.getString("p_id");
                String share_text = jsonobject.getString("share_text");
                String upto = jsonobject.getString("upto");
                String fromwh = jsonobject.getString("fromwh");
                // The constructor order is logo, title, id, content, link, upto, share_text,
                // fromwh, which is not the order the fields are read in.
                storeModelArrayList.add(new StoreModel(logourl, title, id, content, link, upto, share_text, fromwh));
            }
            // The adapter is set once, after all stores are parsed; listCode 0 comes back to
            // getAdapterView.
            gridview.setAdapter(new SingleAdapter(DownloadAppActivity.this, R.layout.layout_mall_singleitem, storeModelArrayList, DownloadAppActivity.this, 0));

        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
