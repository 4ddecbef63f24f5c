/*
 * Shows the stores of one category in a grid. initialize reads the "id" and "name" extras set by
 * CategoriesActivity and puts the name in the toolbar title. It then calls loadDataFromServer,
 * which sends a query URL with the category and user ids through ApiConsumer, with this activity
 * as the callback. getApiResponse parses the store array into StoreModel items and binds a
 * SingleAdapter. getAdapterView loads each logo with Picasso and, on tap, opens
 * OfferDetailsActivity with the store's fields.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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

public class Categorywisestore extends BaseActivity implements ApiResponse, SingleAdapter.ReturnView {

    private GridView gridview;
    private ArrayList<StoreModel> storeModelArrayList = new ArrayList<>();


    @Override
    public void initialize(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title TextView sits inside the toolbar layout, so it is looked up on the toolbar
        // itself.
        TextView title = (TextView) toolbar.findViewById(R.id.name);
        gridview = (GridView) findViewById(R.id.gridview);

        Bundle bundle = getIntent().getExtras();

        // Without extras no request is made and the grid stays empty.
        if (bundle != null) {
            String id = bundle.getString("id");
            String name = bundle.getString("name");

            title.setText(name);

            loadDataFromServer(id);
        }

    }

    private void loadDataFromServer(final String subcatid) {

        // Parameters travel in the query string, not the body, and are not URL-encoded; for
        // example, category 5 and user 12 give "…?cat=5&user_id=12".
        String urlwithParam = AppUrl.CATEGORY_WISE_STORE +"?cat="+subcatid+"&user_id="+AppPref.getInstance().getUSERID();
        // This activity is passed as the ApiResponse, so the reply arrives in getApiResponse
        // below.
        ApiConsumer apiConsumer = new ApiConsumer(Categorywisestore.this, urlwithParam, 0, "", true, "loading ...", this);

        apiConsumer.execute();
    }

    @Override
    public void getApiResponse(String responseData, int requestCode) {
        try {
            Log.w("responseData", responseData);

            // Every element must carry all eight keys; a missing one throws, is caught below, and
            // the grid is left without an adapter.
            JSONArray responseArray = new JSONArray(responseData);

            for ( int i=0;i<responseArray.length();i++)
            {
                JSONObject property  = responseArray.getJSONObject(i);
                String image = property.getString("pr_logo");
                String name = property.getString("pr_title");
                String desc = property.getString("pr_content");
                String link = property.getString("pr_link");
                String p_id = property.getString("p_id");
                String upto = property.getString("upto");
                String share_text = property.getString("share_text");
                String fromwh = property.getString("fromwh");


                // The constructor order differs from the parse order: p_id is the third argument
                // and desc the fourth.
                storeModelArrayList.add(new StoreModel(image,name,p_id,desc,link,upto,share_text,fromwh));
            }

            SingleAdapter singleAdapter = new SingleAdapter(this,R.layout.layout_mall_singleitem,storeModelArrayList,this,0);
            gridview.setAdapter(singleAdapter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_categorywise_store;
    }

    @Override
    public void getAdapterView(View view, List modelList, int position, int type) {
        // The list is the storeModelArrayList given to the adapter, so the cast to StoreModel
        // holds.
        final StoreModel storeModel = (StoreModel) modelList.get(position);
        ImageView iv_image = (ImageView) view.findViewById(R.id.image_store);


        // The logo is loaded only when the store has an image URL.
        if (storeModel.getImageName() != null && !storeModel.getImageName().equalsIgnoreCase("")) {
           Picasso.with(Categorywisestore.this).load(storeModel.getImageName()).into(iv_image);
        }

        // A new listener is set on each bind so a reused cell opens its current store. The extras
        // title, desc, link, logo, upto, share_text and fromwh are forwarded, but p_id is not.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Categorywisestore.this,OfferDetailsActivity.class);
                i.putExtra("title",storeModel.getStoreName());
                i.putExtra("desc",storeModel.getComments());
                i.putExtra("link",storeModel.getStore_url());
                i.putExtra("logo",storeModel.getImageName());
                i.putExtra("upto",storeModel.getUpto());
                i.putExtra("share_text",storeModel.getShare_text());
                i.putExtra("fromwh",storeModel.getFromwh());
                startActivity(i);
            }
        });
    }
}
