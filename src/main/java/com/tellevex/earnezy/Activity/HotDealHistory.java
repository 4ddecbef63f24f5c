/*
 * Shows the logged-in user's hot-deal orders. loadOrderHistory posts the user id, and an inline
 * callback parses the JSON array into arrayList and attaches a SingleAdapter. The adapter calls
 * getAdapterView to fill each row from that list.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.HotDealOrder;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotDealHistory extends BaseActivity implements SingleAdapter.ReturnView{

    private ListView listview;
    /**
     * Filled by the response callback and read by position in getAdapterView.
     */
    private ArrayList<HotDealOrder> arrayList = new ArrayList<>();
    @Override
    public void initialize(Bundle b) {
        setTitle("Order History");
        listview = findViewById(R.id.listview);
        loadOrderHistory();
    }

    private void loadOrderHistory() {
        String url = "https://app-backend.example/android_shop/hotdealorderhistory.php";
        String data = "user_id=" + AppPref.getInstance().getUSERID();
        // Inside this anonymous callback, this refers to the callback itself. That is why the
        // adapter below is given HotDealHistory.this for both the context and the row binder.
        new ApiConsumer(this, url, 0, data, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestId) {
                try {
                    Log.d("responsedata",response);
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String title = jsonObject.getString("title");
                        String orderon = jsonObject.getString("orderon");
                        String payment_id = jsonObject.getString("payment_id");
                        String address = jsonObject.getString("address");
                        String status = jsonObject.getString("status");
                        // A missing key in any element throws before the adapter is set, so a
                        // partly parsed reply shows nothing.
                        arrayList.add(new HotDealOrder(title, orderon, payment_id, address, status));
                    }
                    listview.setAdapter(new SingleAdapter(HotDealHistory.this, R.layout.layout_deal_history_single, arrayList, HotDealHistory.this, 0));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_hot_deal_history;
    }

    /**
     * The list parameter is not used; rows are read from arrayList by position.
     */
    @Override
    public void getAdapterView(View view, List list, int position, int from) {
        TextView txn_id = view.findViewById(R.id.txn_id);
        TextView price = view.findViewById(R.id.price);
        TextView date = view.findViewById(R.id.date);
        TextView type = view.findViewById(R.id.type);
        TextView address = view.findViewById(R.id.address);
        HotDealOrder hotDealOrder = arrayList.get(position);
        txn_id.setText("Txn Id : "+hotDealOrder.getPayment_id());
        // The view with id price displays the order status string, not an amount.
        price.setText(hotDealOrder.getStatus());
        date.setText(hotDealOrder.getOrderon());
        type.setText(hotDealOrder.getTitle());
        address.setText(hotDealOrder.getAddress());
    }
}
