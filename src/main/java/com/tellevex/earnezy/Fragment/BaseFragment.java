/*
 * Gives the app's fragments one setup path: onCreateView inflates the layout id a subclass returns
 * from getFragmentLayout, then calls initializeView with that view before returning it, so
 * subclasses look up their widgets there. Helpers show a short toast and start activities,
 * optionally with string extras.
 */
package com.tellevex.earnezy.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: inflates getFragmentLayout() and hands the view to initializeView.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getFragmentLayout();

    public abstract void initializeView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayout(), container, false);
        initializeView(view);
        return view;
    }

    public void toastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void sendToActivity(Class activity) {
        startActivity(new Intent(getActivity(), activity));
    }

    // Each entry is "key;value" and becomes a string extra.
    public void sendToActivity(Class activity, String... input) {
        Intent intent = new Intent(getActivity(), activity);
        for (String entry : input) {
            // A limit of 2 keeps later semicolons in the value, so "msg;a;b" gives key msg and
            // value a;b; an entry with no semicolon has no data[1] and throws.
            String[] data = entry.split(";", 2);
            intent.putExtra(data[0], data[1]);
        }
        startActivity(intent);
    }
}
