/*
 * Binds a list of DataModel entries to grid cells inflated from layout_games_grid_item and reports
 * taps on a cell to the ItemListener given at construction. Each bind sets the cell's text, image
 * resource and background colour from its entry and attaches a click listener tied to that entry.
 */
package com.tellevex.earnezy.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevex.earnezy.Model.DataModel;
import com.tellevex.earnezy.R;

import java.util.ArrayList;

/**
 * Grid of games: one cell per DataModel, its text and icon on its colour.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private Context context;
    private ArrayList<DataModel> values;
    private ItemListener listener;

    public RecyclerViewAdapter(Context context, ArrayList<DataModel> values, ItemListener listener) {
        this.context = context;
        this.values = values;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_games_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is captured by the listener, and each rebind replaces that listener, so a
        // recycled cell always reports the entry it currently shows.
        final DataModel item = values.get(position);
        holder.textView.setText(item.text);
        holder.imageView.setImageResource(item.drawable);
        // Color.parseColor accepts forms such as "#FF5722" and throws IllegalArgumentException on
        // a string it cannot read.
        holder.itemView.setBackgroundColor(Color.parseColor(item.color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed to the constructor, which is stored as
        // given, not copied.
        return values.size();
    }

    /**
     * Looks up the two child views once per inflated cell, so each bind reuses them instead of
     * searching the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    public interface ItemListener {
        void onItemClick(DataModel item);
    }
}
