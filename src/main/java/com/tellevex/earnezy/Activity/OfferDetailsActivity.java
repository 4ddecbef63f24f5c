/*
 * Shows an offer passed in the intent extras and handles its two buttons, shop now and share. Each
 * button first reports the action through affiliate_tracking, and only when the server confirms
 * does that method open the link or start a share chooser. For "cuelinks" offers the link gets the
 * user id spliced in as a subid parameter; for other offers, shop now uses the raw link and share
 * sends share_text.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.squareup.picasso.Picasso;

public class OfferDetailsActivity extends BaseActivity implements View.OnClickListener {
    private String title,content;
    private Button shopnow;
    private TextView txt_content;
    private ImageView image;
    private String link;
    private String logo;
    private LinearLayout shares;
    private TextView like_count;
    private String share_text;
    private String fromwh;

    @Override
    public void initialize( Bundle savedInstanceState ) {

        //this is for actionbar
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title view is looked up inside the toolbar, not the content layout.
        TextView title_tv=(TextView)toolbar.findViewById(R.id.title);

        //find by id
        txt_content=(TextView)findViewById(R.id.description);
        shopnow=(Button)findViewById(R.id.shopnow);
        image=(ImageView)findViewById(R.id.image);
        shares=(LinearLayout)findViewById(R.id.shares);
        like_count=(TextView)findViewById(R.id.like_count);




        Bundle b=getIntent().getExtras();
        if(b!=null){
            title=b.getString("title");
            content=b.getString("desc");
            link=b.getString("link");
            logo=b.getString("logo");
            share_text=b.getString("share_text");
            String upto=b.getString("upto");
            fromwh=b.getString("fromwh");

             title_tv.setText(title);
             txt_content.setText(content);
             // The like_count view shows the "upto" extra.
             like_count.setText(upto);



        }
        // Runs outside the extras check, so the logo field is whatever the extras set, or null
        // without them.
        Picasso.with(OfferDetailsActivity.this).load(logo).into(image);
        shopnow.setOnClickListener(this);
        shares.setOnClickListener(this);

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_offer_details;
    }

    @Override
    public void onClick( View view ) {
        switch (view.getId()){
            case R.id.shopnow:

                // The subid goes in just before "&url": "p?id=1&url=x" with user id 5 becomes
                // "p?id=1&subid=5&url=x".
                if(fromwh.equalsIgnoreCase("cuelinks")){

                    int index=link.indexOf("&url");
                    String linkHead=link.substring(0,index);
                    String linkTail=link.substring(index,link.length());
                    String subidParam="&subid="+ AppPref.getInstance().getUSERID();
                    String trackedLink=linkHead+subidParam+linkTail;

                    Log.d("link1",link);
                    Log.d("link2",trackedLink);

                    affiliate_tracking(trackedLink,"continue");

                }else {
                    affiliate_tracking(link,"continue");
                }



                break;

            case R.id.shares:
                if(fromwh.equalsIgnoreCase("cuelinks")){

                    // Same splice as shop now, but reported with status "share" and shared instead
                    // of opened.
                    int index=link.indexOf("&url");
                    String linkHead=link.substring(0,index);
                    String linkTail=link.substring(index,link.length());
                    String subidParam="&subid="+ AppPref.getInstance().getUSERID();
                    String trackedLink=linkHead+subidParam+linkTail;

                    Log.d("link1",link);
                    Log.d("link2",trackedLink);

                    affiliate_tracking(trackedLink,"share");

                }else {
                    // For other offers, share sends the prepared share text rather than the link.
                    affiliate_tracking(share_text,"share");

                }

                break;
        }
    }

    /**
     * Logs the action to the server and, only on the exact "Added SuccessFully" reply, shares or
     * opens targetLink depending on status.
     */
    private void affiliate_tracking(String targetLink, String status) {

        // The link is encoded, as its own "&subid=...&url=..." would split the parameters.
        String params="link="+Uri.encode(targetLink)+"&user_id="+ AppPref.getInstance().getUSERID()+"&status="+status+"&product="+title;
        new ApiConsumer(this, AppUrl.AFFILIATE_TRACKING, 0, params,true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {
                    Log.d("responsedata",response);
                    // The comparison ignores case; any other reply does nothing visible.
                    if(response.equalsIgnoreCase("Added SuccessFully")){
                        // status is only ever "share" or "continue", as passed by onClick.
                        if(status.equalsIgnoreCase("share")){
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Earnezy");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, targetLink);
                            startActivity(Intent.createChooser(shareIntent, "share"));
                        }
                        else if(status.equalsIgnoreCase("continue")){
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetLink));
                            startActivity(browserIntent);
                        }
                    }


                }catch (Exception e){
                    e.printStackTrace();
                    // Reached for parse or intent failures, such as no app able to handle the view
                    // intent.
                    toastMessage("Some Error Occurred");
                }

            }
        }).execute();

    }
}
