/*
 * Lists shop categories fetched from a fixed endpoint and opens Categorywisestore for the one the
 * user taps. initialize sets up the toolbar and sends a request with an empty body. The callback
 * parses the reply into CategoryModel entries and binds a SingleAdapter. The adapter calls
 * getAdapterView for each row, which sets the name and a click listener that passes the category
 * id and name as extras.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.CategoryModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesActivity extends BaseActivity implements SingleAdapter.ReturnView {
    private ListView listview;
    /**
     * Never cleared; it only receives rows from the single request made in initialize.
     */
    private ArrayList<CategoryModel> categoryModels = new ArrayList<>();

    @Override
    public void initialize(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listview = (ListView) findViewById(R.id.categories);

        String urlrequest = "https://api.example/android_shop/getCategories.php";

        ApiConsumer apiConsumer = new ApiConsumer(CategoriesActivity.this, urlrequest, 0, "", true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String responseData, int requestCode) {
                try {
                    Log.d("responseData",responseData);

                    // Expects a top-level JSON array of objects with id and cat_name; any parse
                    // failure lands in the broad catch, leaving the ListView without an adapter.
                    JSONArray responseArray = new JSONArray(responseData);

                    for ( int i=0;i<responseArray.length();i++)
                    {
                        JSONObject property  = responseArray.getJSONObject(i);
                        String id = property.getString("id");
                        String name = property.getString("cat_name");

                        categoryModels.add(new CategoryModel(id, name));
                    }

                    // This activity is both the context and the ReturnView, so each row is bound
                    // by getAdapterView.
                    SingleAdapter singleAdapter = new SingleAdapter(CategoriesActivity.this,R.layout.category_single_item,categoryModels,CategoriesActivity.this,0);
                    listview.setAdapter(singleAdapter);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        apiConsumer.execute();
    }

    @Override
    public void getAdapterView(View view, List list, int position, int type) {
        // Reads from the field rather than the list parameter; both are the same list, since
        // categoryModels is what the adapter was given.
        final CategoryModel categoryModel = categoryModels.get(position);
        TextView categoryName = view.findViewById(R.id.category_name);
        categoryName.setText(categoryModel.getName());

        // A new listener is set on every bind, so a reused row view always opens the category now
        // at its position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CategoriesActivity.this,Categorywisestore.class);
                // The "id" and "name" keys match what Categorywisestore reads from its extras.
                i.putExtra("id",categoryModel.getId());
                i.putExtra("name",categoryModel.getName());
                startActivity(i);
            }
        });
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_categories;
    }
}
