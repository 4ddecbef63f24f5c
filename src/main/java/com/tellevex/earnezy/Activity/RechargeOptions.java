/*
 * Lets the user pay for a mobile recharge whose number, operator, amount and coupon arrive as
 * intent extras, paying either from the in-app wallet or through Razorpay Checkout depending on
 * the checked radio button. The wallet path posts the recharge straight to the recharge endpoint.
 * The Razorpay path first asks the server for an order id for the amount in paise, then opens
 * Checkout with that id. On the library's onPaymentSuccess callback it posts the same recharge
 * fields plus the payment id to a second endpoint. Both paths read a status/login JSON reply, show
 * a success dialog when status is 1 and toast the login text.
 */
package com.tellevex.earnezy.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class RechargeOptions extends BaseActivity implements View.OnClickListener, PaymentResultListener {

    private TextView totalamt;
    private RadioGroup radiogroup;
    private Button paynow;
    /**
     * Recharge details copied from the intent extras in initialize and reused by every request;
     * they remain null if the activity was started without extras.
     */
    private String str_number,str_operatorname,str_amount,str_operator,str_coupon;

    @Override
    public void initialize(Bundle savedInstanceState) {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        totalamt = findViewById(R.id.totalamt);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        paynow = (Button) findViewById(R.id.paynow);

        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            str_number = bundle.getString("number");
            str_operatorname = bundle.getString("operatorname");
            str_amount = bundle.getString("amount");
            str_operator = bundle.getString("operator");
            str_coupon = bundle.getString("coupon");


            totalamt.setText("Rs "+ str_amount);
        }


        paynow.setOnClickListener(this);

    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_recharge_options;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.paynow) {
            // getCheckedRadioButtonId returns -1 when no option is checked, which matches neither
            // case, so the click does nothing.
            int selectedId= radiogroup.getCheckedRadioButtonId();
            switch (selectedId){
                case R.id.wallet:
                    wallet();
                    break;
                case R.id.razorpay:
                    razorpay();
                    break;
            }


        }

    }

    private void wallet() {
        // Builds a form-style query of key=value pairs joined by &, with the user id read from
        // AppPref at the moment the request is built.
        String str_url =  "number="+str_number+"&amount="+str_amount+"&operator="+str_operator+"&operatorname="+str_operatorname+
                "&userid="+ AppPref.getInstance().getUSERID()+"&coupon="+str_coupon;
        new ApiConsumer(this, AppUrl.RECHARGE_API, 0, str_url, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestNo) {
                try {
                    Log.d("responsedata",response);
                    // A reply lacking status or login throws JSONException, so control lands in
                    // the catch and shows the generic error toast instead of the success dialog.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String login = jsonObject.getString("login");

                    if (status.equalsIgnoreCase("1")){
                        rechargesuccess();
                    }

                    // The server's login text is toasted whether or not status is 1, so a success
                    // shows both the dialog and this message.
                    toastMessage(login);
                }catch (Exception e){
                    e.printStackTrace();
                    toastMessage("Some Error Occurred");
                }
            }
        }).execute();
    }

    private void razorpay(){
        // Parses the amount string as a double and keeps the whole-rupee part as an int, e.g.
        // "199" gives 199.
        int amount = (int) Double.parseDouble(str_amount);
        createOrder(amount);
    }

    private void createOrder(int amount){
        // The order endpoint receives paise: 199 rupees becomes amount=19900.
        String stringurl = "amount="+ (amount*100);
        new ApiConsumer(this,"https://api.example/android_shop/create_order.php",0,stringurl,true,"loading ...",new ApiResponse(){
            @Override
            public void getApiResponse(String response, int requestNo) {
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's order id ties the Checkout payment to this order; if parsing
                    // fails the exception is only printed and Checkout never opens.
                    String orderid = jsonObject.getString("id");
                    // Recomputes the paise value, so startPayment receives the same 19900 that was
                    // sent to the order endpoint.
                    double amt = amount*100;
                    startPayment(amt,orderid);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).execute();
    }


    /**
     * Fills the Checkout options with currency INR, the stored phone and email, the paise amount
     * and the order id, then opens the Razorpay payment screen over this activity; the outcome
     * comes back through onPaymentSuccess or onPaymentError, not as a return value.
     */
    public void startPayment(double amount,String orderid) {
        final Activity activity = this;
        Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Example Store");
            options.put("description", "");
            options.put("currency", "INR");
            options.put("phone", AppPref.getInstance().getMOBILE());
            options.put("email", AppPref.getInstance().getEMAIL());

            // The int cast turns 19900.0 into 19900, so the string carries no decimal point.
            options.put("amount", ""+(int)amount);//pass amount in currency subunits
            options.put("order_id", orderid);

            co.open(activity, options);
        } catch (Exception e) {
            // An error while building the options or opening Checkout is only logged; the user
            // sees no message.
            Log.e("TAG", "Error in starting Razorpay Checkout", e);
        }
    }



    @Override
    public void onPaymentSuccess(String paymentId) {
        rechargethroughrazor(paymentId);
    }

    @Override
    public void onPaymentError(int code, String description) {
           // Shows Checkout's failure description; no recharge request is sent on this path.
           toastMessage(description);
    }

    private void rechargethroughrazor(String payment_id){
        // Same fields as wallet() plus payment_id, with amount still in rupees as received, not
        // the paise sent to Checkout.
        String str_url =  "number="+str_number+"&amount="+str_amount+"&operator="+str_operator+"&operatorname="+str_operatorname+
                "&userid="+ AppPref.getInstance().getUSERID()+"&coupon="+str_coupon+"&payment_id="+payment_id;
        new ApiConsumer(this, AppUrl.RECHARGE_RAZOR, 0, str_url, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestNo) {
                try {
                    Log.d("responsedata",response);
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String login = jsonObject.getString("login");

                    if (status.equalsIgnoreCase("1")){
                        rechargesuccess();
                    }

                    toastMessage(login);
                }catch (Exception e){
                    e.printStackTrace();
                    toastMessage("Some Error Occurred");
                }
            }
        }).execute();
    }

    /**
     * Done finishes the whole activity, while the back image only dismisses the dialog and leaves
     * the user on this screen.
     */
    private void rechargesuccess(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = LayoutInflater.from(this);
        View dialogView = li.inflate(R.layout.diaglo_success_popup, null);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView description = (TextView) dialogView.findViewById(R.id.description);
        Button done = (Button) dialogView.findViewById(R.id.done);
        ImageView back = (ImageView) dialogView.findViewById(R.id.back);

        title.setText("Hurray!");
        description.setText("Recharge SuccessFully Done");

        done.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        try {

            GifImageView gifImageView = dialogView.findViewById(R.id.gifview);
            // Loads the animation from the app's assets; if the asset cannot be read, the
            // exception is printed and the dialog still shows without the animation.
            final GifDrawable gifDrawable = new GifDrawable(getAssets(), "success_gif.gif");

            // Stopping the drawable when a loop completes makes the animation play once instead of
            // repeating.
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    gifDrawable.stop();
                }
            });


            gifImageView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }


        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        dialog.show();
        // The back listener needs the created dialog in order to dismiss it, so it is attached
        // after create().
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


}
