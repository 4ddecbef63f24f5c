/*
 * Supplies four intro pages to a ViewPager, each built from one picture, one heading and one
 * description. instantiateItem inflates and adds a page and returns the view itself as the page
 * key, and isViewFromObject and destroyItem depend on that key being the view.
 */
package com.tellevex.earnezy.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tellevex.earnezy.R;

/**
 * Pager for the intro slides. The three arrays are matched by index, and the page count comes from
 * slide_headings.
 */
public class ViewAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;

    public ViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must stay the same length as slide_headings and slide_desc, since all three are read at the
     * same position while getCount uses only slide_headings. A shorter array would throw
     * ArrayIndexOutOfBoundsException.
     */
    public int[] slide_images = {
           R.drawable.document_view,
            R.drawable.document_share,
            R.drawable.document_edit,
            R.drawable.document_payment
    };

    public String[] slide_headings = {
            "Step 1",
            "Step 2",
            "Step 3", "Step 4"
    };

    public String[] slide_desc = {
            "Do you find Earning money hard and confusing",
            "In Earnezy , just share products from different merchants",
            "If anyone buys a product from your shared link",
            "You will get exciting Earnezy Cashback everytime!"
    };


    @Override
    public int getCount() {
        return slide_headings.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view itself, so the two are compared by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again from the stored context on every call.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and added to the container by hand below, so the page
        // is in the container before it is returned.
        View view = layoutInflater.inflate(R.layout.layout_view_pager, container, false);
        ImageView img_slide = (ImageView) view.findViewById(R.id.slide_pic);
        TextView t_slide = (TextView) view.findViewById(R.id.slide_heading);
        TextView d_slide = (TextView) view.findViewById(R.id.slide_desc);
        img_slide.setImageResource(slide_images[position]);
        t_slide.setText(slide_headings[position]);
        d_slide.setText(slide_desc[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The cast expects layout_view_pager's root to be a LinearLayout; any other root type
        // would throw ClassCastException here.
        container.removeView((LinearLayout)object);

    }
}
