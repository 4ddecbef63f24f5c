/*
 * Shows the recharge chosen on the previous screen for confirmation and lets the user attach a
 * promo code before moving on to RechargeOptions. initialize copies number, operator name, amount
 * and operator type from the intent extras into fields and shows them as labelled text. The
 * underlined promo_code view opens a dialog that checks the entered code with the server. On a
 * match, the code replaces the promo_code text itself. btn_confirm_payment forwards all four
 * recharge values unchanged, plus that text as the coupon extra.
 */
package com.tellevex.earnezy.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.CustomEditText;

import org.json.JSONObject;

public class RechargeDetailActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_number, edt_operator, edt_amount;
    private Button btn_confirm_payment;
    private TextView promo_code;
    /**
     * These values stay null when the intent has no extras, and are then forwarded as null by
     * onClick.
     */
    private String str_number, str_operatorname, str_amount, str_operator;


    @Override
    public int getActivityLayout() {
        return R.layout.activity_recharge_detail;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        promo_code = findViewById(R.id.promo_code);
        btn_confirm_payment = findViewById(R.id.btn_confirm_payment);
        edt_number = findViewById(R.id.edt_number);
        edt_operator = findViewById(R.id.edt_operator);
        edt_amount = findViewById(R.id.edt_amount);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            str_number = bundle.getString("number");
            str_operatorname = bundle.getString("operatorname");
            str_amount = bundle.getString("amount");
            str_operator = bundle.getString("operator");
            edt_number.setText("Number : " + str_number);
            edt_operator.setText("Operator : " + str_operatorname);
            edt_amount.setText("Amount : Rs " + str_amount);
        }

        // The OR adds underlining while keeping the view's existing paint flags.
        promo_code.setPaintFlags(promo_code.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        promo_code.setOnClickListener(this);


        btn_confirm_payment.setOnClickListener(this);
    }

    private void promoCodeDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view_user_input = inflater.inflate(R.layout.dialog_couponcode, null);
        alertDialog.setView(view_user_input);

        ImageView back = view_user_input.findViewById(R.id.back);
        final CustomEditText edt_promo_code = view_user_input.findViewById(R.id.edt_promo_code);
        Button btn_apply_promocode = view_user_input.findViewById(R.id.btn_apply_promocode);
        // dialog_box is final so that the back and apply listeners below can dismiss the same
        // dialog.
        final AlertDialog dialog_box = alertDialog.create();
        dialog_box.show();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_box.dismiss();
            }
        });

        btn_apply_promocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty entry only shows an inline error; no request is sent.
                if (edt_promo_code.getValue().equalsIgnoreCase("")) {
                    edt_promo_code.setError("Please Enter CouponCode");
                } else {
                    // The code is upper-cased for the request, so abc12 is sent as ABC12. The
                    // compare below ignores case, so the returned code still matches.
                    String parameters = "coupon="+edt_promo_code.getValue().toUpperCase();
                    ApiConsumer checkCouponCode = new ApiConsumer(RechargeDetailActivity.this, AppUrl.CHECK_COUPON, 0, parameters, true, "loading ...", new ApiResponse() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void getApiResponse(String response, int requestCode) {
                            try {
                                Log.d("responsedata", response);
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                // A non-JSON reply or a missing status, login or couponcode key
                                // throws into the catch below, which the user sees as Coupon Code
                                // Not Found.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("login");
                                String couponcode = jsonObject1.getString("couponcode");


                                // The code is applied only when the server echoes the same code.
                                // Otherwise the dialog stays open with no message.
                                if (couponcode.equalsIgnoreCase(edt_promo_code.getValue())) {
                                    promo_code.setText(edt_promo_code.getValue());
                                    dialog_box.dismiss();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                edt_promo_code.setError("Coupon Code Not Found");
                            }
                        }
                    });
                    checkCouponCode.execute();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.promo_code:
                promoCodeDialog();
                break;

            case R.id.btn_confirm_payment:
                Intent intent = new Intent(RechargeDetailActivity.this, RechargeOptions.class);
                intent.putExtra("number", str_number);
                intent.putExtra("operatorname", str_operatorname);
                intent.putExtra("operator", str_operator);
                intent.putExtra("amount", str_amount);
                // Text still equal to the default label means no code was applied, so an empty
                // coupon is sent. The text must match that label exactly, including case and the
                // question mark.
                if (promo_code.getText().toString().equals("Have a Promo Code?"))
                    intent.putExtra("coupon", "");
                else
                    intent.putExtra("coupon", promo_code.getText().toString());
                startActivity(intent);

                break;
        }
    }
}
