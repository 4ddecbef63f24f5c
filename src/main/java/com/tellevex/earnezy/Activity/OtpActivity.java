/*
 * Verifies the logged-in user's mobile number. An OTP is requested as soon as the screen is set
 * up, and the verify button sends the typed code with the same user id from AppPref. A reply with
 * status "1" marks the user verified in AppPref and replaces the task with MainActivity. Any other
 * status shows the server's message and leaves the screen open for another try.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;

import org.json.JSONObject;

public class OtpActivity extends BaseActivity implements View.OnClickListener {
    private EditText otp;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Verify Mobile");
        otp = findViewById(R.id.otp);
        findViewById(R.id.btn_verify).setOnClickListener(this);
        // Called from initialize, so a code is requested without the user tapping anything.
        sendOtp();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_otp;
    }

    private void sendOtp() {
        String params = "user_id=" + AppPref.getInstance().getUSERID();
        new ApiConsumer(this, AppUrl.SEND_OTP, 0, params, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestId) {
                try {
                    Log.d("responsedata", response);
                    // Only msg is shown and status is not checked, so the user sees the server's
                    // text whether or not sending worked.
                    toastMessage(new JSONObject(response).getString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        String code = otp.getText().toString();
        if (code.equalsIgnoreCase("")) {
            otp.setError("Please Enter OTP");
            return;
        }
        String params = "user_id=" + AppPref.getInstance().getUSERID() + "&otp=" + code;
        new ApiConsumer(this, AppUrl.VERIFY_OTP, 0, params, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestId) {
                try {
                    Log.d("responsedata", response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        // Caches "1", the value LoginActivity treats as verified, before leaving
                        // for the main screen.
                        AppPref.getInstance().setVERIFIED("1");
                        sendToActivity(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        toastMessage(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }
}
