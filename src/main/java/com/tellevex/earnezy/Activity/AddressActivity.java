/*
 * Shows the signed-in user's saved addresses in a list, with a button that opens
 * NewAddressActivity. initialize finds the list view and calls loaddata, which posts the user id
 * to the address endpoint. The callback parses the JSON array into AddressModel entries and then
 * attaches a SingleAdapter. This activity is passed as the ReturnView, and its getAdapterView
 * fills each row with the address text.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.AddressModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity implements SingleAdapter.ReturnView {
    private ListView addresses;
    /**
     * Filled by the loaddata callback and handed to the adapter as its backing list.
     */
    private ArrayList<AddressModel> addressModelArrayList = new ArrayList<>();

    @Override
    public void initialize(Bundle savedInstance) {
        setTitle("Your Addresses");


        addresses = findViewById(R.id.addresses);

        loaddata();
        findViewById(R.id.add_new_address).setOnClickListener(v -> {
            sendToActivity(NewAddressActivity.class);
        });

    }


    private void loaddata() {
        // Form-encoded body holding only the user id, e.g. "user_id=42" for a stored id of 42.
        String data = "user_id=" + AppPref.getInstance().getUSERID();

        ApiConsumer apiConsumer = new ApiConsumer(AddressActivity.this, AppUrl.LOAD_ADDRESS, 0, data, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int request_code) {
                try {
                    Log.d("responsedata", response);
                    // The reply must be a top-level JSON array; any other body throws, is printed
                    // by the catch, and leaves the list with no adapter.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getString throws if any of the five keys is missing, so one incomplete
                        // element stops parsing and the adapter is never set.
                        String id = jsonObject.getString("id");
                        String address = jsonObject.getString("address");
                        String city = jsonObject.getString("city");
                        String state = jsonObject.getString("state");
                        String pincode = jsonObject.getString("pincode");
                        addressModelArrayList.add(new AddressModel(id, address, city, state, pincode));
                    }
                    addresses.setAdapter(new SingleAdapter(AddressActivity.this, R.layout.activity_address_single_item, addressModelArrayList, AddressActivity.this, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        apiConsumer.execute();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_address;
    }

    @Override
    public void getAdapterView(View v, List dataList, int position, int from) {
        TextView addss = v.findViewById(R.id.addss);
        addss.setText(((AddressModel) dataList.get(position)).getAddress());
    }
}
