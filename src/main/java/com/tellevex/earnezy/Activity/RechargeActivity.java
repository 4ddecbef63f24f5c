/*
 * Collects a mobile recharge: operator, mobile number and amount, plus a prepaid/postpaid choice
 * that defaults to prepaid. The operator lives in the public static operatorModel, which this
 * class clears in initialize and only reads afterwards. onResume copies the operator's name into
 * the operator field whenever the model is set, so a choice made on SelectOperatorActivity appears
 * when this screen comes back. recharge checks that all three values are present and hands them,
 * with the operator's display name and type, to RechargeDetailActivity. A banner ad lives for the
 * life of the activity, and the menu opens RechargeHistory.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.tellevex.earnezy.Model.OperatorModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_select_operator, edt_amount;
    private AutoCompleteTextView edt_mobile_number;
    /**
     * Static, so it outlives this activity instance and can be read and written from other
     * screens. recharge treats null as "no operator chosen".
     */
    public static OperatorModel operatorModel;
    private RadioGroup top_special, radio_group;
    private RelativeLayout relative_custom;
    private Button btn_recharge;
    private AdView adView;
    private TextView error;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Cleared on every start so that an operator picked during an earlier visit does not carry
        // over into a new recharge.
        operatorModel = null;

        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // The ad view is created in code and added to the layout's banner container before
        // loading. onDestroy releases it.
        adContainer.addView(adView);
        adView.loadAd();

        edt_select_operator = findViewById(R.id.edt_select_operator);
        edt_mobile_number = findViewById(R.id.auto_value);
        relative_custom = findViewById(R.id.relative_custom);
        edt_amount = findViewById(R.id.edt_amount);
        btn_recharge = findViewById(R.id.btn_recharge);
        radio_group = findViewById(R.id.radio_group);
        error = findViewById(R.id.error);

        // Limits the number to 10 characters. With a threshold of 4, autocomplete only triggers
        // after 4 characters are typed.
        edt_mobile_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        edt_mobile_number.setThreshold(4);

        edt_select_operator.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);

        RadioButton prepaid = (RadioButton) radio_group.findViewById(R.id.prepaid);
        RadioButton postpaid = (RadioButton) radio_group.findViewById(R.id.postpaid);
        prepaid.setChecked(true);
        // Replaces the listener set a few lines above, so taps on the operator field open
        // SelectOperatorActivity with the string type;recharge and never reach onClick.
        edt_select_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendToActivity(SelectOperatorActivity.class, new String[]{"type;recharge"});

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every item other than history, including the toolbar's up arrow, falls through to
        // onBackPressed.
        if (id == R.id.history) {
            sendToActivity(RechargeHistory.class);
        } else {
            onBackPressed();
        }

        // Returning true marks every item as handled here.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the field always shows the most recently chosen
        // operator.
        if (operatorModel != null) {
            edt_select_operator.setText(operatorModel.getOperator_name());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge:
                recharge();
                break;
        }
    }


    private void recharge() {
        String number = edt_mobile_number.getText().toString();
        String amount = edt_amount.getText().toString();
        // The checks run in this order and only test for empty text. A short number or an amount
        // of 0 still passes.
        if (operatorModel == null) {
            toastMessage("Please Select Operator");
        } else if (number.equalsIgnoreCase("")) {
            toastMessage("Please Enter Mobile Number");
        } else if (amount.equalsIgnoreCase("")) {
            toastMessage("Please Enter Amount");
        } else {
            Intent intent = new Intent(this, RechargeDetailActivity.class);
            intent.putExtra("number", number);
            // Passes the name as shown in the field for display, while operator carries the
            // model's type code.
            intent.putExtra("operatorname", edt_select_operator.getText().toString());
            intent.putExtra("operator", operatorModel.getOperator_type());
            intent.putExtra("amount", amount);
            startActivity(intent);
        }
    }
}
