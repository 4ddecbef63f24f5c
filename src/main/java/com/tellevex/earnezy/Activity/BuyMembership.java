/*
 * Sells a premium membership for a fixed Rs 999 through Razorpay Checkout, with an optional promo
 * code. The buy button runs paynow. createOrder gets a server order id for the amount in paise,
 * and startPayment opens checkout. onPaymentSuccess hands the payment id to updatemembership,
 * which posts it with the user id and coupon. On status "1" it records the paid flag and shows a
 * success popup. The promo dialog only writes the entered code into the couponcode TextView, which
 * is the state read back when the update is sent.
 */
package com.tellevex.earnezy.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.CustomEditText;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BuyMembership extends BaseActivity implements PaymentResultListener, View.OnClickListener {
    private Button buy_gold;
    private CardView promo_code;
    /**
     * Until a code is applied, updatemembership expects couponcode to read "Apply Promocode";
     * afterwards it holds the entered code.
     */
    private TextView terms, couponcode;

    @Override
    public void initialize(Bundle savedInstance) {

        getSupportActionBar().hide();

        terms = findViewById(R.id.terms);
        // ORing in the underline flag keeps the paint flags already set on the view.
        terms.setPaintFlags(terms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        couponcode = findViewById(R.id.couponcode);

        buy_gold = findViewById(R.id.buy_gold);
        promo_code = findViewById(R.id.promo_code);
        promo_code.setOnClickListener(this);
        buy_gold.setOnClickListener(this);
        terms.setOnClickListener(this);
    }

    private void promoCodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_couponcode, null);

        ImageView backbutton = view.findViewById(R.id.back);
        CustomEditText edt_promo_code = view.findViewById(R.id.edt_promo_code);
        Button btn_apply_promocode = view.findViewById(R.id.btn_apply_promocode);

        builder.setView(view);
        // The dialog is shown before its listeners are attached; both click handlers capture it so
        // they can dismiss it.
        Dialog dialog = builder.create();
        dialog.show();
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        btn_apply_promocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code sets an error on the field and keeps the dialog open.
                if (edt_promo_code.getValue().equalsIgnoreCase("")) {
                    edt_promo_code.setError("Please Enter CouponCode");
                    return;
                }
                // The code is not checked here; it is only displayed and later sent with the
                // membership update.
                couponcode.setText(edt_promo_code.getValue());
                dialog.dismiss();

            }
        });


    }

    public void paynow() {
        // The price is given in rupees, and createOrder turns 999 into 99900 paise for both the
        // order request and the checkout.
        createOrder(999);
    }

    private void createOrder(int amount) {
        //generate order id
        String url = "https://shop.example/android_shop/create_order.php";
        String data = "amount=" + amount * 100;
        ApiConsumer apiConsumer = new ApiConsumer(this, url, 0, data, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int request_code) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String id = jsonObject.getString("id");
                    // Passes the same paise value that was sent to the server, so the checkout
                    // amount matches the order.
                    startPayment(amount * 100, id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        apiConsumer.execute();
    }


    public void startPayment(double amount, String id) {
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Cashback Store");
            options.put("description", "");
            options.put("currency", "INR");
            options.put("phone", AppPref.getInstance().getMOBILE());
            options.put("email", AppPref.getInstance().getEMAIL());
            // amount is in paise
            options.put("amount", "" + (int) amount);
            options.put("order_id", id);
            co.open(this, options);
        } catch (Exception e) {
            Log.e("TAG", "Error in starting Razorpay Checkout", e);
        }
    }


    @Override
    public void onPaymentSuccess(String paymentId) {
        // Only a successful payment reaches the membership update; a failure just toasts its
        // description.
        updatemembership(paymentId);
    }

    @Override
    public void onPaymentError(int code, String description) {
        toastMessage(description);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_buy_membership;
    }


    private void updatemembership(String payment_id) {
        StringBuilder data = new StringBuilder();
        data.append("user_id=" + AppPref.getInstance().getUSERID() + "&payment_id=" + payment_id);
        // Case-insensitive test against the placeholder text. For user 7, payment pay_1 and code
        // SAVE10 the body is "user_id=7&payment_id=pay_1&coupon=SAVE10"; with no code applied it
        // ends in "&coupon=".
        if (!couponcode.getText().toString().equalsIgnoreCase("Apply Promocode")) {
            data.append("&coupon=" + couponcode.getText().toString());
        } else {
            data.append("&coupon=" + "");
        }


        ApiConsumer apiConsumer = new ApiConsumer(this, AppUrl.UPDATE_MEMBERSHIP, 0, data.toString(), true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int request_code) {
                try {
                    Log.d("responsedata", response);
                    JSONObject object = new JSONObject(response);
                    // The msg value is discarded, but a missing key still throws and skips the
                    // status check.
                    object.getString("msg");
                    String status = object.getString("status");
                    if (status.equalsIgnoreCase("1")) {
                        // The paid flag is stored only after the server answers status "1", and
                        // then the success popup opens.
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
        View v = LayoutInflater.from(this).inflate(R.layout.diaglo_success_popup, null);
        ImageView back = v.findViewById(R.id.back);
        Button done = v.findViewById(R.id.done);
        done.setOnClickListener(e -> {
            // NEW_TASK with CLEAR_TASK starts MainActivity as the only activity in a fresh task,
            // so this screen and those under it are removed.
            sendToActivity(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        });


        try {
            GifImageView gifImageView = v.findViewById(R.id.gifview);
            // Loads the animation from the app assets; if loading fails the exception is printed
            // and the popup still opens without it.
            GifDrawable gifFromAssets = new GifDrawable(getAssets(), "success_gif.gif");
            gifFromAssets.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // Stops the GIF as soon as a loop completes, so it plays once instead of
                    // repeating.
                    gifFromAssets.stop();
                }
            });
            gifImageView.setImageDrawable(gifFromAssets);
        } catch (Exception e) {
            e.printStackTrace();
        }


        builder.setView(v);
        Dialog dialog = builder.create();
        dialog.show();

        // The back icon only closes the popup and leaves the user on this screen; the paid flag is
        // already saved by then.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Routes the three listened views by id; the terms view opens the terms page in whatever
        // app handles a web link.
        int id = v.getId();
        if (id == R.id.buy_gold) {
            paynow();
        } else if (id == R.id.promo_code) {
            promoCodeDialog();
        } else if (id == R.id.terms) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/membership_terms.php"));
            startActivity(intent);
        }
    }
}
