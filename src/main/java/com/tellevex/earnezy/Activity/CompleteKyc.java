/*
 * Explains the KYC verification steps and offers two actions. The underlined download link opens
 * an external site in the browser, and the upload button opens UploadAdharActivity. The
 * instructions are an HTML list rendered into the offer view, and the action bar is hidden.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

public class CompleteKyc extends BaseActivity implements View.OnClickListener {

    private TextView offer, download;
    private Button upload_now;

    @Override
    public void initialize(Bundle savedInstanceState) {
        getSupportActionBar().hide();

        offer = (TextView) findViewById(R.id.offer);
        download = (TextView) findViewById(R.id.download);
        upload_now = (Button) findViewById(R.id.upload_now);

        // ORs the underline flag into the existing paint flags so the text looks like a link
        // without losing other flags.
        download.setPaintFlags(download.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        download.setOnClickListener(this);
        upload_now.setOnClickListener(this);

        // Html.fromHtml renders each li as a bullet line and the nbsp entities as spacing.
        offer.setText(Html.fromHtml("<li>&nbsp;&nbsp;For Starting Earning, First Complete your KYC First.<li>&nbsp;&nbsp;Download KYC from the Download Link Given Below.<li>&nbsp;&nbsp;Please Uncheck I want a masked Aadhar?<li>&nbsp;&nbsp;Send the PDF with pdf password on care@support.example.<li>&nbsp;&nbsp;Please also share your registered mobile no in mail.<li>&nbsp;&nbsp;Or, Directly Upload AAdhar Front and back using Upload Now Button given below.<li>&nbsp;&nbsp;Verification Process will take upto 3 working days."));

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_kyc;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download:

                // ACTION_VIEW with an https URI lets the system choose a browser to open the page.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://eaadhaar.uidai.gov.in/#/"));
                startActivity(browserIntent);

                break;

            case R.id.upload_now:
                // sendToActivity comes from BaseActivity and opens the in-app upload screen.
                sendToActivity(UploadAdharActivity.class);
                break;

        }
    }
}
