/*
 * Shows store offers as RecyclerView rows with the store's upto text and its image, and tapping
 * either the text or the image opens OfferDetailsActivity. The tapped store's name, comments, URL,
 * image name, upto text, share text and fromwh value go into the intent as string-keyed extras.
 * The receiving screen has to read these same keys. The list is held by reference and decides the
 * row count.
 */
package com.tellevex.earnezy.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevex.earnezy.Activity.OfferDetailsActivity;
import com.tellevex.earnezy.Model.StoreModel;
import com.tellevex.earnezy.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotDealsAdapter extends RecyclerView.Adapter<HotDealsAdapter.ViewHolder> {

    private Context context;
    private List<StoreModel> storeModels;

    public HotDealsAdapter(Context context, List<StoreModel> storeModels) {
        this.context = context;
        this.storeModels = storeModels;
    }

    @Override
    public HotDealsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_topdeals_singleitem, parent, false);
        HotDealsAdapter.ViewHolder viewHolder = new HotDealsAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HotDealsAdapter.ViewHolder holder, int position) {
        // Declared final so both click listeners can capture the store for this row.
        final StoreModel storeModel = storeModels.get(position);
        // The name view shows the store's upto value, not its store name.
        holder.product_name.setText(storeModel.getUpto());

        // The image name is passed to Picasso unchanged, so it has to be a URL or path that
        // Picasso can load.
        Picasso.with(context).load(storeModel.getImageName()).into(holder.product_image);

        // Both listeners build the same intent, so an extra added to one has to be added to the
        // other for both taps to pass the same data.
        holder.product_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OfferDetailsActivity.class);
                // Extras carry the store name as title, the comments as desc, the store URL as
                // link and the image name as logo.
                intent.putExtra("title", storeModel.getStoreName());
                intent.putExtra("desc", storeModel.getComments());
                intent.putExtra("link", storeModel.getStore_url());
                intent.putExtra("logo", storeModel.getImageName());
                intent.putExtra("upto", storeModel.getUpto());
                intent.putExtra("share_text", storeModel.getShare_text());
                intent.putExtra("fromwh", storeModel.getFromwh());
                context.startActivity(intent);
            }
        });

        // Tapping the image opens the same details screen, with the same extras, as tapping the
        // text.
        holder.product_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OfferDetailsActivity.class);
                intent.putExtra("title", storeModel.getStoreName());
                intent.putExtra("desc", storeModel.getComments());
                intent.putExtra("link", storeModel.getStore_url());
                intent.putExtra("logo", storeModel.getImageName());
                intent.putExtra("upto", storeModel.getUpto());
                intent.putExtra("share_text", storeModel.getShare_text());
                intent.putExtra("fromwh", storeModel.getFromwh());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return storeModels.size();
    }

    /**
     * Holds the name and image views, and both get click listeners on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView product_name;
        ImageView product_image;

        public ViewHolder(View itemView) {
            super(itemView);
            product_name = itemView.findViewById(R.id.product_name);
            product_image = itemView.findViewById(R.id.product_image);
        }
    }
}
