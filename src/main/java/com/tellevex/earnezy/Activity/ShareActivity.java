/*
 * Shows the user's referral code, which is the mobile number cached in AppPref. A tap builds a
 * plain-text ACTION_SEND intent carrying that code and a store link, and opens it through a
 * chooser so the user picks the app.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.BaseActivity;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private TextView code;
    private Button share;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Refer & Earn");
        code = findViewById(R.id.code);
        share = findViewById(R.id.share);
        // The referral code is the mobile number itself; the same value goes into the share
        // message below.
        code.setText(AppPref.getInstance().getMOBILE());
        share.setOnClickListener(this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_share;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Earnezy app and earn");
            String shareMessage = "Use my referral code " + AppPref.getInstance().getMOBILE() + " to join Earnezy and earn \n https://play.google.com/store/apps/details?id=com.tellevex.earnezy&hl=en_IN";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // If starting the chooser throws, for example ActivityNotFoundException, the catch
            // shows a toast instead of crashing.
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            toastMessage("Can't share at the moment. Please try again later.");
        }
    }
}
