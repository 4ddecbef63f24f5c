/*
 * Shows the support email and phone number and turns a tap on either into an email compose or
 * dialer intent, built from the text currently shown.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    private TextView email, phone;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Help & Support");
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        email.setOnClickListener(this);
        phone.setOnClickListener(this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_help;
    }

    @Override
    public void onClick(View v) {
        // The view id picks the intent: the email text becomes a mailto: URI for ACTION_SENDTO,
        // and the phone text becomes a tel: URI for ACTION_DIAL, which opens the dialer without
        // placing the call.
        switch (v.getId()) {
            case R.id.email:
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.getText().toString())));
                break;
            case R.id.phone:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText().toString())));
                break;
        }
    }
}
