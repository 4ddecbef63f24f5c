/*
 * Collects a missing-cashback claim (purchase date, retailer, order ID, amount and details) and
 * posts it as a form-encoded body through ApiConsumer, which reports back to this activity's
 * getApiResponse. Tapping the date field opens a DatePickerDialog. Its listener writes the picked
 * date to the field and to the str_date field, and that field is what gets sent as the purchase
 * date. submitData stops at the first empty input and shows a toast for it. The menu offers a
 * history screen, and any other item acts as back.
 */
package com.tellevex.earnezy.Activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;

import java.net.URLEncoder;
import java.util.Calendar;

public class MissingCashbackActivity extends BaseActivity implements View.OnClickListener,ApiResponse {

    /**
     * These are bound in initialize; date is filled by the picker listener rather than by the user
     * typing.
     */
    EditText date,retailer,order_id,amount,details;
    DatePickerDialog.OnDateSetListener setListener;
    /**
     * Holds the last picked date as "d /m /y" with a 1-based month and is null until a date is
     * picked; submitData sends this field, not its local of the same name.
     */
    String str_date;
    Button submit;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        date=findViewById(R.id.date);
        retailer=findViewById(R.id.retailer);
        order_id=findViewById(R.id.order_id);
        amount=findViewById(R.id.total_amount);
        details=findViewById(R.id.details);

        submit=(Button) findViewById(R.id.btn_submit);
        submit.setOnClickListener(this);

        // These are captured once here, so the picker always opens on the day the screen was
        // created.
        Calendar cal = Calendar.getInstance();
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        // setListener is still null when this listener is registered, but it is read at click
        // time, after the assignment below has run, so the dialog gets the real listener.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(MissingCashbackActivity.this,android.R.style.Theme_Holo_Light_Dialog_MinWidth, setListener,year,month,day);
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                datePickerDialog.show();
            }
        });
        setListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, hence month+1: picking day 9 of the third month
                // of year Y gives "9 /3 /Y".
                str_date = dayOfMonth + " /" + (month+1) + " /" + year;
                date.setText(str_date);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is routed here; the date field has its own listener.
        switch (v.getId()){
            case R.id.btn_submit:
                submitData();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.history:
                sendToActivity(CallbackHistoryActivity.class);
                return true;
            // Every item other than history, including the home/up arrow, goes back, and both
            // branches report the item as handled.
            default:
                onBackPressed();
                return true;

        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_missing_cashback;
    }

    private void submitData(){
        // This value is not trimmed, unlike the other fields, so a date field holding only spaces
        // passes the empty check.
        String str_date = date.getText().toString();
        String str_retailer = retailer.getText().toString().trim();
        String str_order_id = order_id.getText().toString().trim();
        String str_amount = amount.getText().toString().trim();
        String str_details = details.getText().toString().trim();

        // The checks run in field order and stop at the first empty value, so one tap shows at
        // most one toast.
        if (str_date.isEmpty()){
            Toast.makeText(this,"Please enter the date",Toast.LENGTH_SHORT).show();
        }else if (str_retailer.isEmpty()){
            Toast.makeText(this,"Please enter the retailer name",Toast.LENGTH_SHORT).show();
        }else if(str_order_id.isEmpty()){
            Toast.makeText(this,"Please enter the order ID",Toast.LENGTH_SHORT).show();
        }else if (str_amount.isEmpty()){
            Toast.makeText(this,"Please enter the amount",Toast.LENGTH_SHORT).show();
        }else if (str_details.isEmpty()){
            Toast.makeText(this,"Please enter product details",Toast.LENGTH_SHORT).show();
        }else {

            try {
                // the purchase date sent is the one chosen in the date picker
                String content="user_id=" + AppPref.getInstance().getUSERID()
                        +"&purdate="+ this.str_date+
                        "&retailer="+URLEncoder.encode(str_retailer, "UTF-8")+ "&order_id="+URLEncoder.encode(str_order_id, "UTF-8")+"&amount="+URLEncoder.encode(str_amount, "UTF-8")+"&purchase_details="+URLEncoder.encode(str_details, "UTF-8");

                Log.d("content", content);
                // Request code 0 is passed, but getApiResponse ignores the code.
                ApiConsumer consumer=new ApiConsumer(this, AppUrl.RAISE_MISSING_CASHBACK,0,content,true,"Submitting ...",this);
                consumer.execute();

            } catch (Exception e) {
                // URLEncoder.encode can throw UnsupportedEncodingException; any exception here is
                // only logged, so nothing is sent and the user sees no message.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getApiResponse(String response, int requestCode) {
        try {
            Log.d("responsedata", response);
            // Only a reply equal to this text, ignoring case, produces a toast; any other reply is
            // logged and otherwise ignored, and the screen stays open.
            if (response.equalsIgnoreCase("Token Generated SuccessFully")) {
                Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
