/*
 * Lists tasks fetched from the server in a ListView, with this activity binding each row through
 * SingleAdapter.ReturnView. Task "2" asks the server for today's remaining video allowance. It
 * then loads and shows a rewarded video ad; finishing the video posts an earning request, and a
 * "SuccessFull" reply shows an animated success dialog. Task "10" opens DownloadAppActivity. The
 * top banner reads the static advertiser list filled by SplashActivity. openAlert and alerts fetch
 * a site list and show it in a dialog whose rows open links.
 */
package com.tellevex.earnezy.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.SitesModel;
import com.tellevex.earnezy.Model.TaskModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TaskActivity extends BaseActivity implements SingleAdapter.ReturnView {

    /**
     * Shows the image of SplashActivity.advertiserModels entry 0, and a tap opens that entry's
     * link.
     */
    private ImageView advertiser;
    private LinearLayout banner_container;

    private ListView listView;
    /**
     * Filled once by the task list request. getAdapterView indexes it by row position, so it must
     * stay the same list handed to the adapter.
     */
    private ArrayList<TaskModel> taskModelArrayList = new ArrayList<>();

    /**
     * At most one live ad. openAds destroys the previous one before replacing it, and onDestroy
     * releases the last.
     */
    private RewardedVideoAd rewardedVideoAd;
    private String TAG = "TaskActivity";

    @Override
    public int getActivityLayout() {
        return R.layout.activity_task;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {

        banner_container = findViewById(R.id.banner_container);
        advertiser = findViewById(R.id.advertiser);

        // The banner is hidden when the splash config gave no advertisers, for example when its
        // request failed.
        if (SplashActivity.advertiserModels.size() > 0) {
            Picasso.with(this).load(SplashActivity.advertiserModels.get(0).getImage()).into(advertiser);
            banner_container.setVisibility(View.VISIBLE);
        } else {
            banner_container.setVisibility(View.GONE);
        }

        advertiser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SplashActivity.advertiserModels.get(0).getLink()));
                startActivity(intent);
            }
        });

        listView = findViewById(R.id.listview);

        new ApiConsumer(this, AppUrl.TASK_LIST, 0, "", true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {
                    Log.d("responseData",response);

                    JSONArray jsonArray = new JSONArray(response);

                    // Each object needs title, description, points, id and status. A missing key
                    // throws, which skips setAdapter, so the list shows nothing.
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject singleObject = jsonArray.getJSONObject(i);
                        String title = singleObject.getString("title");
                        String description = singleObject.getString("description");
                        String points = singleObject.getString("points");
                        String id = singleObject.getString("id");
                        String status = singleObject.getString("status");

                        taskModelArrayList.add(new TaskModel(id,title,description,points,status));
                    }

                    // Passing this as the ReturnView routes each row's binding to getAdapterView
                    // below, with type 0.
                    listView.setAdapter(new SingleAdapter(TaskActivity.this,R.layout.layout_task_single_item,taskModelArrayList,TaskActivity.this,0));

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).execute();

    }

    /**
     * Called with a row view and its position. Data comes from taskModelArrayList rather than the
     * list argument; here both are the same object.
     */
    @Override
    public void getAdapterView(View v, List list, int position, int type) {

        TextView task_id = v.findViewById(R.id.task_id);
        TextView title = v.findViewById(R.id.title);
        TextView description = v.findViewById(R.id.description);
        TextView points = v.findViewById(R.id.points);
        Button click = v.findViewById(R.id.click);

        TaskModel taskModel = taskModelArrayList.get(position);

        task_id.setText("Task #"+taskModel.getId());
        title.setText(taskModel.getTitle());
        description.setText(taskModel.getDescription().trim());

        // A blank points value leaves the TextView unchanged; "5" becomes "+5".
        if(!taskModel.getPoints().equalsIgnoreCase("")){
            points.setText("+"+taskModel.getPoints());
        }

        // The first task row has no action button.
        if (position==0){
            click.setVisibility(View.GONE);
        }

        // Dispatch is by task id string: "2" starts the video reward flow and "10" opens the
        // download screen. Any other id does nothing on tap.
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 if (taskModel.getId().equalsIgnoreCase("2")){

                     // Form-style body "userid=<saved id>".
                     String param = "userid="+AppPref.getInstance().getUSERID();
                     new ApiConsumer(TaskActivity.this, AppUrl.ALLOW_EARNING, 0, param, true, "loading ...", new ApiResponse() {
                         @Override
                         public void getApiResponse(String response, int requestCode) {
                             try {
                                 Log.d("responseData",response);

                                 JSONArray jsonArray = new JSONArray(response);
                                 JSONObject singleObject = jsonArray.getJSONObject(0);
                                 String allowedcount = singleObject.getString("allowedcount");
                                 // Any positive allowance, e.g. "3", loads an ad, while "0" or a
                                 // negative value shows the limit message. A non-numeric value
                                 // throws and is only logged, with no ad and no message.
                                 if (Integer.parseInt(allowedcount)>0){
                                    openAds();
                                 }else {
                                     alertMessage("Limit Reached","You have consumed all your video rewards for today, Now Let's start tomorrow.");
                                 }

                             }catch (Exception e){
                                 e.printStackTrace();
                             }
                         }
                     }).execute();

                }else if (taskModel.getId().equalsIgnoreCase("10")){
                     sendToActivity(DownloadAppActivity.class);
                }
            }
        });

    }

    /**
     * Shows a spinner, then builds a fresh rewarded ad and starts an asynchronous load. The
     * spinner is dismissed in onError or onAdLoaded, whichever fires.
     */
    private void openAds() {

        ProgressDialog progressDialog = new ProgressDialog(this);

        progressDialog.setTitle("Loading ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        rewardedVideoAd = new RewardedVideoAd(TaskActivity.this, "YOUR_PLACEMENT_ID");
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage());
                progressDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                progressDialog.dismiss();
                // show() is called only from onAdLoaded, because the ad can only be shown once
                // loaded.
                rewardedVideoAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            // The earning request is sent only here, on a completed video.
            @Override
            public void onRewardedVideoCompleted() {
                Log.d(TAG, "Rewarded video completed!");

                videoearning();
            }

            // Closing the ad early earns nothing, since videoearning is not called here.
            @Override
            public void onRewardedVideoClosed() {
                Log.d(TAG, "Rewarded video ad closed!");

            }
        };

        rewardedVideoAd.setAdListener(rewardedVideoAdListener);
        rewardedVideoAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Posts the user id, and only a reply equal to "SuccessFull" (case ignored) opens the reward
     * dialog. Any other reply is logged and otherwise ignored.
     */
    private void videoearning() {

        String param = "userid="+AppPref.getInstance().getUSERID();
        new ApiConsumer(this, AppUrl.VIDEO_EARNING, 0, param, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {
                    Log.d("responseData",response);
                    if (response.equalsIgnoreCase("SuccessFull")){
                         rewardDialog();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Builds a dialog from dialog_popup with the asset GIF "success_gif.gif". If the GIF fails to
     * load, the dialog still shows without the animation.
     */
    private void rewardDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_popup, null);
        ImageView back = view.findViewById(R.id.back);

        try {
            GifImageView gifimage = (GifImageView)view.findViewById(R.id.gifview);
            GifDrawable gifFromAssets = new GifDrawable(getAssets(), "success_gif.gif");
            gifFromAssets.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // Stopping at the first completed loop makes the animation play once.
                    gifFromAssets.stop();
                }
            });
            gifimage.setImageDrawable(gifFromAssets);

        }catch (Exception e){
            e.printStackTrace();
        }

        builder.setView(view);

        // The dialog is created before the back listener is set, because the listener dismisses
        // this instance.
        final Dialog dialog = builder.create();
        dialog.show();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the site list and builds one SitesModel per entry from id, title and link. It opens
     * the dialog only after the whole array parsed, so one missing key means no dialog.
     */
    private void openAlert() {
        ArrayList<SitesModel> sitesModels = new ArrayList<>();

        new ApiConsumer(this, AppUrl.SITE_LIST, 0, "", true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {

                try {
                    Log.d("responseData",response);
                    JSONArray jsonArray= new JSONArray(response);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject singleObject = jsonArray.getJSONObject(i);
                        String title = singleObject.getString("title");
                        String link = singleObject.getString("link");
                        String id = singleObject.getString("id");
                        sitesModels.add(new SitesModel(id,title,link));
                    }
                    alerts(sitesModels);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).execute();

    }

    /**
     * The dialog's ListView uses SingleAdapter with an inline ReturnView and type 1. Each row's
     * title opens its site link with ACTION_VIEW.
     */
    private void alerts(ArrayList<SitesModel> sitesModels) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sites, null);
        builder.setView(view);

        final Dialog dialog = builder.create();

        ImageView back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ListView listView = view.findViewById(R.id.listview);
        listView.setAdapter(new SingleAdapter(this, R.layout.layout_sites_single_item, sitesModels, new SingleAdapter.ReturnView() {
            @Override
            public void getAdapterView(View v, List list, int position, int type) {
                 TextView title = v.findViewById(R.id.title);
                 // Rows index sitesModels, the same list handed to the adapter.
                 title.setText(sitesModels.get(position).getTitle());
                 title.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sitesModels.get(position).getLink()));
                          startActivity(intent);
                     }
                 });
            }
        },1));

        // Shown only after the adapter is set, so the rows are present when it opens.
        dialog.show();

    }
}
