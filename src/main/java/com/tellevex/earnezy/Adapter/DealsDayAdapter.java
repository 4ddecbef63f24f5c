/*
 * Shows the day's deals as RecyclerView rows with title, price, image and a cashback line. Each
 * row has a shop button that opens the deal's link in a browser. On click, the link is rewritten
 * to carry the user id held in AppPref, and then an ACTION_VIEW intent is started with the
 * adapter's context. The deal list is held by reference, and its size sets the row count.
 */
package com.tellevex.earnezy.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevex.earnezy.Model.TodaysdealModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.AppPref;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DealsDayAdapter extends RecyclerView.Adapter<DealsDayAdapter.ViewHolder> {

    private Context context;
    private List<TodaysdealModel> todaysDealModels;

    public DealsDayAdapter(Context context, List<TodaysdealModel> todaysDealModels) {
        this.context = context;
        this.todaysDealModels = todaysDealModels;
    }

    @Override
    public DealsDayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_todays_top_deals_singleitem, parent, false);
        DealsDayAdapter.ViewHolder viewHolder= new DealsDayAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DealsDayAdapter.ViewHolder holder, int position) {
        // Declared final so the click listener below can capture the deal for this row.
        final TodaysdealModel todaysDealModel= todaysDealModels.get(position);
        holder.product_name.setText(todaysDealModel.getTitle());
        holder.product_price.setText(todaysDealModel.getPrice());
        // Picasso fetches the image asynchronously into the recycled ImageView.
        Picasso.with(context).load(todaysDealModel.getImageurl()).into(holder.product_image);
        // The cashback gets a label and the rupee sign in front of it, so a value of 50 shows as
        // "EZY CB : ₹ 50".
        holder.cashback.setText("EZY CB : \u20b9 " + todaysDealModel.getEzcashback());

        // Each bind replaces the listener on the recycled button, so a click always uses the deal
        // that row shows now.
        holder.shop_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // insert the user's subid in front of the "&url" parameter
                String url = todaysDealModel.getLink();
                // The subid is spliced in just before "&url", so "a?x=1&url=b" with user id 7
                // becomes "a?x=1&subid=7&url=b"; a link without "&url" opens unchanged.
                int start_index = url.indexOf("&url");
                String link = url;
                if (start_index >= 0) {
                    String linkHead = url.substring(0, start_index);
                    String linkTail = url.substring(start_index, url.length());
                    // The user id is read at click time, so it carries whatever value AppPref
                    // holds at that moment.
                    String subidParam = "&subid=" + AppPref.getInstance().getUSERID();
                    link = linkHead + subidParam + linkTail;
                }
                // Logs the original and rewritten links under separate tags so they can be
                // compared.
                Log.d("link1", url);
                Log.d("link2", link);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                // No intent flags are set, so this relies on context being an Activity context.
                context.startActivity(browserIntent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return todaysDealModels.size();
    }

    /**
     * Caches the five row views looked up by id in the deal row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView product_name;
        ImageView product_image;
        TextView product_price;
        TextView cashback;
        Button shop_now;

        public ViewHolder(View itemView) {
            super(itemView);

            product_name= itemView.findViewById(R.id.product_name);
            product_image= itemView.findViewById(R.id.product_image);
            product_price= itemView.findViewById(R.id.product_price);
            cashback= itemView.findViewById(R.id.cashback_price);
            shop_now= itemView.findViewById(R.id.shop_button);
        }
    }
}
