/*
 * Logs a user in by mobile number and password, then caches the returned profile in AppPref and
 * routes to OTP verification or the main screen. login validates the fields and sends the request.
 * On status "1", getApiResponse copies each field of the reply's login object into AppPref and
 * then picks the next screen from the verified flag. The forgot-password link opens its own screen
 * instead.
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

import java.net.URLEncoder;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ApiResponse {
    private EditText mobile, password;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Login");
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.forgot_password).setOnClickListener(this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.forgot_password:
                sendToActivity(ForgetPasswordActivity.class);
                break;
        }
    }

    private void login() {
        String mob = mobile.getText().toString();
        String pwd = password.getText().toString();
        // Checks run in order and stop at the first empty field, so only one error is shown at a
        // time.
        if (mob.equalsIgnoreCase("")) {
            mobile.setError("Please Enter Mobile No");
            return;
        } else if (pwd.equalsIgnoreCase("")) {
            password.setError("Please Enter Password");
            return;
        }
        try {
            // Both values are URL-encoded, so a password like "a&b" arrives as one field instead
            // of splitting the form string.
            String params = "mobile=" + URLEncoder.encode(mob, "UTF-8") + "&password=" + URLEncoder.encode(pwd, "UTF-8");
            new ApiConsumer(this, AppUrl.LOGIN, 0, params, true, "Logging ...", this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getApiResponse(String response, int requestId) {
        try {
            Log.d("responsedata", response);
            JSONObject jsonObject = new JSONObject(response);
            // Any status other than "1" shows the server's msg and keeps the user on this screen.
            if (!jsonObject.getString("status").equalsIgnoreCase("1")) {
                toastMessage(jsonObject.getString("msg"));
                return;
            }
            JSONObject login = jsonObject.getJSONObject("login");
            // Each getString throws JSONException when its key is absent. Fields stored before
            // that point stay stored, and the catch shows the generic error.
            AppPref.getInstance().setUSERID(login.getString("id"));
            AppPref.getInstance().setNAME(login.getString("name"));
            AppPref.getInstance().setEMAIL(login.getString("email"));
            AppPref.getInstance().setMOBILE(login.getString("mobile"));
            AppPref.getInstance().setVERIFIED(login.getString("verified"));
            AppPref.getInstance().setPAID(login.getString("paid"));
            AppPref.getInstance().setKYC(login.getString("kyc"));
            AppPref.getInstance().setACCOUNT(login.getString("account_no"));
            AppPref.getInstance().setIFSC(login.getString("ifsc"));
            AppPref.getInstance().setPROFILE_PIC(login.getString("profile_pic"));
            AppPref.getInstance().setUSERTOKEN(login.getString("token"));

            String verified = login.getString("verified");
            // An empty or "0" verified value goes to OtpActivity; anything else, e.g. "1", goes to
            // MainActivity. Both launches pass NEW_TASK and CLEAR_TASK, which clear the existing
            // task when applied to the intent, so Back does not return to login.
            if (verified.equalsIgnoreCase("") || verified.equalsIgnoreCase("0")) {
                sendToActivity(OtpActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                sendToActivity(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        } catch (Exception e) {
            toastMessage("Some Error Occurred, Please try again");
            e.printStackTrace();
        }
    }
}
