/*
 * Shows one news item taken from the intent extras: title, image, and a description followed by a
 * shortened copy of the content. Tapping "read more" opens the item's url in whatever app handles
 * it.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.squareup.picasso.Picasso;

public class NewsDetailsActivity extends BaseActivity {
    private String s_url;

    @Override
    public void initialize( Bundle savedInstanceState ) {

        setTitle("News");
        TextView read_more=(TextView)findViewById(R.id.read_more);
        // ORs in the underline flag so the view's existing paint flags are kept.
        read_more.setPaintFlags(read_more.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        ImageView image=(ImageView)findViewById(R.id.image);
        TextView title=(TextView)findViewById(R.id.title);
        TextView desc=(TextView)findViewById(R.id.desc);
        Bundle b=getIntent().getExtras();
        if(b!=null){
            s_url=b.getString("url");
            String sImage=b.getString("image");
            String sTitle=b.getString("title");
            String sDesc=b.getString("desc");
            String sContent=b.getString("content");
            title.setText(sTitle);
            // Content longer than 12 characters loses its last 12 and gets " ...." added; for
            // example, 20 characters leave the first 8. Content of 12 characters or fewer is shown
            // whole.
            if(sContent.length()>12){
                desc.setText(sDesc+"\n\n"+sContent.substring(0,sContent.length()-12)+" ....");
            }else {
                desc.setText(sDesc+"\n\n"+sContent);
            }

            // Loads the image url from the extras with no placeholder.
            Picasso.with(NewsDetailsActivity.this).load(sImage).into(image);

        }


        read_more.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // s_url is read at click time; it stays null when the intent carried no extras.
                Intent intent1 = new Intent(Intent.ACTION_VIEW,Uri.parse(s_url));
                startActivity(intent1);
            }
        } );

    }

    private void newsearning(){
        String params="userid="+AppPref.getInstance().getUSERID();
        new ApiConsumer(this, AppUrl.NEWS_EARNING, 0, params,true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {
                    Log.d("responseData",response);

                    if(response.equalsIgnoreCase("SuccessFull")){

                    }else {

                    }

                }catch (Exception e){e.printStackTrace();}

            }
        }).execute();

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_news_details;
    }
}
