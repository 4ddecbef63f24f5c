/*
 * Adds money to the wallet in steps chained through callbacks. onClick validates the amount and
 * keeps it in enteredAmount, and createOrder asks a server for an order id for that amount times
 * 100. startPayment then opens the Razorpay Checkout with that order, and Checkout reports back
 * through onPaymentSuccess or onPaymentError on this activity. On success the payment id and
 * enteredAmount are posted to the add-money endpoint, and a status "1" reply closes the screen.
 * Wallet coupons are loaded separately at start and only listed.
 */
package com.tellevex.earnezy.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.tellevex.earnezy.Adapter.WalletAdapter;
import com.tellevex.earnezy.Model.WalletCoupon;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentDemo extends BaseActivity implements View.OnClickListener, PaymentResultListener {
    private EditText amount;
    private RecyclerView coupons;
    /**
     * Holds the whole-unit amount from the click until onPaymentSuccess, which runs later in a
     * separate callback and needs it for the add-money request.
     */
    private int enteredAmount;
    private ArrayList<WalletCoupon> walletCoupons = new ArrayList<>();

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Add Money");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        amount = findViewById(R.id.amount);
        coupons = findViewById(R.id.coupons);
        coupons.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.add_money).setOnClickListener(this);
        getCoupons();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_payment_demo;
    }

    /**
     * Loads the coupon list once. Each entry's coupon and offer strings become a WalletCoupon
     * shown by WalletAdapter; nothing here reads a chosen coupon back.
     */
    private void getCoupons() {
        new ApiConsumer(this, AppUrl.WALLET_COUPONS, 0, "", true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestId) {
                try {
                    Log.d("responsedata", response);
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        walletCoupons.add(new WalletCoupon(object.getString("coupon"), object.getString("offer")));
                    }
                    coupons.setAdapter(new WalletAdapter(PaymentDemo.this, walletCoupons));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        String amt = amount.getText().toString();
        // The empty check runs first, so parseInt is only reached with text. Zero or negative
        // amounts are rejected, e.g. "0" shows the error.
        if (amt.equalsIgnoreCase("") || Integer.parseInt(amt) <= 0) {
            amount.setError("Please Enter Amount");
            return;
        }
        enteredAmount = Integer.parseInt(amt);
        createOrder(enteredAmount);
    }

    private void createOrder(int amount) {
        // The order amount is sent multiplied by 100: entering 250 sends amount=25000.
        String stringurl = "amount=" + (amount * 100);
        new ApiConsumer(this, "https://shop.example/android_shop/create_order.php", 0, stringurl, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestNo) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String orderid = jsonObject.getString("id");
                    // Recomputes amount*100 from the method parameter instead of reading it from
                    // the reply, e.g. 250 gives 25000.0.
                    double amt = amount * 100;
                    startPayment(amt, orderid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    public void startPayment(double amount, String orderid) {
        final Activity activity = this;
        Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Example Store");
            options.put("description", "");
            options.put("currency", "INR");
            options.put("phone", AppPref.getInstance().getMOBILE());
            options.put("email", AppPref.getInstance().getEMAIL());

            // The amount is cast to a whole number and sent as a string, so 25000.0 becomes
            // "25000". order_id ties this checkout to the order created above.
            options.put("amount", "" + (int) amount);
            options.put("order_id", orderid);

            // open hands control to Checkout; the result comes back through the
            // PaymentResultListener methods below, not here.
            co.open(activity, options);
        } catch (Exception e) {
            Log.e("TAG", "Error in starting Razorpay Checkout", e);
        }
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        // Sends enteredAmount in whole units, not the figure multiplied by 100, together with the
        // payment id reported by Checkout.
        String params = "user_id=" + AppPref.getInstance().getUSERID() + "&amount=" + enteredAmount + "&payment_id=" + paymentId;
        new ApiConsumer(this, AppUrl.ADD_MONEY, 0, params, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestId) {
                try {
                    Log.d("responsedata", response);
                    JSONObject jsonObject = new JSONObject(response);
                    toastMessage(jsonObject.getString("msg"));
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public void onPaymentError(int code, String description) {
        // Every checkout error shows the same message; the code and description are not shown.
        toastMessage("Payment failed");
    }
}
