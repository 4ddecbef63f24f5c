/*
 * Lists BenefitsModel entries in a RecyclerView using the compare row layout, and writes each
 * entry's offer text into the features view. The list is kept by reference, and its size decides
 * how many rows are shown.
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

public class CompareAdapter extends RecyclerView.Adapter<CompareAdapter.ViewHolder> {

    private Context context;
    private List<BenefitsModel> compareModelList;

    public CompareAdapter(Context context, List<BenefitsModel> compareModelList) {
        this.context = context;
        this.compareModelList = compareModelList;
    }

    @Override
    public CompareAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_compare_singleitem, parent, false);
        CompareAdapter.ViewHolder viewHolder = new CompareAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CompareAdapter.ViewHolder holder, int position) {
        // The offer text of the entry at this position fills the feature column of the reused row.
        BenefitsModel benefitsModel = compareModelList.get(position);
        holder.feature.setText(benefitsModel.getOffer());

    }

    @Override
    public int getItemCount() {
        return compareModelList.size();
    }

    /**
     * Holds the two column views found by the features and free ids in the inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView free;
        TextView feature;

        public ViewHolder(View itemView) {
            super(itemView);
            feature = itemView.findViewById(R.id.features);
            free = itemView.findViewById(R.id.free);

        }
    }
}
