/*
 * Feeds a ViewPager with one page per image URL and loads each URL into the banner ImageView with
 * Picasso. The pager calls instantiateItem to create a page and destroyItem to drop it. The page
 * View itself is returned as the key object, which is why isViewFromObject only compares identity.
 */
package com.tellevex.earnezy.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tellevex.earnezy.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<String> imagesArray;

    public CustomAdapter(Activity activity, ArrayList<String> imagesArray) {
        this.activity = activity;
        this.imagesArray = imagesArray;
    }

    @Override
    public int getCount() {
        return imagesArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as the key, so an identity check matches a page to
        // its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewItem = activity.getLayoutInflater().inflate(R.layout.layout_viewpager_single, container, false);
        ImageView imageView = viewItem.findViewById(R.id.shopbanner);
        // Picasso loads the image asynchronously, so the page can appear before its image arrives.
        Picasso.with(activity).load(imagesArray.get(position)).into(imageView);
        // The cast assumes the adapter is only set on a ViewPager; any other container would throw
        // ClassCastException.
        ViewPager vp = (ViewPager) container;
        // The inflate call did not attach the page, so it is added here, and destroyItem later
        // removes the same view.
        vp.addView(viewItem);
        return viewItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }




}
