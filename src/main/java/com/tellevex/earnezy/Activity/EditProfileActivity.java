/*
 * Lets the user change the stored name and email: the fields start from the values in AppPref, and
 * Save sends both with the user id to the update-profile endpoint through ApiConsumer. The reply's
 * msg is shown every time. Only a status of "1" writes the new values back to AppPref and closes
 * the screen, so a rejected edit leaves the stored profile as it was.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;

import org.json.JSONObject;

import java.net.URLEncoder;

public class EditProfileActivity extends BaseActivity {

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Edit Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        EditText name = findViewById(R.id.name);
        EditText email = findViewById(R.id.email);
        name.setText(AppPref.getInstance().getNAME());
        email.setText(AppPref.getInstance().getEMAIL());

        // The fields are read when Save is tapped, so any edits made after the screen opened are
        // what get sent.
        findViewById(R.id.save).setOnClickListener(v -> {
            String nameS = name.getText().toString();
            String emailS = email.getText().toString();
            try {
                // URLEncoder escapes characters that would break the form string, e.g. "A B"
                // becomes "A+B" and "&" becomes "%26". encode declares
                // UnsupportedEncodingException, which the outer catch takes.
                String params = "user_id=" + AppPref.getInstance().getUSERID() + "&name=" + URLEncoder.encode(nameS, "UTF-8") + "&email=" + URLEncoder.encode(emailS, "UTF-8");
                new ApiConsumer(this, AppUrl.UPDATE_PROFILE, 0, params, true, "loading ...", new ApiResponse() {
                    @Override
                    public void getApiResponse(String response, int requestId) {
                        try {
                            Log.d("responsedata", response);
                            JSONObject jsonObject = new JSONObject(response);
                            toastMessage(jsonObject.getString("msg"));
                            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                // The typed strings are stored, not values from the reply, and
                                // only after the server has accepted them.
                                AppPref.getInstance().setNAME(nameS);
                                AppPref.getInstance().setEMAIL(emailS);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_edit_profile;
    }
}
