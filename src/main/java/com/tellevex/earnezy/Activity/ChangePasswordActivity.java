/*
 * Lets the user change their password and shows a banner ad. initialize sets up the toolbar,
 * starts the ads SDK and adds a banner. It then wires three password fields, whose right-hand icon
 * switches them to visible text, and an update button that validates input and posts the old
 * password, new password and user id. getApiResponse reads a JSON reply and toasts its msg, and
 * onDestroy releases the banner.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.DrawableClickListener;
import com.tellevex.earnezy.Utility.DrawableEditText;

import org.json.JSONObject;

import java.net.URLEncoder;

public class ChangePasswordActivity extends BaseActivity implements ApiResponse {

    private AdView adView;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The ads SDK is initialized before the AdView is created and loaded.
        AudienceNetworkAds.initialize(this);

        // Kept in a field so onDestroy can destroy the same banner it added.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        final DrawableEditText old_password = (DrawableEditText) findViewById(R.id.old_password);
        old_password.setVisibility(View.VISIBLE);
        final DrawableEditText new_password = (DrawableEditText) findViewById(R.id.new_password);
        final DrawableEditText re_new_password = (DrawableEditText) findViewById(R.id.re_new_password);
        Button btn_update_password = (Button) findViewById(R.id.btn_update_password);

        // Tapping the right drawable reveals the password text
        old_password.setDrawableClickListener(new DrawableClickListener() {

            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        old_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        break;

                    default:
                        break;
                }
            }

        });

        // Same right-drawable behaviour as the old-password field.
        new_password.setDrawableClickListener(new DrawableClickListener() {

            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        break;

                    default:
                        break;
                }
            }

        });


        // Same right-drawable behaviour for the confirmation field.
        re_new_password.setDrawableClickListener(new DrawableClickListener() {

            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        re_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        break;

                    default:
                        break;
                }
            }

        });

        // Checks run in order and stop at the first failure, so only one error shows at a time;
        // for example, an empty old password plus mismatched new ones reports only the
        // old-password error.
        btn_update_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String old_pwd = old_password.getText().toString();
                String new_pwd = new_password.getText().toString();
                String re_new_pwd = re_new_password.getText().toString();

                if(old_pwd.equalsIgnoreCase("")) {
                    old_password.setError("Please Enter Old Password");
                }
                else if(new_pwd.equalsIgnoreCase("")) {
                    new_password.setError("Please Enter New Password");
                }
                else if(re_new_pwd.equalsIgnoreCase("")) {
                    re_new_password.setError("Please Re-Enter Password");
                }
                else if (!new_pwd.equals(re_new_pwd)) {
                    re_new_password.setError("Password does not match");
                }
                else if (new_pwd.equals(re_new_pwd)) {
                    try {
                        // All three values are URL-encoded as UTF-8 into a form body. A failure
                        // while building or sending the request is caught below and only printed.
                        String urlwithParam = "old_password=" + URLEncoder.encode(old_pwd, "UTF-8") + "&new_password=" + URLEncoder.encode(new_pwd, "UTF-8") +"&user_id="+ URLEncoder.encode(String.valueOf(AppPref.getInstance().getUSERID()), "UTF-8");
                        String urlrequest = "https://api.example/android_shop/changepassword.php";

                        // Empty progress text; the reply is delivered to this activity's
                        // getApiResponse.
                        ApiConsumer apiConsumer = new ApiConsumer(ChangePasswordActivity.this, urlrequest, 0, urlwithParam, true, "", ChangePasswordActivity.this);

                        apiConsumer.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released while the
        // activity still exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void getApiResponse(String responseData, int requestCode) {
        try {
            Log.d("responseData",responseData);

            JSONObject responseObject = new JSONObject(responseData);

            // Both status and msg must be present, otherwise the generic error toast is shown. The
            // toast shows msg whatever the status is.
            String status = responseObject.getString("status");
            String msg = responseObject.getString("msg");
            toastMessage(msg);
        }
        catch (Exception e)
        {
            toastMessage("Some Error Occurred, Please try again");
            e.printStackTrace();
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.dialog_change_password;
    }
}
