package com.tellevex.earnezy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Helpers shared by the shopping, recharge, order and support screen tests. */
abstract class ShopTestSupport extends AppTestBase {

    /** Starts the activity an intent names, with that intent's extras. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until the list has rows from the server, then binds row i as the list would. */
    protected View row(Activity activity, int listId, int i) {
        View list = activity.findViewById(listId);
        waitFor(() -> count(list) > i);
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter a = ((RecyclerView) list).getAdapter();
            RecyclerView.ViewHolder h = a.createViewHolder((ViewGroup) list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            return h.itemView;
        }
        return ((AdapterView<?>) list).getAdapter().getView(i, null, (ViewGroup) list);
    }

    /** The texts of every row of a list. */
    protected List<String> rows(Activity activity, int listId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(activity.findViewById(listId)); i++) out.addAll(allTexts(row(activity, listId, i)));
        return out;
    }

    private static int count(View list) {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter a = ((RecyclerView) list).getAdapter();
            return a == null ? 0 : a.getItemCount();
        }
        Adapter a = ((AdapterView<?>) list).getAdapter();
        return a == null ? 0 : a.getCount();
    }

    protected static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
