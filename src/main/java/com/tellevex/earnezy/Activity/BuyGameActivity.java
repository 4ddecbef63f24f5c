/*
 * Presents the weekly game offer as an HTML list, and the register button shows "Coming Soon". It
 * also holds a payment path. createOrder asks the server for an order id for a rupee amount,
 * startPayment opens Razorpay Checkout for that order, and the listener callbacks toast the
 * payment id or the error text. updatemembership posts the user id to the membership endpoint and,
 * on status "1", marks the user paid in AppPref and shows a dialog whose OK button closes the
 * screen.
 */
package com.tellevex.earnezy.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

public class BuyGameActivity extends BaseActivity implements View.OnClickListener, PaymentResultListener {
    private Button register_now;
    private TextView offer;

    @Override
    public void initialize(Bundle savedInstance) {
        getSupportActionBar().hide();

        offer = findViewById(R.id.offer);
        register_now = findViewById(R.id.register_now);
        register_now.setOnClickListener(this);
        // The offer text is passed through Html.fromHtml, so the <li> tags and &nbsp; entities are
        // interpreted as markup instead of showing literally.
        offer.setText(Html.fromHtml("<li>&nbsp;&nbsp;Book for weekly games on every Sunday.<li>&nbsp;&nbsp;Registration will be accepted one day before only.<li>&nbsp;&nbsp;You need to pay Rs 100 for playing the game." +
                "<li>&nbsp;&nbsp;Every user who wins will get assured prizes.<li>&nbsp;&nbsp;One Lucky winner will get prize upto Rs 1Lakh."));
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_buy_game;
    }

    @Override
    public void onClick(View v) {
        toastMessage("Coming Soon");
    }


    private void createOrder(int amount) {
        //generate order id
        String url = "https://shop.example/android_shop/create_order.php";
        // The rupee amount is sent in paise: createOrder(100) posts "amount=10000".
        String data = "amount=" + amount * 100;
        ApiConsumer apiConsumer = new ApiConsumer(BuyGameActivity.this, url, 0, data, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int request_code) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String id = jsonObject.getString("id");
                    // The reply must be a JSON object with an "id" field, or the exception is
                    // printed and checkout never opens; the int paise value is widened to double.
                    startPayment(amount * 100, id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        apiConsumer.execute();
    }


    /**
     * amount is in paise and is cast back to int before sending, so 10000.0 becomes "10000"; id
     * ties the checkout to the server-created order.
     */
    public void startPayment(double amount, String id) {
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Merchant Name");
            options.put("description", "Reference No. #123456");
            options.put("currency", "INR");
            options.put("phone", AppPref.getInstance().getMOBILE());
            options.put("email", AppPref.getInstance().getEMAIL());
            // amount is in paise
            options.put("amount", "" + (int) amount);
            options.put("order_id", id);
            // The result comes back through onPaymentSuccess or onPaymentError on this activity.
            co.open(this, options);
        } catch (Exception e) {
            Log.e("TAG", "Error in starting Razorpay Checkout", e);
        }
    }
    @Override
    public void onPaymentSuccess(String paymentId) {
        // Only toasts the payment id; nothing is sent to the server from here.
        toastMessage(paymentId);
    }

    private void updatemembership() {
        String data = "user_id=" + AppPref.getInstance().getUSERID();

        ApiConsumer apiConsumer = new ApiConsumer(this, AppUrl.UPDATE_MEMBERSHIP, 0, data, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int request_code) {
                try {
                    Log.d("responsedata", response);
                    JSONObject object = new JSONObject(response);
                    // The msg value is discarded, but getString still throws if the key is absent,
                    // which skips the status check.
                    object.getString("msg");
                    String status = object.getString("status");
                    if (status.equalsIgnoreCase("1")) {
                        // The paid flag is set locally only after the server confirms with status
                        // "1".
                        AppPref.getInstance().setPAID("1");
                        alert();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        apiConsumer.execute();

    }


    private void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Congratulations!");
        builder.setMessage("You have successfully, bought the premium membership , now enjoy exciting cashback offers , on every purchase.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK closes this screen as well as the dialog.
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onPaymentError(int code, String description) {
        toastMessage(description);
    }
}
