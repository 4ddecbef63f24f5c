/*
 * Lists the user's past recharges. initialize creates the list and starts getHistory, which
 * requests the recharge report for the stored user id. It parses the reply, a JSON array, into
 * RechargeModel items and then attaches a SingleAdapter using the layout_recharge_model row. The
 * adapter calls back into getAdapterView for each row, which fills the row's text views from the
 * item at that position in the same list.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.RechargeModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.UtilityClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeHistory extends BaseActivity implements SingleAdapter.ReturnView {
   /**
    * Filled by getHistory's response and read by getAdapterView, so the adapter's positions index
    * straight into it.
    */
   private ArrayList<RechargeModel> rechargeModelArrayList;
   private ListView listview;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_recharge_history;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rechargeModelArrayList=new ArrayList<>();
        listview=findViewById(R.id.listview);
        getHistory();
    }


    private void getHistory() {
        String parameters = "userid=" + AppPref.getInstance().getUSERID();
        ApiConsumer getHistory = new ApiConsumer(this, AppUrl.GET_RECHARGE_REPORT, 0, parameters, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {
                    Log.d("responsedata", response);
                    // The reply must be a top-level JSON array. Anything else throws into the
                    // catch, and no adapter is set.
                    JSONArray jArray = new JSONArray(response);
                    // Each element must have all eight keys. A missing key ends the loop in the
                    // catch, and even the items already parsed are never shown.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String userid = jsonObject.getString("userid");
                        String operator = jsonObject.getString("operator");
                        String amount = jsonObject.getString("amount");
                        String status = jsonObject.getString("status");
                        String trans_id = jsonObject.getString("trans_id");
                        String date = jsonObject.getString("date");
                        String number = jsonObject.getString("number");

                        rechargeModelArrayList.add(new RechargeModel(number, operator, amount, status, trans_id, date));


                    }
                    // The adapter is attached only after the whole array is parsed. Type 0 is
                    // passed back unchanged as the type argument of getAdapterView.
                    listview.setAdapter(new SingleAdapter(RechargeHistory.this, R.layout.layout_recharge_model, rechargeModelArrayList, RechargeHistory.this, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getHistory.execute();
    }

    @Override
    public void getAdapterView(View convertview, List data, int position, int type) {
        TextView trans_id = convertview.findViewById(R.id.trans_id);
        TextView number = convertview.findViewById(R.id.number);
        TextView amount = convertview.findViewById(R.id.amount);
        TextView status = convertview.findViewById(R.id.status);
        TextView date = convertview.findViewById(R.id.date);
        // Reads from the field rather than the data argument; both are the same list, so the
        // positions match.
        RechargeModel rechargeModel = rechargeModelArrayList.get(position);
        trans_id.setText("Trans Id : " + rechargeModel.getTrans_id());
        number.setText("Mobile : " + rechargeModel.getNumber());
        // The rupee sign is added here, so the model holds the bare amount string from the server.
        amount.setText("₹" + rechargeModel.getAmount());
        status.setText(rechargeModel.getStatus());
        // The raw date string from the server is shown only after UtilityClass.getDate transforms
        // it.
        date.setText(UtilityClass.getDate(rechargeModel.getDate()));
    }
}
