/*
 * Adapts a list to rows by inflating the given layout for each position and passing the new view
 * to a ReturnView callback that fills it in. The adapter binds nothing itself; it forwards the
 * whole list, the position and the from value to the callback.
 */
package com.tellevex.earnezy.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * List adapter that inflates one layout per row and lets the caller bind it through ReturnView.
 */
public class SingleAdapter extends ArrayAdapter {
    private int layout;
    private List objects;
    private ReturnView returnView;
    private int from;

    public SingleAdapter(Context context, int layout, List objects, ReturnView returnView, int from) {
        super(context, layout, objects);
        this.layout = layout;
        this.objects = objects;
        this.returnView = returnView;
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing parent supplies layout parameters, but with false the view is not attached; the
        // list adds the returned view itself.
        View view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        returnView.getAdapterView(view, objects, position, from);
        return view;
    }

    public interface ReturnView {
        void getAdapterView(View view, List objects, int position, int from);
    }
}
