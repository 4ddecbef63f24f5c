/*
 * Takes a postal address in five fields, checks that none is empty, and posts it through
 * ApiConsumer. getApiResponse closes the screen when the server confirms the address was added.
 * The full address is sent joined into one string, and city, state and pincode are also sent on
 * their own.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;

import java.net.URLEncoder;

public class NewAddressActivity extends BaseActivity implements View.OnClickListener, ApiResponse {
    private EditText houseNo;
    private EditText street;
    private EditText city;
    private EditText state;
    private EditText pincode;
    private Button save;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Add new Address");
        houseNo = findViewById(R.id.houseNo);
        street = findViewById(R.id.street);
        city = findViewById(R.id.city);
        state = findViewById(R.id.state);
        pincode = findViewById(R.id.pincode);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_new_address;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                saveAddress();
                break;
        }
    }

    private void saveAddress() {
        // These values are not trimmed, so a field holding only spaces passes the empty checks.
        String houseS = houseNo.getText().toString();
        String streetS = street.getText().toString();
        String cityS = city.getText().toString();
        String stateS = state.getText().toString();
        String pincodeS = pincode.getText().toString();

        // The checks run top to bottom and stop at the first empty field, so only that field shows
        // an error.
        if (houseS.equalsIgnoreCase("")) {
            houseNo.setError("Please enter house no");
        } else if (streetS.equalsIgnoreCase("")) {
            street.setError("Please enter Street");
        } else if (cityS.equalsIgnoreCase("")) {
            city.setError("Please enter city");
        } else if (stateS.equalsIgnoreCase("")) {
            state.setError("Please enter state");
        } else if (pincodeS.equalsIgnoreCase("")) {
            pincode.setError("Please enter pincode");
        } else {
            // For example, house "12", street "M", city "C", state "S" and pincode "P" give "12,
            // M, C, S, P".
            String address = houseS + ", " + streetS + ", " + cityS + ", " + stateS + ", " + pincodeS;
            try {
                // Typed values are URL-encoded, so '&' or '=' in input cannot split the body.
                String content = "user_id=" + AppPref.getInstance().getUSERID() + "&city=" + URLEncoder.encode(cityS, "UTF-8")+"&state="+URLEncoder.encode(stateS, "UTF-8")+ "&pincode=" + URLEncoder.encode(pincodeS, "UTF-8") + "&address=" + URLEncoder.encode(address, "UTF-8");

                // Request code 0, which getApiResponse ignores.
                ApiConsumer consumer = new ApiConsumer(this, AppUrl.ADD_ADDRESS, 0, content, true, "Logging ...", this);
                consumer.execute();

            } catch (Exception e) {

                // Any exception here, such as one from URLEncoder.encode, is only logged, so
                // nothing is sent.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getApiResponse(String response, int requestCode) {
        try {
            Log.d("responsedata", response);
            // Only this exact reply, ignoring case, closes the screen; any other reply leaves the
            // form open with no message.
            if (response.equalsIgnoreCase("Address Added SuccessFully")){
                toastMessage("Address Added SuccessFully");
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
