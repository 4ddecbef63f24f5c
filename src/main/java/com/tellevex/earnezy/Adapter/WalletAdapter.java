/*
 * Lists wallet coupons in a RecyclerView, one row per WalletCoupon, showing its coupon and offer
 * text. onBindViewHolder reads the coupon at each position from the list given to the constructor,
 * and the ViewHolder finds its three text views once. The terms view on each row opens the same
 * fixed web page in the browser.
 */
package com.tellevex.earnezy.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevex.earnezy.Model.WalletCoupon;
import com.tellevex.earnezy.R;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHolder> {
    private Context context;
    private List<WalletCoupon> walletCouponList;

    public WalletAdapter(Context context, List<WalletCoupon> walletCouponList) {
        this.context = context;
        // The list is kept as given, not copied. The adapter has no method to replace it, so
        // changes must be made to this list and followed by a notify call.
        this.walletCouponList = walletCouponList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_coupon_singleitem, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WalletCoupon wallet = walletCouponList.get(position);
        holder.coupon.setText(wallet.getCoupon());
        holder.offer.setText(wallet.getOffer());
        holder.tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW on a web address lets the system pick a browser; the address is the
                // same for every coupon.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://media-host.example/addmoney_tc.php"));
                context.startActivity(browserIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return walletCouponList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView coupon, offer, tc;

        public ViewHolder(View itemview) {
            super(itemview);
            // The coupon text goes into the view with id offer, and the offer text into
            // offer_description.
            coupon = itemview.findViewById(R.id.offer);
            offer = itemview.findViewById(R.id.offer_description);
            tc = itemview.findViewById(R.id.tc);
        }
    }

}
