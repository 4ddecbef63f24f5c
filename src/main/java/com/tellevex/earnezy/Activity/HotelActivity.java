/*
 * Shows a fixed list of offer rules and opens the hotel enquiry screen when the enquire button is
 * tapped.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

public class HotelActivity extends BaseActivity implements View.OnClickListener {

    private TextView offer;
    private Button enquire_now;

    @Override
    public void initialize(Bundle b) {
        offer = findViewById(R.id.offer);
        enquire_now = findViewById(R.id.enquire_now);

        // Html.fromHtml turns each li tag into a list entry, and the nbsp entities indent the text
        // after each marker.
        offer.setText(Html.fromHtml("<li>&nbsp;&nbsp;Book for weekly games on every Sunday.<li>&nbsp;&nbsp;Registration will be accepted one day before only.<li>&nbsp;&nbsp;You need to pay Rs 100 for playing the game.<li>&nbsp;&nbsp;Every user who wins will get assured prizes.<li>&nbsp;&nbsp;One Lucky winner will get prize upto Rs 1Lakh."));

        enquire_now.setOnClickListener(this);

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_hotel;
    }

    /**
     * Only the enquire button is registered with this listener, so the switch has a single case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enquire_now:
                sendToActivity(HotelEnquiryActivity.class);
                break;
        }
    }

}
