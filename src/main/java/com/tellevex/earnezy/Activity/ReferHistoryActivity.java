/*
 * Shows the user's referral wallet balance and referral history, and moves referral earnings to
 * the main wallet. Loading is chained: initialize fetches the profile, then the activity's own
 * getApiResponse stores refer_wallet in bal and requests the history list. SingleAdapter draws the
 * history rows by calling back getAdapterView. The withdraw button opens an amount dialog, and
 * withdrawrequest checks that amount against bal before posting the transfer together with the
 * remaining balance. The underlined terms link fetches the referral terms and shows them in a
 * dialog.
 */
package com.tellevex.earnezy.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.HistoryModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.CustomEditText;
import com.tellevex.earnezy.Utility.UtilityClass;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferHistoryActivity extends BaseActivity implements View.OnClickListener, ApiResponse, SingleAdapter.ReturnView {

    private ListView listview;
    private TextView balance,tc;
    /**
     * Last referral balance from the server, kept as a string; it stays "0" until the profile
     * reply arrives, so any earlier withdrawal above zero is refused.
     */
    String bal = "0";
    private Button withdraw;
    /**
     * Rows filled by getHistory and read by position in getAdapterView; entries are only appended,
     * never cleared.
     */
    private ArrayList<HistoryModel> historyModelArrayList = new ArrayList<>();
    @Override
    public void initialize(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        listview = findViewById(R.id.listview);
        balance = (TextView) findViewById(R.id.balance);
        tc = (TextView) findViewById(R.id.tc);
        withdraw = (Button) findViewById(R.id.withdraw);

        // ORs in the underline flag so the view's existing paint flags are kept.
        tc.setPaintFlags(tc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        withdraw.setOnClickListener(this);
        tc.setOnClickListener(this);

        getWalletBalance();
    }

    private void getWalletBalance(){
        String str_url = "user_id=" + AppPref.getInstance().getUSERID();
        // Passes this activity as the ApiResponse, so the reply arrives in getApiResponse below.
        new ApiConsumer(this, "https://api.example/android_shop/getuserprofile.php", 0, str_url, true, "loading ...", this).execute();
    }

    private void getHistory(){
        // The history endpoint is queried with the stored mobile number under the user_id key,
        // whereas the profile request sends the user id.
        String str_url = "user_id=" + AppPref.getInstance().getMOBILE();
        new ApiConsumer(this, AppUrl.GET_REFERALS, 0, str_url, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestNo) {
                try{
                    Log.d("resposnedata",response);
                    // Expects a JSON array of objects with referid, date and status; a missing key
                    // or a non-array reply throws, and the catch leaves the list without an
                    // adapter.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i=0; i<jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String referId = jsonObject.getString("referid");
                        String date = jsonObject.getString("date");
                        String status = jsonObject.getString("status");


                        historyModelArrayList.add(new HistoryModel(status,referId,date,""));
                    }

                    // The adapter is set once, after the whole array is read, with this activity
                    // as the ReturnView that binds each row.
                    listview.setAdapter(new SingleAdapter(ReferHistoryActivity.this, R.layout.layout_design_demo, historyModelArrayList, ReferHistoryActivity.this,0));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_refer_history;
    }

    @Override
    public void getApiResponse(String response, int requestNo) {
        try {
            Log.d("responsedata", response);
            JSONObject jsonObject = new JSONObject(response);
            bal = jsonObject.getString("refer_wallet");
            balance.setText("₹ " + bal);
            getHistory();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.withdraw) {
            withdrawDialog();
        } else {
            getTc();
        }
    }

    private void getTc(){
        new ApiConsumer(this, AppUrl.TERMS_CONDITIONS, 0, "", true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestNo) {
                Log.d("responsedata", response);
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the refer key of the terms reply is shown, in a plain dialog whose OK
                    // button just closes it.
                    String str_tc = jsonObject.getString("refer");

                    AlertDialog.Builder builder = new AlertDialog.Builder(ReferHistoryActivity.this);
                    builder.setTitle("Terms For Refer");
                    builder.setMessage(str_tc);
                    builder.setPositiveButton("OK", null);
                    builder.show();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).execute();
    }



    /**
     * Reuses the promo-code dialog layout, relabelled for redeeming; the text entered in it is the
     * amount to move.
     */
    private void withdrawDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReferHistoryActivity.this);
        LayoutInflater inflater = LayoutInflater.from(ReferHistoryActivity.this);
        View view = inflater.inflate(R.layout.dialog_promocode, null);

        ImageView back = view.findViewById(R.id.back);
        TextView promo = view.findViewById(R.id.promo);
        promo.setText("Redeem");
        final CustomEditText edt_promo_code = view.findViewById(R.id.edt_promo_code);

        final Button btn_apply_promocode = view.findViewById(R.id.btn_apply_promocode);
        btn_apply_promocode.setText("Send to Main Wallet");
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.show();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_apply_promocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is flagged on the input and no request is sent; the dialog stays
                // open either way.
                if (edt_promo_code.getValue().equalsIgnoreCase("")) {
                    edt_promo_code.setError("Please Enter Amount");
                } else {
                    withdrawrequest(edt_promo_code.getValue());
                }
            }
        });
    }

    private void withdrawrequest(String amt){
        // BigDecimal compares and subtracts the decimal strings exactly: bal 150.50 and amt 100
        // give rem 50.50, amt 150.50 is allowed and leaves rem 0.00, and amt 200 is refused with
        // the toast below.
        BigDecimal balance = new BigDecimal(bal);
        BigDecimal out = new BigDecimal(amt);
        if (balance.compareTo(out)>=0){
            BigDecimal rem = balance.subtract(out);
            // Sends both the requested amount and the remainder computed on the device.
            String stringurl = "user_id="+AppPref.getInstance().getUSERID()+"&amount="+amt+"&rem="+rem;
            new ApiConsumer(this, AppUrl.REFERTOMAIN, 0, stringurl, true, "loading ...", new ApiResponse() {
                @Override
                public void getApiResponse(String response, int requestNo) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String success = jsonObject.getString("status");
                        String msg = jsonObject.getString("msg");
                        // Status 1 shows the success alert, whose OK closes this screen; any other
                        // status toasts the server's msg.
                        if (success.equalsIgnoreCase("1")) {
                            alert();
                        }else {
                            toastMessage(msg);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }).execute();
        }else {
            toastMessage("Withdrawl Amount cannot be greater than current Amount available.");
        }
    }

    private void alert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Success");
        builder.setMessage("Amount Transferred Successfully, to Main Wallet");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }



    @Override
    public void getAdapterView(View view, List list, int position, int from) {
        TextView id = view.findViewById(R.id.amount);
        TextView date = view.findViewById(R.id.date);
        TextView amount = view.findViewById(R.id.status);

        HistoryModel historyModel = historyModelArrayList.get(position);
        amount.setText(historyModel.getAmount());
        date.setText(UtilityClass.getDate(historyModel.getDate()));
        id.setText(historyModel.getId());



    }
}
