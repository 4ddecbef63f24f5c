/*
 * Collects a city, check-in and guest count and sends them with the user id to the hotel-enquiry
 * endpoint. The activity is both the click listener and the ApiResponse callback: onClick builds
 * and sends the request, and getApiResponse handles the reply for that same request.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;

import org.json.JSONObject;

public class HotelEnquiryActivity extends BaseActivity implements View.OnClickListener, ApiResponse {
    private EditText city, checkin, guests;
    private Button submit;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Hotel Enquiry");
        city = findViewById(R.id.city);
        checkin = findViewById(R.id.checkin);
        guests = findViewById(R.id.guests);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_hotel_enquiry;
    }

    @Override
    public void onClick(View v) {
        String cityS = city.getText().toString();
        // City is the only required field; check-in and guests are sent even when empty.
        if (cityS.equalsIgnoreCase("")) {
            toastMessage("Please Enter City");
            return;
        }
        // Each value is joined as typed into key=value pairs separated by &, with the user id
        // taken from AppPref.
        String content = "user_id=" + AppPref.getInstance().getUSERID() + "&city=" + cityS + "&checkin=" + checkin.getText().toString() + "&guests=" + guests.getText().toString();
        new ApiConsumer(this, AppUrl.HOTEL_ENQUIRY, 0, content, true, "loading ...", this).execute();
    }

    @Override
    public void getApiResponse(String response, int requestCode) {
        try {
            Log.d("responsedata", response);
            JSONObject object = new JSONObject(response);
            toastMessage(object.getString("msg"));
            // The server's msg is shown for every reply. Only status "1" closes the screen;
            // otherwise the user stays and can change the form and submit again.
            if (object.getString("status").equalsIgnoreCase("1")) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
