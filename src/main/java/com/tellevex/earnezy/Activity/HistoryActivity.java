/*
 * Fetches the logged-in user's earning history and lists each transaction with a signed, coloured
 * amount. initialize sets up the toolbar and calls getHistory, which posts the stored user id. The
 * reply reaches getApiResponse, which builds historyModelArrayList and attaches a SingleAdapter.
 * The adapter fills each row through getAdapterView.
 */
package com.tellevex.earnezy.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.EarningModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.UtilityClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryActivity extends BaseActivity implements ApiResponse, SingleAdapter.ReturnView {

    /**
     * Shared between the response parser and getAdapterView, which reads entries by row position.
     */
    private ArrayList<EarningModel> historyModelArrayList = new ArrayList<>();
    private ListView listview;

    @Override
    public void initialize(Bundle savedInstanceState) {

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listview = findViewById(R.id.listview);

        getHistory();

    }

    /**
     * This activity is the callback, so the reply is handled in getApiResponse.
     */
    private void getHistory() {
        String postParameters = "user=" + AppPref.getInstance().getUSERID();
        String url = AppUrl.EARNING_HISTORY;
        new ApiConsumer(this, url, 0, postParameters, true, "loading ...", this).execute();

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_history;
    }

    /**
     * A reply that is not a JSON array, or an element missing any of the six keys, is only logged.
     * No adapter is attached, so the list stays empty.
     */
    @Override
    public void getApiResponse(String response, int requestId) {
        try {
            Log.d("resposnedata", response);
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String point = jsonObject.getString("points");
                String date = jsonObject.getString("date");
                String type = jsonObject.getString("type");
                String user = jsonObject.getString("id");
                String transid = jsonObject.getString("trans_id");
                String txntype = jsonObject.getString("txn_type");
                // Argument order here determines which getter returns which field in
                // getAdapterView, e.g. txn_type is read back through getTrans_type.
                historyModelArrayList.add(new EarningModel(user, point, type, transid, date, txntype));
            }
            SingleAdapter singleAdapter = new SingleAdapter(this, R.layout.layout_design_demo, historyModelArrayList, this,0);
            listview.setAdapter(singleAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getAdapterView(View view, List list, int position, int from) {
        TextView amount = view.findViewById(R.id.amount);
        TextView date = view.findViewById(R.id.date);
        TextView status = view.findViewById(R.id.status);

        EarningModel earningModel = historyModelArrayList.get(position);
        // A transaction type of "debit", in any letter case, shows as a red "-" amount, so 50
        // points prints "-50". Every other type shows as a green "+50".
        if (earningModel.getTrans_type().equalsIgnoreCase("debit")) {
            amount.setText("-" + earningModel.getPoint());
            amount.setTextColor(Color.RED);
        } else {
            amount.setText("+" + earningModel.getPoint());
            amount.setTextColor(getResources().getColor(R.color.green));
        }

        date.setText(UtilityClass.getDate(earningModel.getDate()));
        status.setText(earningModel.getType());
    }

}
