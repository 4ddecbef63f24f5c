/*
 * Shows the signed-in user's cashback tracking history as a list. initialize sets up the toolbar,
 * wires the missing-cashback button and calls getHistory. getHistory sends the user id to the
 * tracking-report endpoint through ApiConsumer, and its callback parses a JSON array into
 * CashbackModel rows. It then either shows the empty-state layout or binds a SingleAdapter, which
 * calls back into getAdapterView to fill the labels of each row.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.CashbackModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashbackActivity extends BaseActivity implements View.OnClickListener, SingleAdapter.ReturnView{

    private ListView cashbacklist;
    private Button missing_cashback;
    /**
     * Filled only by getHistory's callback and cleared at its start, so a repeated fetch replaces
     * the rows instead of appending to them; this same list instance is handed to the adapter.
     */
    private ArrayList<CashbackModel> cashbackModelArrayList = new ArrayList<>();
    private LinearLayout no_linear;


    @Override
    public void initialize(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        no_linear = (LinearLayout) findViewById(R.id.no_linear);
        missing_cashback = (Button) findViewById(R.id.missing_cashback);
        missing_cashback.setOnClickListener(this);
        cashbacklist = (ListView) findViewById(R.id.cashbacklist);

        // The request runs asynchronously, so the list and empty-state views are only updated once
        // the response arrives.
        getHistory();

    }

    private void getHistory() {
        // Form-style body of the shape "userid=<id>"; the id is concatenated without URL encoding.
        String data = "userid="+ AppPref.getInstance().getUSERID();
        // The response is handled in an anonymous callback, so this activity does not need to
        // implement ApiResponse itself.
        ApiConsumer apiConsumer = new ApiConsumer(CashbackActivity.this, AppUrl.AFFILIATE_TRACKING_REPORT, 0, data, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String responseData, int requestCode) {
                try {

                    cashbackModelArrayList.clear();

                    Log.d("responseData",responseData);

                    // The reply must be a top-level JSON array whose elements all carry id, title,
                    // method and date; a missing key throws JSONException, which is caught below,
                    // so neither visibility nor the adapter changes.
                    JSONArray jsonArray = new JSONArray(responseData);
                    for ( int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject property  = jsonArray.getJSONObject(i);
                        String id = property.getString("id");
                        String name = property.getString("title");
                        String details = property.getString("method");
                        String date = property.getString("date");

                        // The "method" field is stored as the model's details and later shown as
                        // the status label.
                        cashbackModelArrayList.add(new CashbackModel(id, name, details, date));
                    }

                    // An empty array such as "[]" leaves the list empty, so the no_linear layout
                    // is shown and the ListView is hidden.
                    if(cashbackModelArrayList.size() == 0)
                    {
                        no_linear.setVisibility(View.VISIBLE);
                        cashbacklist.setVisibility(View.GONE);
                    }
                    else
                    {
                        no_linear.setVisibility(View.GONE);
                        cashbacklist.setVisibility(View.VISIBLE);
                        // The adapter gets the application context, and this activity as its
                        // ReturnView with flag 0, so row binding comes back to getAdapterView.
                        SingleAdapter adapter = new SingleAdapter(getApplicationContext(),R.layout.cashback_singleitem,cashbackModelArrayList,CashbackActivity.this,0);
                        cashbacklist.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        apiConsumer.execute();
    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_cashback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.missing_cashback:
                // sendToActivity comes from BaseActivity and opens the screen for reporting a
                // missing cashback.
                sendToActivity(MissingCashbackActivity.class);
                break;
        }
    }

    @Override
    public void getAdapterView(View view, final List modelList, int position, int flag) {
        TextView order_id = view.findViewById(R.id.order_id);
        TextView retailername = view.findViewById(R.id.retailer_name);
        TextView purdate = view.findViewById(R.id.purdate);
        TextView purdetails = view.findViewById(R.id.purdetails);
        CashbackModel cashbackModel = (CashbackModel) modelList.get(position);

        order_id.setText("Order ID:  #"+cashbackModel.getId());
        retailername.setText("Retailer Name: "+cashbackModel.getName());
        purdate.setText("Date: "+cashbackModel.getDate());
        purdetails.setText("Status : "+cashbackModel.getDetails());
    }
}
