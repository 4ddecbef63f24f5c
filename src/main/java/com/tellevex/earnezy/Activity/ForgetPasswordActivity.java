/*
 * Asks the server to recover a password for the number typed into one field, then asks a second
 * endpoint to deliver the server's reply to that number. A click on the button runs sendtoserver.
 * Its reply comes back through getApiResponse, which hands a non-empty reply to sendmessage. That
 * request's own callback opens the success dialog, and the dialog closes the activity. A banner ad
 * is built during initialize and released in onDestroy.
 */
package com.tellevex.earnezy.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.BaseActivity;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, ApiResponse {
    /**
     * The text typed here goes out as the "email" form value in the first request and as the
     * "mobile" query value in the second.
     */
    private EditText email;
    private Button btn_get_otp;

    private AdView adView;

    /**
     * The banner view is added to its container before loadAd is called. The click listener is
     * attached last, once the field it reads has been looked up.
     */
    @Override
    public void initialize(Bundle savedInstanceState) {

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        email = findViewById(R.id.email_id);
        btn_get_otp = findViewById(R.id.btn_get_otp);
        btn_get_otp.setOnClickListener(this);
    }


    /**
     * adView is assigned only in initialize, so the null check covers teardown before that ran.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_forgot;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_otp:
                sendtoserver();
                break;
        }
    }

    /**
     * Validates the field and posts it as a form-style "email=" parameter. This activity is passed
     * as the callback, so the reply arrives in getApiResponse.
     */
    private void sendtoserver() {

        // Only a truly empty field is rejected; a field holding just spaces passes and is sent as
        // is.
        if (email.getText().toString().equalsIgnoreCase("")) {
            toastMessage("Please Enter Mobile No");
        } else {
            try {
                String pars = "email=" + email.getText().toString();
                String url = "https://app-backend.example/android_shop/forgetpassword.php";
                new ApiConsumer(this, url, 0, pars, true, "Logging ...", this).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty reply means no match: a toast is shown and the screen closes. Any other text
     * is forwarded unchanged to sendmessage.
     */
    @Override
    public void getApiResponse(String response, int requestId) {
        try {
            // The response holds the password, which is then sent to the user's phone
            if (response == null || response.equalsIgnoreCase("")) {
                toastMessage("Mobile Not Found");
                finish();
            } else {
                sendmessage(response);
            }
        } catch (Exception e) {
            toastMessage("Some Error Occurred");
            e.printStackTrace();
        }
    }

    /**
     * Sends the reply text as the content of a message to the number typed in the field, using an
     * inline callback instead of this activity's getApiResponse.
     */
    public void sendmessage(final String pwd) throws UnsupportedEncodingException {
        // URL-encoding keeps reserved characters in the content from splitting the query, e.g.
        // "a&b" is sent as "a%26b".
        String url = "https://app-backend.example/android_shop/sendpassword.php?mobile=" + email.getText().toString() + "&content=" + URLEncoder.encode(pwd, "UTF-8");
        new ApiConsumer(this, url, 0, "", true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestId) {

                try {
                    Log.d("responsedata", response);
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Only a status of "success", in any letter case, shows the dialog. Any other
                    // status gives no feedback, and a reply that is not JSON or has no "status"
                    // key is only logged.
                    if (status.equalsIgnoreCase("success")) {
                        alert();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }


    /**
     * The dialog's OK button is the only path that closes the screen after a successful send.
     */
    private void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Success");
        builder.setMessage("Password sent on your registered Phone Number");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }
}
