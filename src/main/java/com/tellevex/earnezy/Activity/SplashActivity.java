/*
 * Shows a splash screen, waits two seconds, then makes two chained server requests before choosing
 * the next screen. appver checks the installed version code against the server's accepted codes
 * and stores the ad unit strings. On success or on a parse failure it calls loadBanner, which
 * fills the public static banner, advertiser and text fields for other screens to read. loadBanner
 * then calls decision, which routes by the saved user id and verification flag. If the version is
 * rejected, the chain stops at the update dialog.
 */
package com.tellevex.earnezy.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.tellevex.earnezy.Model.AdvertiserModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Image URLs from the config's "homepage" array, in server order. Static so later screens can
     * read them after the splash finishes.
     */
    public static ArrayList<String> bannerModel = new ArrayList<>();
    /**
     * Image and link pairs from the config's "advertiserx" array. TaskActivity shows entry 0 only
     * when this list is not empty.
     */
    public static ArrayList<AdvertiserModel> advertiserModels = new ArrayList<>();
    /**
     * Ad unit strings from the version reply. They stay empty until appver parses a reply that has
     * all three keys.
     */
    public static String BANNER_ADS ="" , INTERESTIAL_ADS ="", REWARD_ADS="";
    /**
     * Taken from the config's "games", "social" and "popup" objects. They are assigned in order,
     * so a missing key leaves it and all later fields with their earlier values.
     */
    public static String games_image ="", games_text ="", social_image ="", social_text ="",pop_title ="",pop_desc="",pop_button ="";

    @Override
    public int getActivityLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {

        getSupportActionBar().hide();

        // Handler() binds to the calling thread's Looper, so appver runs on the UI thread two
        // seconds (2000 ms) after initialize.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                appver();

            }
        },2000);
    }

    /**
     * Expects a JSON array whose first object holds comma-separated accepted version codes under
     * "id". It also holds a value saved as MINAMT under "name" and the three ad unit keys.
     */
    private void appver() {
        new ApiConsumer(this, "https://api-host.example/android_shop/app_ver.php", 0, "", false, "", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {
                    Log.d("resposnedata",response);

                    JSONArray jsonArray = new JSONArray(response);
                    // Only element 0 is read; an empty array throws and falls to the catch.
                    JSONObject singleObject = jsonArray.getJSONObject(0);

                    String iddata = singleObject.getString("id");
                    String minamt = singleObject.getString("name");
                    BANNER_ADS = singleObject.getString("banner");
                    INTERESTIAL_ADS = singleObject.getString("interest");
                    REWARD_ADS = singleObject.getString("reward");

                    // If the package lookup fails, verCode stays -1, and it passes only if some
                    // listed code is -1 or lower.
                    int verCode = -1;
                    try {
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        String version = pInfo.versionName;
                        verCode = pInfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // the installed version is accepted if it reaches any of the listed version codes
                    String[] idstringSeperate = iddata.split(",");
                    boolean isyes = false;

                    // Passing any one code is enough, so in effect the smallest code decides. For
                    // "12,15": code 14 passes (14 >= 12) and code 10 fails both. An entry with
                    // spaces, such as "12, 15", makes parseInt throw and lands in the catch.
                    for(int i=0;i<idstringSeperate.length;i++){
                        if (verCode >= Integer.parseInt(idstringSeperate[i])){
                            isyes = true;
                        }
                    }

                    // Saved before the version decision, so it is stored even when the update
                    // dialog follows.
                    AppPref.getInstance().setMINAMT(minamt);

                    // A rejected version shows the dialog and never calls loadBanner, so decision
                    // is not reached on this path.
                    if (!isyes){
                        alertVersion();
                    }else {
                        loadBanner();
                    }

                }catch (Exception e){
                    // Covers malformed JSON, missing keys and non-numeric codes alike.
                    e.printStackTrace();
                    // no usable version reply: go on as for an accepted version
                    loadBanner();
                }
            }
        }).execute();
    }

    /**
     * Neither button moves on to loadBanner. PlayStore opens the store listing with ACTION_VIEW
     * and leaves this activity in place, while Cancel finishes it.
     */
    private void alertVersion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update");
        builder.setMessage("A New Updated app is available for download.");

        builder.setPositiveButton("PlayStore", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tellevex.earnezy"));
                startActivity(intent);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                finish();

            }
        });

        builder.show();
    }


    /**
     * An empty user id goes to login. Otherwise a verified flag of "" or "0" goes to OTP, and any
     * other value, such as "1", goes to MainActivity. Each call passes NEW_TASK | CLEAR_TASK so
     * the destination does not stack on the splash.
     */
    private void decision() {

        if (AppPref.getInstance().getUSERID().equalsIgnoreCase("")){
            sendToActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else {

            if (AppPref.getInstance().getVerified().equalsIgnoreCase("") || AppPref.getInstance().getVerified().equalsIgnoreCase("0")){
                sendToActivity(OtpActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }else {
                sendToActivity(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

        }

    }

    /**
     * Requires all five keys to exist. If one is missing, the throw happens before the clears, so
     * the static lists keep whatever they held before.
     */
    private void loadBanner() {

        new ApiConsumer(this, "https://api-host.example/android_shop/app.json", 0, "", false, "", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {
                    Log.d("resposnedata",response);

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray homepage = jsonObject.getJSONArray("homepage");
                    JSONObject games = jsonObject.getJSONObject("games");
                    JSONObject social = jsonObject.getJSONObject("social");
                    JSONObject popup = jsonObject.getJSONObject("popup");
                    JSONArray advertiserx = jsonObject.getJSONArray("advertiserx");

                    // a second start in the same process refills the lists rather than adding to them
                    bannerModel.clear();
                    advertiserModels.clear();
                    // Each homepage entry must have "image"; a missing one stops the loop, leaving
                    // a partly filled list.
                    for (int i=0;i<homepage.length();i++){
                        JSONObject singleObject = homepage.getJSONObject(i);
                        String image = singleObject.getString("image");
                        bannerModel.add(image);
                    }

                    for (int i=0;i<advertiserx.length();i++){
                        JSONObject singleObject = advertiserx.getJSONObject(i);
                        String image = singleObject.getString("image");
                        String link = singleObject.getString("link");
                        // Order is kept, so index 0 is the first advertiser in the reply.
                        advertiserModels.add(new AdvertiserModel(image,link));
                    }

                    games_image = games.getString("image");
                    games_text = games.getString("content");
                    social_image = social.getString("image");
                    social_text = social.getString("content");
                    pop_title =  popup.getString("title");
                    pop_desc = popup.getString("desc");
                    pop_button = popup.getString("button");

                    // Reached only after every field is set. The catch also calls decision, so a
                    // parsed or failed reply both lead to navigation.
                    decision();

                }catch (Exception e){
                    e.printStackTrace();
                    // no usable config: go on without it
                    decision();
                }
            }
        }).execute();

    }

}
