/*
 * Loads the members referred by the logged-in user and shows them in a list. initialize posts the
 * stored mobile value as the referral code. getApiResponse parses the JSON array into
 * sponserModelArrayList and attaches a SingleAdapter. The adapter calls back into getAdapterView
 * to fill each row from that same list.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.SponserModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDirectSponsers extends BaseActivity implements ApiResponse, SingleAdapter.ReturnView {
    /**
     * This list is filled once per response and is also read by getAdapterView by position, so the
     * two must stay in step.
     */
    private ArrayList<SponserModel> sponserModelArrayList = new ArrayList<>();
    private ListView listview;

    @Override
    public void initialize(Bundle b) {
        setTitle("Referral List");
        listview = findViewById(R.id.listview);
        // The stored mobile number is what is sent as the "code" parameter.
        String postParameters = "code=" + AppPref.getInstance().getMOBILE();
        String url = AppUrl.DIRECT_SPONSERS;
        new ApiConsumer(this, url, 0, postParameters, true, "Logging ...", this).execute();

    }

    /**
     * Each array element must contain all eight keys. A missing key throws, shows "No Sponsers",
     * and leaves the list unattached.
     */
    @Override
    public void getApiResponse(String response, int requestId) {

        try {
            Log.d("responsedata", response);
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String name = jsonObject.getString("name");
                String gencode = jsonObject.getString("gen_code");
                String paid = jsonObject.getString("paid");
                String mobile = jsonObject.getString("mobile");
                String status = jsonObject.getString("status");
                String sponserName = jsonObject.getString("sponser_name");
                String date = jsonObject.getString("date");
                // "0" becomes "InActive" and "1" becomes "Active"; any other value is kept as the
                // server sent it.
                if (status.equalsIgnoreCase("0")) {
                    status = "InActive";
                } else if (status.equalsIgnoreCase("1")) {
                    status = "Active";
                }
                // Argument order matters for getAdapterView: paid goes fourth and the sponsor name
                // seventh. Those slots are read back through getEmail and getType.
                sponserModelArrayList.add(new SponserModel(id, name, gencode, paid, mobile, status, sponserName, "", date));
            }
            SingleAdapter singleAdapter = new SingleAdapter(this, R.layout.layout_downline, sponserModelArrayList, this, 0);
            listview.setAdapter(singleAdapter);

        } catch (Exception e) {
            toastMessage("No Sponsers");
            e.printStackTrace();
        }

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_direct_sponser;
    }

    /**
     * The row data is read from the activity's own list rather than from the list parameter.
     */
    @Override
    public void getAdapterView(View view, List list, int position, int from) {
        TextView name = view.findViewById(R.id.member_name);
        TextView mobile_no = view.findViewById(R.id.mobile_no);
        TextView member_id = view.findViewById(R.id.member_id);
        TextView doj = view.findViewById(R.id.doj);
        TextView level = view.findViewById(R.id.level);
        ImageView share = view.findViewById(R.id.share);
        TextView views = view.findViewById(R.id.views);
        TextView sponsername = view.findViewById(R.id.sponser_name);

        SponserModel sponserModel = sponserModelArrayList.get(position);
        name.setText("Member Name : " + sponserModel.getName());
        mobile_no.setText("Mobile No : " + sponserModel.getMobile());
        // The id is appended as text after "800", so id "15" shows as "Member Id : 80015".
        member_id.setText("Member Id : 800" + sponserModel.getId());
        // The paid flag is held in the model's email field
        if (sponserModel.getEmail().equalsIgnoreCase("0")) {
            level.setText("UNPAID");
        } else {
            level.setText("PAID");
        }
        if (sponserModel.getEmail().equals("1")) {
            level.setTextColor(getResources().getColor(R.color.green));
        } else {
            level.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        sponsername.setText("Sponser Name : " + sponserModel.getType());
        // Keeps the part before the first space and reverses its three dash-separated parts,
        // turning "Y-M-D hh:mm" into "D-M-Y". A date with fewer than two dashes throws here.
        String date = sponserModel.getDate().split(" ")[0];
        String dateIn[] = date.split("-");
        String dt = dateIn[2] + "-" + dateIn[1] + "-" + dateIn[0];
        doj.setText(dt);

    }

}
