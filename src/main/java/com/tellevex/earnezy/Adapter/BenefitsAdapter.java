/*
 * Shows a list of BenefitsModel entries in a RecyclerView, one row per entry, and each row
 * displays only that entry's offer text. The adapter keeps a reference to the caller's list rather
 * than a copy, so the row count and contents follow that list. The caller must notify the adapter
 * after changing the list.
 */
package com.tellevex.earnezy.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevex.earnezy.Model.BenefitsModel;
import com.tellevex.earnezy.R;

import java.util.List;

public class BenefitsAdapter extends RecyclerView.Adapter<BenefitsAdapter.ViewHolder> {

    private Context context;
    private List<BenefitsModel> benefitsModelList;

    public BenefitsAdapter(Context context, List<BenefitsModel> benefitsModelList) {
        this.context = context;
        this.benefitsModelList = benefitsModelList;
    }

    @Override
    public BenefitsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the layout's own size parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_benefits_singleitem, parent, false);
        BenefitsAdapter.ViewHolder viewHolder = new BenefitsAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BenefitsAdapter.ViewHolder holder, int position) {
        // position always lies between 0 and getItemCount()-1, so this index stays within the
        // list.
        BenefitsModel benefitsModel = benefitsModelList.get(position);
        holder.offer.setText(benefitsModel.getOffer());
    }

    @Override
    public int getItemCount() {
        return benefitsModelList.size();
    }

    /**
     * Looks up the offer TextView once per holder, so binding a recycled row does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView offer;

        public ViewHolder(View itemView) {
            super(itemView);
            offer = itemView.findViewById(R.id.offer);
        }
    }
}
