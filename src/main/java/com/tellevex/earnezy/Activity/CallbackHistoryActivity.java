/*
 * Lists the user's missing-cashback reports. initialize sets the toolbar as the action bar with an
 * up arrow, then getHistory posts the user id to the report endpoint. The callback clears the
 * model list, turns each JSON element into a CallbackModel and attaches a new SingleAdapter. This
 * activity acts as the ReturnView that fills each row's five text fields, and onClick maps the
 * view with id back to onBackPressed.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.CallbackModel;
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

public class CallbackHistoryActivity extends BaseActivity implements View.OnClickListener, SingleAdapter.ReturnView {


    ListView history;
    /**
     * Backing list for the adapter; it is kept across loads and cleared at the start of each
     * reply.
     */
    List<CallbackModel> callbackModels = new ArrayList<>();

    @Override
    public void initialize(Bundle savedInstance) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        history = findViewById(R.id.history);
        getHistory();

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_callback_history;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }


    private void getHistory() {
        StringBuilder data = new StringBuilder();
        data.append("user_id=" + AppPref.getInstance().getUSERID());

        ApiConsumer apiConsumer = new ApiConsumer(CallbackHistoryActivity.this, AppUrl.MISSING_CASHBACK_REPORT, 0, data.toString(), true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int request_code) {

                try {
                    // Clearing first means a repeated load replaces the rows instead of adding
                    // duplicates.
                    callbackModels.clear();
                    Log.d("responseData", response);
                    // The reply must be a JSON array. Only JSONException is caught, so a non-array
                    // body is printed and no adapter is set.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        CallbackModel callbackModel = new CallbackModel();
                        // Each element needs all five keys. A missing one throws and ends the loop
                        // before the adapter is built, while the list keeps the elements parsed
                        // before it.
                        callbackModel.setRetailer(object.getString("retailer"));
                        callbackModel.setAmount(object.getString("amount"));
                        callbackModel.setPurdate(object.getString("purdate"));
                        callbackModel.setPurchase_details(object.getString("purchase_details"));
                        callbackModel.setOrder_id(object.getString("order_id"));
                        callbackModels.add(callbackModel);

                    }

                    // Each row is inflated from the single-item layout whose five TextViews
                    // getAdapterView fills.
                    SingleAdapter singleAdapter = new SingleAdapter(getApplicationContext(), R.layout.layout_callbackhistory_singleitem, callbackModels, CallbackHistoryActivity.this, 0);
                    history.setAdapter(singleAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        apiConsumer.execute();

    }

    @Override
    public void getAdapterView(View v, List dataList, int position, int from) {
        TextView order_id = v.findViewById(R.id.order_id);
        TextView retailer_name = v.findViewById(R.id.retailer_name);
        TextView amount = v.findViewById(R.id.amount);
        TextView purdate = v.findViewById(R.id.purdate);
        TextView purdetails = v.findViewById(R.id.purdetails);

        CallbackModel callbackModel = (CallbackModel) dataList.get(position);
        order_id.setText("Order ID:  "+"#"+callbackModel.getOrder_id());
        retailer_name.setText("Retailer Name: " + callbackModel.getRetailer());
        amount.setText("Amount: " + "Rs " +callbackModel.getAmount());
        purdate.setText("Purchase Date: " + callbackModel.getPurdate());
        purdetails.setText("Purchase Details: " + callbackModel.getPurchase_details());

    }
}
