/*
 * Lists operators of the kind named by the "type" extra and hands the tapped one back through a
 * static field. The type is sent to the operators endpoint, and each object in the reply array
 * becomes an OperatorModel. SingleAdapter builds each row by calling back getAdapterView on this
 * activity. A tap stores the model in DTHActivity or RechargeActivity, chosen by the same type,
 * and finishes the screen.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.OperatorModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectOperatorActivity extends BaseActivity implements SingleAdapter.ReturnView {
    private ListView listview;
    private String type;
    private ArrayList<OperatorModel> operatorModels = new ArrayList<>();

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Select Operator");
        listview = findViewById(R.id.listview);
        // Kept in a field because both the request and the row click handler need it.
        type = getIntent().getStringExtra("type");

        new ApiConsumer(this, AppUrl.OPERATORS, 0, "type=" + type, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String responseData, int requestCode) {
                try {
                    Log.d("responsedata", responseData);
                    JSONArray jsonArray = new JSONArray(responseData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        operatorModels.add(new OperatorModel(jsonObject.getString("operator_name"), jsonObject.getString("operator_type")));
                    }
                    // Rows use the platform's simple_list_item_1 layout, which is why
                    // getAdapterView looks up android.R.id.text1.
                    listview.setAdapter(new SingleAdapter(SelectOperatorActivity.this, android.R.layout.simple_list_item_1, operatorModels, SelectOperatorActivity.this, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_select_operator;
    }

    /**
     * Takes the model at the given position from the list, shows its operator name in the row's
     * text view, and gives the row a click handler tied to that model.
     */
    @Override
    public void getAdapterView(View view, List list, int position, int from) {
        final OperatorModel operatorModel = (OperatorModel) list.get(position);
        TextView name = view.findViewById(android.R.id.text1);
        name.setText(operatorModel.getOperator_name());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal is on the left, so a null type compares false instead of throwing. A
                // type other than dth or recharge just closes the screen without storing anything.
                if ("dth".equalsIgnoreCase(type)) {
                    DTHActivity.operatorModel = operatorModel;
                } else if ("recharge".equalsIgnoreCase(type)) {
                    RechargeActivity.operatorModel = operatorModel;
                }
                finish();
            }
        });
    }
}
