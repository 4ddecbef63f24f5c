/*
 * Fetches the FAQ list once when the screen starts and shows it in a vertical RecyclerView. The
 * reply is parsed as a JSON array of objects with question and answer strings. Each object becomes
 * an FAQModel appended to faqModels, and one FAQAdapter is attached after the whole array is read.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevex.earnezy.Adapter.FAQAdapter;
import com.tellevex.earnezy.Model.FAQModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqActivity extends BaseActivity {
    private RecyclerView faq;
    /**
     * Filled only by the response callback and never cleared, so it holds whatever the single load
     * produced.
     */
    private ArrayList<FAQModel> faqModels = new ArrayList<>();

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("FAQ");
        faq = findViewById(R.id.faq);
        faq.setLayoutManager(new LinearLayoutManager(this));

        new ApiConsumer(this, AppUrl.FAQ, 0, "", true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String responseData, int requestCode) {
                try {
                    Log.d("responseData", responseData);
                    JSONArray array = new JSONArray(responseData);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject j = array.getJSONObject(i);
                        faqModels.add(new FAQModel(j.getString("question"), j.getString("answer")));
                    }
                    // The adapter is set only after the loop finishes. If any entry lacks a key,
                    // getString throws, the catch runs, no adapter is attached and the list stays
                    // empty.
                    faq.setAdapter(new FAQAdapter(FaqActivity.this, faqModels));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_faq;
    }
}
