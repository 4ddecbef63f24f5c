/*
 * Runs a DTH recharge screen: on start it loads the user's past DTH recharges into a list, and it
 * lets the user post a new recharge. The operator comes from the static operatorModel field.
 * initialize resets it to null and onResume copies its name into the operator field, so only a
 * choice made after this screen opens is used. recharge checks the inputs and posts them to the
 * server, and getApiResponse shows the reply's status_msg as a toast. The history rows are built
 * by getAdapterView, which reads rechargeModelArrayList by position.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.OperatorModel;
import com.tellevex.earnezy.Model.RechargeModel;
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

public class DTHActivity extends BaseActivity implements View.OnClickListener, ApiResponse, SingleAdapter.ReturnView {
    private EditText edt_select_operator;
    private AutoCompleteTextView edt_mobile_number;
    private EditText edt_amount;
    private Button btn_recharge;
    private ListView listview;
    /**
     * History rows, appended by getHistory and read by position in getAdapterView.
     */
    private ArrayList<RechargeModel> rechargeModelArrayList=new ArrayList<>();
    /**
     * Static, so one value is shared by every instance of this screen; null means no operator is
     * chosen, and recharge refuses to run while it is null.
     */
    public static OperatorModel operatorModel;



    @Override
    public void initialize(Bundle savedInstanceState)
    {
        setTitle("DTH");
        // Cleared on each start so a choice left over from an earlier visit does not count until a
        // new one is set.
        operatorModel=null;
        edt_select_operator=findViewById(R.id.edt_select_operator);
        edt_mobile_number=findViewById(R.id.auto_value);
        edt_amount=findViewById(R.id.edt_amount);
        btn_recharge=findViewById(R.id.btn_recharge);
        listview=findViewById(R.id.listview);
        // Caps the number at 10 characters.
        edt_mobile_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // The dropdown needs at least 4 typed characters before it shows suggestions.
        edt_mobile_number.setThreshold(4);
        edt_select_operator.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
        // This listener replaces the one set two lines above, so a tap on the operator field opens
        // the selection screen, and the activity's own onClick only receives the recharge button.
        edt_select_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra is given as key;value, here key type with value dth, the same form
                // buynow uses.
                sendToActivity(SelectOperatorActivity.class,"type;dth");
            }
        });
        getHistory();
    }

    /**
     * Posts the user id to the DTH report endpoint and expects a JSON array of recharge objects.
     * Any parse error or missing key is only logged, and the list is left unset.
     */
    private void getHistory() {
        String prm="userid="+ AppPref.getInstance().getUSERID();
        new ApiConsumer(this, AppUrl.GET_DTH_REPORT, 0, prm, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String responseData, int callCode) {
                try {
                    Log.d("responsedata", responseData);
                    JSONArray jsonarray = new JSONArray(responseData);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String id = jsonobject.getString("id");
                        String userid = jsonobject.getString("userid");
                        String operator = jsonobject.getString("operator");
                        String amount = jsonobject.getString("amount");
                        String status = jsonobject.getString("status");
                        String trans_id = jsonobject.getString("trans_id");
                        String date = jsonobject.getString("date");
                        String number = jsonobject.getString("number");
                        // id and userid are read but not stored. getString throws on a missing
                        // key, which ends the loop before the adapter is set.
                        rechargeModelArrayList.add(new RechargeModel(number, operator,amount,status,trans_id,date));
                    }
                    // The adapter is set once, after every row is parsed; listCode 0 comes back to
                    // getAdapterView.
                    listview.setAdapter(new SingleAdapter(DTHActivity.this, R.layout.layout_recharge_model, rechargeModelArrayList, DTHActivity.this, 0));

                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (operatorModel!=null)
        {
            edt_select_operator.setText(operatorModel.getOperator_name());
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_dth;
    }

    @Override
    public void onClick(View v) {
        // Only the recharge button reaches this method, because the operator field has its own
        // listener.
        if (v.getId()== R.id.btn_recharge)
        {
            recharge();
        }
    }

    /**
     * The checks run in order: operator, then number, then amount. The first one that fails shows
     * its toast and stops. Only emptiness is checked, not length or format.
     */
    private void recharge() {
        String number=edt_mobile_number.getText().toString();
        String amount=edt_amount.getText().toString();
        if (operatorModel==null)
        {
            toastMessage("Please Select Operator");
            return;
        }
        else if (number.equalsIgnoreCase(""))
        {
            toastMessage("Please Enter Mobile Number");
            return;
        }
        else if (amount.equalsIgnoreCase(""))
        {
            toastMessage("Please Enter Amount");
            return;
        }
        // The values are joined without URL encoding. The operator is sent twice: as
        // operator_type, and as the visible field text under operatorname.
        String prm="number="+number+"&amount="+amount+"&operator="+operatorModel.getOperator_type()+"&operatorname="+edt_select_operator.getText().toString()+"&userid="+ AppPref.getInstance().getUSERID();
        // Passing this as the callback routes the reply to getApiResponse below.
        new ApiConsumer(this, AppUrl.DTH_API, 0, prm, true, "loading ...", this).execute();
    }

    @Override
    public void getApiResponse(String responseData, int callCode) {
        try {
            Log.d("responsedata",responseData);
            JSONObject object=new JSONObject(responseData);
            String status_msg=object.getString("status_msg");
            toastMessage(status_msg);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void getAdapterView(View item, List dataList, int position, int listCode) {
        TextView trans_id=item.findViewById(R.id.trans_id);
        TextView number=item.findViewById(R.id.number);
        TextView amount=item.findViewById(R.id.amount);
        TextView status=item.findViewById(R.id.status);
        TextView date=item.findViewById(R.id.date);
        // Reads the field rather than dataList; both are the same list, the one handed to the
        // adapter in getHistory.
        RechargeModel rechargeModel=rechargeModelArrayList.get(position);
        trans_id.setText("Trans Id : "+rechargeModel.getTrans_id());
        number.setText("Number : "+rechargeModel.getNumber());
        amount.setText("Amount : "+rechargeModel.getAmount());
        status.setText("Status : "+rechargeModel.getStatus());
        date.setText("Date : "+rechargeModel.getDate());

    }
}
