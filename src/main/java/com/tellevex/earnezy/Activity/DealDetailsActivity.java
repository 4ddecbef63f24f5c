/*
 * Shows one deal from its intent extras (id, title, content, price, desc, image), and buynow
 * forwards the same values unchanged to DealReviewActivity.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.squareup.picasso.Picasso;

public class DealDetailsActivity extends BaseActivity {
    private ImageView image;
    private TextView title;
    private TextView content;
    private TextView price;
    private TextView description;
    private String dealid="";

    private String titleText;
    private String contentText;
    private String priceText;
    private String descText;
    private String imageUrl;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Details");
        title=findViewById(R.id.title);
        content=findViewById(R.id.content);
        price=findViewById(R.id.price);
        description=findViewById(R.id.description);
        image=findViewById(R.id.image);


        Bundle extra=getIntent().getExtras();
        // Without extras nothing is filled in and the text fields stay null, so buynow would send
        // the text null after each key.
        if (extra!=null)
        {
            dealid=extra.getString("id");
            titleText=extra.getString("title");
            contentText=extra.getString("content");
            priceText=extra.getString("price");
            descText=extra.getString("desc");
            imageUrl=extra.getString("image");
            title.setText(titleText);
            content.setText(contentText);
            // The price is shown with a rupee sign in front.
            price.setText("₹ "+priceText);
            description.setText(descText);
            // Picasso loads the image asynchronously into the view.
            Picasso.with(DealDetailsActivity.this).load(imageUrl).into(image);
        }

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_deal_details;
    }
    /**
     * Each extra is built in the key;value form that sendToActivity takes. The keys match the ones
     * DealReviewActivity reads back with getString.
     */
    public void buynow(View view)
    {
        String id="id;"+dealid;
        String title="title;"+titleText;
        String content="content;"+contentText;
        String price="price;"+priceText;
        String image="image;"+imageUrl;
        String desc="desc;"+descText;
        sendToActivity(DealReviewActivity.class,id,title,content,price,image,desc);
    }
}
